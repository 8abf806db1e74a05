/*
 * Shows the stone close-up and places the badge item at (417, 136) using the inherited addThing
 * helper.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(
    parent = Horse.class
)
public class Stone extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/stone.jpg");

        addThing("badge", "outside/things/badge.png", 417, 136);
    }
}
