/*
 * Shows the puzzle panel, with the inserted piece drawn when its event is set, and a gate to the
 * zoomed view.
 */
package com.brivarix.gunfight.scenes.part2.room1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = BookCase.class)
public class Puzzle extends AbstractScene {

    @Override
    public void create() {
        setBackground("room1/puzzle.jpg");

        if (LogicHelper.isEvent("room1_puzzle_inserted")) {
            Image puzzleDetail = new Image(loadTexture("room1/things/puzzle_detail.png"));
            puzzleDetail.setPosition(472, 257);
            addActor(puzzleDetail);
        }

        // The gate is created whether or not the piece is inserted, so the zoomed view where it
        // goes in stays reachable.
        createGate(274, 133, 342, 244, PuzzleZoom.class);
    }
}
