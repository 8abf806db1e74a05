/*
 * Drawer close-up under the glass cabinet that shows its background and places a collectible gear
 * thing at a fixed spot.
 */
package com.brivarix.gunfight.scenes.part2.room1.glass_cabinet;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = GlassCabinet.class)
public class CabinetDrawer extends AbstractScene {

    @Override
    public void create() {
        setBackground("room1/cabinet_drawer.jpg");
        addThing("gear", "room1/things/gear.png", 347f, 192f);
    }
}
