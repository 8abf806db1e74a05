/*
 * Runs the entrance puzzle, keeping all progress in event flags. Until the hat is placed, the left
 * zone shows message_1; tapping it with "hat" selected places the hat and hands out "key". After
 * that, a first tap shows message_2, and a tap with "cigarette" selected while that message is
 * still up trades it for "matches". The right zone opens the door when "key" is selected and
 * afterwards loads Room_1. The dialog fields double as "message showing" markers, and touchZone
 * lets addOpenDoor keep the door zone above the door image.
 */
package com.brivarix.gunfight.scenes.part1.Outside_3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.room_1.Room_1;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside_3.class)
public class Enter extends AbstractScene {

    /**
     * Non-null only while message_1 is on screen. The fade sequence nulls it at the end, so a
     * later tap can show the message again.
     */
    private Image dialog1;
    private Image dialog2;
    /**
     * The door touch zone. It is assigned late in create, so it is still null when create calls
     * addOpenDoor for a door that is already open.
     */
    private Actor touchZone;

    private void addDialog1() {
        dialog1 = new Image(loadTexture("outside_3/things/message_1.png"));
        dialog1.setPosition(380, 270);
        // Disabled so the message does not catch taps meant for the touch zones beneath it.
        dialog1.setTouchable(Touchable.disabled);
        addActor(dialog1);
        // Starts fully transparent, fades in over 1 s, holds for 2 s and fades out over 1 s, so
        // the message lasts about 4 s before removing itself.
        dialog1.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f), Actions.delay(2f), Actions.alpha(0f, 1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog1.remove();
                dialog1 = null;
            }
        })));
    }

    private void addDialog2() {
        dialog2 = new Image(loadTexture("outside_3/things/message_2.png"));
        dialog2.setPosition(380, 270);
        dialog2.setTouchable(Touchable.disabled);
        addActor(dialog2);
        dialog2.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 1f), Actions.delay(2f), Actions.alpha(0f, 1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog2.remove();
                dialog2 = null;
            }
        })));
    }

    private void addHat() {
        Image image = new Image(loadTexture("outside_3/things/hat_2.png"));
        image.setPosition(226, 394);
        image.setTouchable(Touchable.disabled);
        addActor(image);
    }

    private void addOpenDoor() {
        Image image = new Image(loadTexture("outside_3/things/open_door_2.png"));
        image.setPosition(421, 24);
        // When the door opens by tap, the zone already exists. Removing it and adding it again
        // puts it after the door image in stage order, so it still receives taps.
        if (touchZone != null) {
            touchZone.remove();
        }
        addActor(image);
        if (touchZone != null) {
            addActor(touchZone);
        }
    }

    @Override
    public void create() {
        setBackground("outside_3/enter.jpg");
        if (LogicHelper.isEvent("enter_is_open_door")) {
            addOpenDoor();
        }
        if (LogicHelper.isEvent("enter_is_hat")) {
            addHat();
        }
        // The zone covers x 178 to 424, a 3 px strip of which overlaps the door zone. The door
        // zone is added later, so it takes taps in that strip.
        addActor(getTouchZone(178, 0, 246, 480, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if (!LogicHelper.isEvent("enter_is_hat")) {
                    if ("hat".equals(inventory.getSelectedName())) {
                        LogicHelper.setEvent("enter_is_hat");
                        addHat();
                        inventory.removeThing("hat");
                        inventory.addThing("key", true);
                    } else {
                        if (dialog1 == null) {
                            addDialog1();
                        }
                    }
                } else {
                    // The cigarette counts only while message_2 is visible: the first tap shows
                    // the message, and a tap within its roughly 4 s life with "cigarette" selected
                    // completes the trade. Once "enter_is_cigarette" is set, this zone does
                    // nothing.
                    if (!LogicHelper.isEvent("enter_is_cigarette")) {
                        if (dialog2 == null) {
                            addDialog2();
                        } else {
                            if ("cigarette".equals(inventory.getSelectedName())) {
                                LogicHelper.setEvent("enter_is_cigarette");
                                inventory.removeThing("cigarette");
                                inventory.addThing("matches", true);
                            }
                        }
                    }
                }
            }
        }));
        // Loaded before the door zone that plays these sounds.
        getSoundManager().load("door_opening", "lockclosed");
        addActor(touchZone = getTouchZone(421, 0, 246, 480, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if (!LogicHelper.isEvent("enter_is_open_door")) {
                    if ("key".equals(inventory.getSelectedName())) {
                        // The door image is added before the flag is set. The next tap then takes
                        // the else branch and loads Room_1.
                        addOpenDoor();
                        LogicHelper.setEvent("enter_is_open_door");
                        inventory.removeThing("key");
                        getSoundManager().play("door_opening");
                    } else {
                        getSoundManager().play("lockclosed");
                    }
                } else {
                    getGameStage().loadScene(Room_1.class);
                }
            }
        }));

    }
}
