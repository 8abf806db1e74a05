/*
 * Shows the closed box with a gate to its zoomed puzzle until the solved event is set, and after
 * that shows the opened box with the puzzle piece to pick up.
 */
package com.brivarix.gunfight.scenes.part2.room2.part2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

/**
 * Box locked by digits and bulbs; once opened it holds a piece of the puzzle
 */
@NavInfo(parent = Room2_2.class)
public class BoxWithPasswordAndBulbs extends AbstractScene {
    @Override
    public void create() {
        // The zoom scene sets this event once all its digits and bulbs match.
        if (!LogicHelper.isEvent("room2_box_with_password_and_bulbs_done")) {
            setBackground("room2/box_with_password_and_bulbs.jpg");

            createGate(191, 79, 373, 277, BoxWithPasswordAndBulbsZoom.class);
        } else {
            setBackground("room2/box_with_password_and_bulbs_opened.jpg");

            addThing("piece_of_puzzle", "room2/things/part_of_puzzle.png", 324, 148);
        }
    }
}
