/*
 * Builds the room-one writing desk close-up. It sets the background, adds overlay pictures for the
 * box and globe when their LogicHelper event flags are set, and then creates four gates leading to
 * the close-up scenes. It finishes by placing two things the player can collect.
 */
package com.brivarix.gunfight.scenes.part2.room1.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room1.Room1;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Room1.class)
public class WritingDesk extends AbstractScene {

    @Override
    public void create() {

        setBackground("room1/writing_desk.jpg");

        // Event flags are read only here in create, so the overlays show the state at the moment
        // the scene is entered. They are added before the gates and things, so anything those
        // later calls add is drawn above them.
        if(LogicHelper.isEvent("room1_box_on_writing_desk_is_opened")) {
            Image box_opened = new Image(loadTexture("room1/things/box_on_writing_desk_opened.png"));
            box_opened.setPosition(310, 166);
            addActor(box_opened);
        }

        // The globe overlay is positioned independently of the box one, so either, both or neither
        // can appear.
        if(LogicHelper.isEvent("room1_globe_opened")) {
            Image globe_opened = new Image(loadTexture("room1/things/globe_opened.png"));
            globe_opened.setPosition(408, 268);
            addActor(globe_opened);
        }

        createGate(253,175,186,142,BoxOnWritingDesk.class);
        createGate(229,100,181,79,Newspaper.class);
        createGate(426,121,98,85,Watch.class);
        createGate(430, 206, 133, 161,Globe.class);
        addThing("wall_part_3","room1/things/piece_of_cloth.png", 211, 197);
        addThing("bread","room1/things/bread.png", 301, 118);
    }

}
