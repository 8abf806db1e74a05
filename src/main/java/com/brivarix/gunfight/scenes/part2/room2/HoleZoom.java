/*
 * Shows the lit hole close-up. Before the matches puzzle is solved it offers a gate into
 * PuzzleWithMatches; afterwards it swaps the background and offers the thing named key4, drawn
 * from key2.png.
 */
package com.brivarix.gunfight.scenes.part2.room2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = Hole.class)
public class HoleZoom extends AbstractScene {

    @Override
    public void create() {
        if(!LogicHelper.isEvent("room2_puzzle_with_matches_done")) {
            setBackground("room2/hole_zoom.jpg");
            createGate(244,96,307,253, PuzzleWithMatches.class);
        } else {
            setBackground("room2/hole_zoom1.jpg");
            addThing("key4","room2/things/key2.png", 325, 159);
        }
    }
}
