/*
 * Shows the upstairs room, where giving the selected "bag" to the person there yields "doorkey".
 * Until that event is recorded, a touch zone either makes the trade or flashes a short dialog. The
 * dialog removes itself after each showing, so only one copy is ever on screen.
 */
package com.brivarix.gunfight.scenes.part1.bar_second_floor;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = SecondFloor.class)
public class Room extends AbstractScene {

    Image dialog;

    @Override
    public void create() {
        setBackground("bar_second_floor/room.jpg");

        if (!LogicHelper.isEvent("bar_second_floor_girl_given_key")) {
            dialog = new Image(loadTexture("bar_second_floor/things/dialog_room.png"));
            dialog.setPosition(371f, 245f);

            // Alpha is set to 0 only once; each later show starts from 0 because its own fadeOut
            // leaves it there.
            Color c = dialog.getColor();
            c.a = 0f;
            dialog.setColor(c);

            // Tapping with the bag takes the bag, gives the key, records the event and removes the
            // zone, so the trade happens once.
            addActor(getTouchZone(238f, 0f, 193f, 480f, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("bag".equals(inventory.getSelectedName())) {
                        hideDialog();
                        eventListener.remove();
                        inventory.removeThing("bag");
                        LogicHelper.setEvent("bar_second_floor_girl_given_key");
                        inventory.addThing("doorkey", true);
                    } else {
                        showDialog();
                    }
                }
            }));
        }
    }

    private void showDialog() {
        // A tap while the dialog is already on screen is ignored instead of restarting it; one
        // showing lasts 0.5 + 2 + 0.5 = 3 seconds.
        if (dialog.getParent() == null) {
            addActorAt(0, dialog);
            dialog.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(2f), Actions.fadeOut(0.5f), Actions.removeActor()));
        }
    }

    private void hideDialog() {
        // Only a dialog that is currently attached is faded out, so trading while it is hidden
        // adds no action.
        if (dialog.getParent() != null) {
            dialog.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
        }
    }
}
