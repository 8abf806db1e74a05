/*
 * Rebuilds the glass cabinet view from stored LogicHelper events, so re-entering the scene
 * restores earlier progress. Three independent checks layer the actors. The glass is either intact
 * with a crowbar touch zone, or broken with a gate to PhotoFrame. The cabinet door is either an
 * opened shelf gating to ShelfCabinetWithBook or a gate to the keyhole. Once the photo piece has
 * been inserted, an opened box appears that gates to CabinetDrawer. breakGlass is shared by the
 * live crowbar action and the restored broken state.
 */
package com.brivarix.gunfight.scenes.part2.room1.glass_cabinet;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room1.Room1;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Room1.class)
public class GlassCabinet extends AbstractScene {

    @Override
    public void create() {
        setBackground("room1/glass_cabinet.jpg");

        // The glass sound is loaded only while the glass can still be broken.
        if (!LogicHelper.isEvent("room1_glass_is_broken")) {
            getSoundManager().load("glass");
            addActor(getTouchZone(308, 173, 213, 249, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // No hint here: any item other than the crowbar does nothing.
                    if ("crowbar".equals(inventory.getSelectedName())) {
                        LogicHelper.setEvent("room1_glass_is_broken");
                        // Removing the zone keeps later taps from breaking the glass again.
                        eventListener.remove();
                        breakGlass();
                        getSoundManager().play("glass");
                    }
                }
            }));
        } else {
            // On re-entry after breaking, the broken-glass overlay and its gate are restored
            // without sound.
            breakGlass();
        }

        if (LogicHelper.isEvent("room1_cabinet_door_opened")) {
            Image shelfCabinetWithBookOpened = new Image(loadTexture("room1/things/shelf_cabinet_with_book_opened.png"));
            shelfCabinetWithBookOpened.setPosition(70, 89);
            addActor(shelfCabinetWithBookOpened);
            createGateFromActor(shelfCabinetWithBookOpened, ShelfCabinetWithBook.class);

            // The book overlay stays on the opened shelf until the taken_book event is set.
            if (!LogicHelper.isEvent("taken_book")) {
                Image book = new Image(loadTexture("room1/things/book1.png"));
                // Disabled so taps on the book fall through to the shelf gate underneath.
                book.setTouchable(Touchable.disabled);
                book.setPosition(192, 153);
                addActor(book);
            }
        } else {
            // While the door is locked, this area leads to the keyhole close-up.
            createGate(128, 127, 183, 306, CabinetKeyhole.class);
        }

        // PhotoFrame sets this event when the photo piece is inserted, which also opens this box.
        if (LogicHelper.isEvent("room_1_photo_frame_inserted_piece_of_photo")) {
            Image boxOpened = new Image(loadTexture("room1/things/glass_cabinet_box_opened.png"));
            boxOpened.setPosition(226, 46);
            addActor(boxOpened);
            createGateFromActor(boxOpened, CabinetDrawer.class);
        }
    }

    /**
     * Adds the broken-glass image as a gate to PhotoFrame. Once the photo is completed, it also
     * draws the photo piece over the glass.
     */
    private void breakGlass() {
        Image brokenGlass = new Image(loadTexture("room1/things/broken_glass.png"));
        brokenGlass.setPosition(304, 177);
        addActor(brokenGlass);
        createGateFromActor(brokenGlass, PhotoFrame.class);
        if (LogicHelper.isEvent("room_1_photo_frame_inserted_piece_of_photo")) {
            Image partOfPhoto = new Image(loadTexture("room1/things/part_of_photo.png"));
            // Non-touchable so taps still reach the broken-glass gate to PhotoFrame.
            partOfPhoto.setTouchable(Touchable.disabled);
            partOfPhoto.setPosition(388, 224);
            addActor(partOfPhoto);
        }

    }
}
