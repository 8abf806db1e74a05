/*
 * Top of the stairs, with a single gate into Room3.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.scenes.part2.room3.Room3;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = Stairs.class)
public class StairsUp extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/stairs_up.jpg");
        createGate(391, 67, 179, 413, Room3.class);
    }
}
