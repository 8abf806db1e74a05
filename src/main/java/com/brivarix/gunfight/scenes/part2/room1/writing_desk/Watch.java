/*
 * Watch close-up run as a three-step state machine whose progress is stored as per-state
 * LogicHelper events and rebuilt on entry. The first tap opens the watch. In the opened state,
 * tapping with the gear inserts it, and a later tap closes the watch. Closing starts looping tick
 * music, which is stopped on leaving and released on dispose.
 */
package com.brivarix.gunfight.scenes.part2.room1.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = WritingDesk.class)
public class Watch extends AbstractScene {

    /**
     * State numbers also select the background image and the stored event name, so they must stay
     * consecutive from 0.
     */
    private static final int BEGIN_STATE = 0;
    private static final int OPENED_STATE = 1;
    private static final int CLOSED_STATE = 2;

    /**
     * Current step, shared by the touch zone's switch and setState.
     */
    private int currentState;

    private Hint hint;
    private Image gear;

    private Music tickMusic;

    @Override
    public void create() {

        getSoundManager().load("metal_creak");

        initCurrentState();
        // setState also writes the event for the restored state, which is already stored.
        setState(currentState);

        // On re-entry the gear is redrawn only in the opened state. In the closed state it is not
        // shown.
        if (currentState == OPENED_STATE && LogicHelper.isEvent("room1_watch_gear_inserted")) {
            insertGear();
        }

        addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 267, 251));

        addActor(getTouchZone(238, 94, 303, 314, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                // CLOSED_STATE has no case, so taps after closing do nothing.
                switch (currentState) {
                    case BEGIN_STATE:
                        getSoundManager().play("metal_creak");
                        setState(OPENED_STATE);
                        break;
                    case OPENED_STATE:
                        // Once the gear is inserted, the next tap in the opened state closes the
                        // watch whatever item is selected.
                        if (LogicHelper.isEvent("room1_watch_gear_inserted")) {
                            if (gear != null) {
                                gear.remove();
                            }
                            setState(CLOSED_STATE);
                        } else {
                            if ("gear".equals(inventory.getSelectedName())) {
                                LogicHelper.setEvent("room1_watch_gear_inserted");
                                inventory.removeThing("gear");
                                insertGear();
                            } else {
                                hint.show();
                            }
                        }
                        break;
                }
            }
        }));
    }

    private void initCurrentState() {
        currentState = BEGIN_STATE;

        // Counts up while the next state's event exists. For example, with state_1 set and state_2
        // unset, the loop checks 1 (true, so it becomes 1), then checks 2 (false), and leaves the
        // state at 1.
        while (LogicHelper.isEvent("room1_watch_state_" + (currentState + 1))) {
            currentState++;
        }
    }

    /**
     * Applies a state: stores it, loads the matching background (state 2 gives room1/watch2.jpg)
     * and records its event. Starting the music is gated on a null tickMusic so it is never
     * started twice.
     */
    private void setState(int state) {
        currentState = state;
        setBackground("room1/watch" + state + ".jpg");
        LogicHelper.setEvent("room1_watch_state_" + state);
        if (currentState == CLOSED_STATE && tickMusic == null) {
            tickMusic = SoundManager.playMusic("tik_tok", 1, true);
        }
    }

    private void insertGear() {
        gear = new Image(loadTexture("room1/things/gear1.png"));
        gear.setPosition(310, 179);
        // Index 0 puts the gear first in the child order, so it is drawn beneath actors added
        // later, such as the hint and the touch zone.
        addActorAt(0, gear);
    }

    @Override
    public void willMoveNextLocation() {
        super.willMoveNextLocation();
        // Stopping here keeps the ticking from continuing after leaving the scene.
        if (tickMusic != null) {
            tickMusic.stop();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The music is stopped, released and set to null, so a second dispose does nothing.
        if (tickMusic != null) {
            tickMusic.stop();
            tickMusic.dispose();
            tickMusic = null;
        }

    }
}
