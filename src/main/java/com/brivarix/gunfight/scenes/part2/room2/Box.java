/*
 * Shows the room-two box in one of two states chosen by the room2_box_opened flag. When closed, a
 * single gate leads into BoxZoom, where that flag gets set. When opened, it offers the unlit lamp
 * and a wall piece to pick up.
 */
package com.brivarix.gunfight.scenes.part2.room2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = Room2.class)
public class Box extends AbstractScene {

    @Override
    public void create() {

        if(!LogicHelper.isEvent("room2_box_opened")) {

            setBackground("room2/box.jpg");
            createGate(178,212,456,193,BoxZoom.class);

        } else {
            setBackground("room2/box_opened.jpg");
            addThing("unlit_lamp", "room2/things/unlit_lamp.png", 219, 245);
            addThing("wall_part_1", "room2/things/wall_part1.png", 410, 242);
        }
    }

}
