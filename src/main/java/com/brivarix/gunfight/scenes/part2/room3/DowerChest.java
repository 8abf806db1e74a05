/*
 * Chooses the chest view from three events: closed before the key is used, open with dynamite to
 * pick up once the wheel puzzle is solved, and half-open otherwise, with the wheel drawn once it
 * has been inserted. In every state except the open one, a gate leads to DowerChestZoom.
 */
package com.brivarix.gunfight.scenes.part2.room3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Room3.class)
public class DowerChest extends AbstractScene {

    @Override
    public void create() {
        if (!LogicHelper.isEvent("room3_dower_chest_key_inserted")) {
            setBackground("room3/dower_chest.jpg");
        } else if (LogicHelper.isEvent("room3_dower_chest_opened")) {
            setBackground("room3/dower_chest_opened.jpg");
            addThing("dynamite", "room3/things/dynamite.png", 280, 177);
            // Returning here skips the gate, so the zoom scene cannot be entered once the chest is
            // open.
            return;
        } else {
            setBackground("room3/dower_chest_half_opened.jpg");
            if (LogicHelper.isEvent("room3_dower_chest_wheel_inserted")) {
                Image wheel = new Image(loadTexture("room3/things/wheel2.png"));
                wheel.setPosition(307, 228);
                addActor(wheel);
            }

        }

        createGate(164, 76, 464, 358, DowerChestZoom.class);
    }
}
