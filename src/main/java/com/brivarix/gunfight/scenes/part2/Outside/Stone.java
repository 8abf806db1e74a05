/*
 * View-only close-up of the stone, with only a background and no interaction.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = Outside.class)
public class Stone extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/stone.jpg");
    }
}
