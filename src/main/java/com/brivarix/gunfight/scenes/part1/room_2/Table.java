/*
 * Table close-up reached from Room_2's gate, showing the collectible "celldoorkey" item.
 */
package com.brivarix.gunfight.scenes.part1.room_2;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = Room_2.class)
public class Table extends AbstractScene {
    @Override
    public void create() {
        setBackground("room_2/table.jpg");
        addThing("celldoorkey", "room_2/things/table_key.png", 425, 146);
    }
}
