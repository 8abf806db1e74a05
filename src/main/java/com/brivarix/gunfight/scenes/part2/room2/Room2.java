/*
 * Builds the main room-two view. Over the background it adds one fixed-position picture per event
 * flag that is set, showing solved or opened objects. It then creates gates to the writing desk,
 * the box and the hole. The overlays only change what is drawn and add no interaction of their
 * own.
 */
package com.brivarix.gunfight.scenes.part2.room2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.Outside.EnterRight;
import com.brivarix.gunfight.scenes.part2.room2.part2.Room2_2;
import com.brivarix.gunfight.scenes.part2.room2.writing_desk.WritingDesk;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = EnterRight.class, right = Room2_2.class)
public class Room2 extends AbstractScene {

    @Override
    public void create() {

        setBackground("room2/room2.jpg");

        if(LogicHelper.isEvent("room2_puzzle_done")) {
            Image picture = new Image(loadTexture("room2/things/puzzle_done1.png"));
            picture.setPosition(53,197);
            addActor(picture);
        }

        if(LogicHelper.isEvent("room2_drawer_in_desk_opened")) {
            Image drawer_opened = new Image(loadTexture("room2/things/drawer_opened1.png"));
            drawer_opened.setPosition(307,148);
            addActor(drawer_opened);
        }

        // Flag names are compared as exact strings, and this one carries no room2_ prefix.
        if(LogicHelper.isEvent("box_on_writing_desk_opened")) {
            Image box_opened = new Image(loadTexture("room2/things/box_opened1.png"));
            box_opened.setPosition(157,205);
            addActor(box_opened);
        }

        if(LogicHelper.isEvent("room2_watch_success")) {
            Image watch_opened = new Image(loadTexture("room2/things/watch_opened1.png"));
            watch_opened.setPosition(268,232);
            addActor(watch_opened);
        }

        // BoxZoom sets this flag when the stone is turned near zero, and the same flag switches
        // Box to its opened view.
        if(LogicHelper.isEvent("room2_box_opened")) {
            Image box_opened = new Image(loadTexture("room2/things/box_opened2.png"));
            box_opened.setPosition(620,196);
            addActor(box_opened);
        }

        // The gates are created after all the overlays.
        createGate(48,102,333,293,WritingDesk.class);
        createGate(612, 112, 188, 130, Box.class);
        createGate(413,113,215,359,Hole.class);


    }
}
