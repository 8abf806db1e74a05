/*
 * Shows the top of the barrel: murky full water until barrel_is_clear is set, then clear water
 * together with the ring item at (321, 142).
 */
package com.brivarix.gunfight.scenes.part1.Outside_2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(
    parent = Barrel.class
)
public class BarrelUp extends AbstractScene {

    private void addWaterFull() {
        Image image = new Image(loadTexture("outside_2/things/barrel_water_full.png"));
        image.setPosition(219, 135);
        addActor(image);
    }

    private void addWaterClear() {
        Image image = new Image(loadTexture("outside_2/things/barrel_water_clear.png"));
        image.setPosition(294, 157);
        addActor(image);
    }

    @Override
    public void create() {
        setBackground("outside_2/barrel_up.jpg");

        if (!LogicHelper.isEvent("barrel_is_clear")) {
            addWaterFull();
        } else {
            addWaterClear();
            // The ring only becomes reachable after the valve in BarrelDown has set
            // barrel_is_clear.
            addThing("ring", "outside_2/things/barrel_ring.png", 321, 142);
        }
    }

}
