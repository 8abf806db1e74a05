/*
 * Shelf close-up reached once the cabinet door is open. It shows its background and places a
 * collectible book thing at a fixed spot.
 */
package com.brivarix.gunfight.scenes.part2.room1.glass_cabinet;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = GlassCabinet.class)
public class ShelfCabinetWithBook extends AbstractScene {

    @Override
    public void create() {
        setBackground("room1/shelf_cabinet_with_book.jpg");
        addThing("book", "room1/things/book.png", 315f, 158f);
    }
}
