/*
 * Draws the writing desk overview and layers an overlay over the background for each close-up
 * whose event is set. It places four gates to the Watch, Puzzle, DrawerInDesk and BoxOnWritingDesk
 * scenes. The overlays only read state; the close-up scenes set the events themselves.
 */
package com.brivarix.gunfight.scenes.part2.room2.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room2.Room2;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Room2.class)
public class WritingDesk extends AbstractScene {

    @Override
    public void create() {
        setBackground("room2/writing_desk.jpg");

        if (LogicHelper.isEvent("room2_puzzle_done")) {
            Image picture = new Image(loadTexture("room2/things/puzzle_done.png"));
            picture.setPosition(158, 195);
            addActor(picture);
        }

        if (LogicHelper.isEvent("room2_drawer_in_desk_opened")) {
            Image drawerOpened = new Image(loadTexture("room2/things/drawer_opened.png"));
            drawerOpened.setPosition(521, 78);
            addActor(drawerOpened);
        }

        if (LogicHelper.isEvent("box_on_writing_desk_opened")) {
            Image boxOpened = new Image(loadTexture("room2/things/box_opened.png"));
            boxOpened.setPosition(300, 174);
            addActor(boxOpened);
        }

        if (LogicHelper.isEvent("room2_watch_success")) {
            Image watchOpened = new Image(loadTexture("room2/things/watch_opened.png"));
            watchOpened.setPosition(462, 221);
            addActor(watchOpened);
            // The key overlay is drawn only while "taken_key5" is not set, on top of the
            // opened-watch overlay.
            if (!LogicHelper.isEvent("taken_key5")) {
                Image key = new Image(loadTexture("room2/things/key1.png"));
                key.setPosition(466, 248);
                addActor(key);
            }
        }

        // Gates use fixed rectangles whatever the state, so every close-up stays reachable after
        // it is solved.
        createGate(433, 214, 123, 167, Watch.class);
        createGate(201, 314, 196, 167, Puzzle.class);
        createGate(501, 71, 132, 150, DrawerInDesk.class);
        createGate(260, 180, 170, 103, BoxOnWritingDesk.class);

    }
}
