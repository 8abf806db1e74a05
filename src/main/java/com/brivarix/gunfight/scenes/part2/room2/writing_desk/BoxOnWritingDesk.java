/*
 * Shows the box on the writing desk in one of two states, chosen by the
 * "box_on_writing_desk_opened" event: closed, with a gate into the zoomed lock view, or opened,
 * with a round stone and a wall part to take.
 */
package com.brivarix.gunfight.scenes.part2.room2.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = WritingDesk.class)
public class BoxOnWritingDesk extends AbstractScene {

    @Override
    public void create() {
        // Before the lock is solved, the only interaction here is the gate into
        // BoxOnWritingDeskZoom, which sets this event on success.
        if (!LogicHelper.isEvent("box_on_writing_desk_opened")) {
            setBackground("room2/box_on_writing_desk.jpg");
            createGate(152, 38, 445, 412, BoxOnWritingDeskZoom.class);
        } else {
            setBackground("room2/box_on_writing_desk_opened.jpg");
            addThing("round_stone", "room2/things/round_stone.png", 346, 129);
            addThing("wall_part_2", "room2/things/wall_part.png", 429, 253);
        }

    }
}
