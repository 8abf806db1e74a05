/*
 * Right entrance view. It draws the opened planking and chest when their flags are set, and offers
 * gates to the Planking and Chest close-ups and to Room2. It only reads the flags, which Planking
 * and Chest set.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room2.Room2;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside.class)
public class EnterRight extends AbstractScene {

    private void addPlankingOpen() {
        Image image = new Image(loadTexture("outside/things/enter_right_planking_open.png"));
        image.setPosition(211, 0);
        addActor(image);
    }

    private void addChestOpen() {
        Image image = new Image(loadTexture("outside/things/enter_right_chest_open.png"));
        image.setPosition(569, 103);
        addActor(image);
    }

    @Override
    public void create() {
        setBackground("outside/enter_right.jpg");

        if (LogicHelper.isEvent("outside_planking_open"))
            addPlankingOpen();
        if (LogicHelper.isEvent("outside_chest_open"))
            addChestOpen();

        createGate(220, 0, 360, 90, Planking.class);
        createGate(578, 70, 220, 125, Chest.class);
        // The Room2 gate does not depend on the planking or chest state.
        createGate(306, 94, 225, 344, Room2.class);
    }
}
