/*
 * The first room, acting as a hub. It draws overlay images for progress made in other scenes, each
 * one shown or hidden by a LogicHelper event. It then opens gates to the writing desk, the glass
 * cabinet and the bookcase.
 */
package com.brivarix.gunfight.scenes.part2.room1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.Outside.EnterLeft;
import com.brivarix.gunfight.scenes.part2.room1.glass_cabinet.GlassCabinet;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.WritingDesk;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = EnterLeft.class)
public class Room1 extends AbstractScene {

    @Override
    public void create() {
        setBackground("room1/room1.jpg");

        // Set by the BookCase scene when the book is used, so the room shows the shifted bookcase.
        if (LogicHelper.isEvent("room1_bookcase_shifted")) {
            Image bookcaseShifted = new Image(loadTexture("room1/things/bookcase_shifted.png"));
            addActor(bookcaseShifted);
        }

        // Overlays are added in this order, so later ones are drawn over earlier ones where they
        // overlap.
        if (LogicHelper.isEvent("room1_cabinet_door_opened")) {
            Image shelfCabinetWithBookOpened = new Image(loadTexture("room1/things/shelf_cabinet_with_book_opened_1.png"));
            shelfCabinetWithBookOpened.setPosition(560, 251);
            addActor(shelfCabinetWithBookOpened);
        }

        if (LogicHelper.isEvent("room1_glass_is_broken")) {
            Image brokenGlass = new Image(loadTexture("room1/things/broken_glass_1.png"));
            brokenGlass.setPosition(624, 278);
            addActor(brokenGlass);
        }

        // The opened box is shown when this photo-frame event is set.
        if (LogicHelper.isEvent("room_1_photo_frame_inserted_piece_of_photo")) {
            Image boxOpened = new Image(loadTexture("room1/things/glass_cabinet_box_opened_1.png"));
            boxOpened.setPosition(588, 227);
            addActor(boxOpened);
        }

        if (LogicHelper.isEvent("room1_globe_opened")) {
            Image globeOpened = new Image(loadTexture("room1/things/globe_opened1.png"));
            globeOpened.setPosition(454, 282);
            addActor(globeOpened);
        }

        // This overlay works the other way round: the cloth stays visible until the
        // taken_wall_part_3 event is set.
        if (!LogicHelper.isEvent("taken_wall_part_3")) {
            Image cloth = new Image(loadTexture("room1/things/piece_of_cloth1.png"));
            cloth.setPosition(329, 242);
            addActor(cloth);
        }

        createGate(287, 44, 294, 377, WritingDesk.class);
        createGate(573, 177, 193, 283, GlassCabinet.class);
        createGate(0, 80, 276, 400, BookCase.class);
    }
}
