/*
 * Shows the bar girl scene and lets the player trade the selected "ring" for "safe_password".
 * Until that trade is recorded, a touch zone over the girl either completes the trade or shows and
 * hides a speech dialog that fades in and out. After the trade, the event flag stops the zone and
 * dialog from being built on later visits. Bar music starts on create and is stopped and released
 * in dispose.
 */
package com.brivarix.gunfight.scenes.part1.bar;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Bar.class)
public class Girl extends AbstractScene {

    /**
     * Kept so dispose can stop and release the same Music instance that create started.
     */
    Music barMusic;
    Image dialog;

    @Override
    public void create() {
        setBackground("bar/girl.jpg");

        if (!LogicHelper.isEvent("bar_girl_given_password")) {
            dialog = new Image(loadTexture("bar/things/dialog_girl.png"));
            dialog.setPosition(275f, 174f);

            // Alpha starts at 0 so the first fadeIn rises from invisible; later shows rely on the
            // hide fadeOut having left alpha at 0 again.
            Color c = dialog.getColor();
            c.a = 0f;
            dialog.setColor(c);

            addActor(getTouchZone(95f, 0f, 309f, 480f, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("ring".equals(inventory.getSelectedName())) {
                        // The trade path removes the zone and records the event, so this dialog
                        // can never be toggled again during this visit.
                        hideDialog();
                        eventListener.remove();
                        inventory.removeThing("ring");
                        inventory.addThing("safe_password", true);
                        LogicHelper.setEvent("bar_girl_given_password");
                    } else {
                        toggleDialog();
                    }
                }
            }));
        }

        barMusic = SoundManager.playMusic("bar", 0.3f, true);
    }

    private void toggleDialog () {
        // Taps that land while a fade is still running are ignored, so a show and a hide never
        // overlap on the dialog.
        if (dialog.getActions().size == 0) {
            if (dialog.getParent() == null) {
                showDialog();
            } else {
                hideDialog();
            }
        }
    }

    private void showDialog() {
        // Index 0 puts the dialog ahead of the touch zone and other actors already added in the
        // scene's actor order.
        addActorAt(0, dialog);
        dialog.addAction(Actions.fadeIn(0.5f));
    }

    private void hideDialog() {
        dialog.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
    }

    @Override
    public void dispose() {
        super.dispose();
        // super.dispose runs first, then the music this scene started is stopped and released.
        barMusic.stop();
        barMusic.dispose();
    }
}
