/*
 * Desk box close-up whose content depends on the box-opened event. Closed, it shows a gate to
 * BoxKeyhole; opened, it shows the opened background with a collectible loupe.
 */
package com.brivarix.gunfight.scenes.part2.room1.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = WritingDesk.class)
public class BoxOnWritingDesk extends AbstractScene {

    @Override
    public void create() {
        // BoxKeyhole sets this event after the key is used, then reloads this scene.
        if (!LogicHelper.isEvent("room1_box_on_writing_desk_is_opened")) {
            setBackground("room1/box_on_writing_desk.jpg");

            createGate(483, 217, 125, 137, BoxKeyhole.class);
        } else {
            setBackground("room1/box_on_writing_desk_opened.jpg");

            addThing("loupe", "room1/things/loupe.png", 285, 159);
        }
    }

}
