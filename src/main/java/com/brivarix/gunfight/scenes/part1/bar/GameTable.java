/*
 * Runs the game-table scene. Using the card item on the table trades it for key2 and one coin and
 * sets the bar_taken_key event, while any other tap toggles a hint bubble. Once that event is set,
 * later visits build neither the bubble nor the touch zone, leaving only the background and the
 * bar music.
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

@NavInfo(parent = Bar2.class)
public class GameTable extends AbstractScene {

    Music barMusic;

    Image dialog;

    @Override
    public void create() {
        setBackground("bar/game_table.jpg");

        if (!LogicHelper.isEvent("bar_taken_key")) {
            dialog = new Image(loadTexture("bar/things/dialog_game_table.png"));
            dialog.setPosition(387, 216);
            Color c = dialog.getColor();
            c.a = 0;
            dialog.setColor(c);

            addActor(getTouchZone(135, 80, 597, 371, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // The zone removes itself and the card leaves the inventory, so the trade can
                    // happen only once.
                    if ("card".equals(inventory.getSelectedName())) {
                        hideDialog();
                        eventListener.remove();
                        inventory.removeThing("card");
                        LogicHelper.setEvent("bar_taken_key");
                        inventory.addThing("key2", true);
                        getGameStage().getHUD().getCoins().addCoin();
                    } else {
                        toggleDialog();
                    }
                }
            }));
        }

        barMusic = SoundManager.playMusic("bar", 0.3f, true);
    }

    /**
     * Acts only when the bubble has no running fade, so taps during a fade are ignored. Otherwise
     * it shows a detached bubble and hides an attached one.
     */
    private void toggleDialog(){
        if (dialog.getActions().size == 0) {
            if (dialog.getParent() == null) {
                showDialog();
            } else {
                hideDialog();
            }
        }
    }

    /**
     * The bubble is transparent here, either from create() or from the last fade-out, so fadeIn
     * takes it from 0 to full over 0.5 s.
     */
    private void showDialog(){
        addActorAt(0, dialog);
        dialog.addAction(Actions.fadeIn(0.5f));
    }

    /**
     * Fades out over 0.5 s and then detaches, so toggleDialog() finds a null parent next time.
     */
    private void hideDialog(){
        dialog.addAction(
                Actions.sequence(
                        Actions.fadeOut(0.5f),
                        Actions.removeActor()
                )
        );
    }


    /**
     * Stops and releases the looping track started in create().
     */
    @Override
    public void dispose(){
        super.dispose();
        barMusic.stop();
        barMusic.dispose();
    }
}
