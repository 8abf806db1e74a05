/*
 * Globe close-up chosen by the globe-opened event. Closed, it gates to GlobeKeyhole; opened, it
 * shows the open globe with a collectible diamond.
 */
package com.brivarix.gunfight.scenes.part2.room1.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = WritingDesk.class)
public class Globe extends AbstractScene {

    @Override
    public void create() {
        // The event is set by GlobeKeyhole before it reloads this scene.
        if (!LogicHelper.isEvent("room1_globe_opened")) {
            setBackground("room1/globe.jpg");

            createGate(276, 93, 134, 131, GlobeKeyhole.class);
        } else {
            setBackground("room1/globe1.jpg");

            addThing("diamond", "room1/things/diamond.png", 264, 157);
        }
    }
}
