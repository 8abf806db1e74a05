/*
 * Outside the gunshop there are two separate puzzles, each stored as a LogicHelper event. Using
 * the badge on the door opens the shop and adds a gate into the shop interior. Giving whiskey to
 * the man trades it for a card. Tapping either spot with the wrong item briefly shows a speech
 * image.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside.class)
public class Gunshop extends AbstractScene {

    private Image dialog1;
    private Image dialog2;

    @Override
    public void create() {

        if(LogicHelper.isEvent("gunshop_opened")) {

            opened();

        } else {

            setBackground("outside/gunshop.jpg");

            // This image is not touchable, so while it is showing it does not block taps on the
            // door zone below it.
            dialog2 = new Image(loadTexture("outside/things/gunshop_dialog_2.png"));
            dialog2.setTouchable(Touchable.disabled);
            dialog2.setPosition(471, 274);

            addActor(getTouchZone(366, 47, 211, 344, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {

                    // The correct item removes the zone and the hint, takes the badge and stores
                    // the event. The shop then opens at once, without reloading the scene.
                    if("badge".equals(inventory.getSelectedName())) {

                        eventListener.remove();
                        dialog2.remove();
                        inventory.removeThing("badge");
                        LogicHelper.setEvent("gunshop_opened");
                        opened();

                    } else {

                        // getParent is null only while the hint is not on screen, so repeated taps
                        // do not stack copies of it.
                        if(dialog2.getParent() == null) {
                            // Fade in over 0.5 s, hold for 2 s, fade out over 0.5 s, then remove
                            // itself. About 3 s later the hint can be shown again.
                            dialog2.addAction(Actions.sequence(
                                Actions.alpha(0),
                                Actions.alpha(1, 0.5f),
                                Actions.delay(2),
                                Actions.alpha(0, 0.5f),
                                Actions.removeActor()
                            ));
                            addActor(dialog2);
                        }

                    }

                }
            }));

        }

        // This branch runs whether or not the shop is open, so the man can be served before or
        // after the door.
        if(!LogicHelper.isEvent("gunshop_gave_man_whiskey")) {

            dialog1 = new Image(loadTexture("outside/things/gunshop_dialog_1.png"));
            dialog1.setTouchable(Touchable.disabled);
            dialog1.setPosition(210, 250);

            addActor(getTouchZone(88, 59, 212, 407, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {

                    // Whiskey is traded for the card, and the flag keeps this zone from being
                    // created on later visits.
                    if("whiskey".equals(inventory.getSelectedName())) {

                        eventListener.remove();
                        dialog1.remove();
                        inventory.removeThing("whiskey");
                        inventory.addThing("card", true);
                        LogicHelper.setEvent("gunshop_gave_man_whiskey");

                    } else {

                        if(dialog1.getParent() == null) {
                            dialog1.addAction(Actions.sequence(
                                    Actions.alpha(0),
                                    Actions.alpha(1, 0.5f),
                                    Actions.delay(2),
                                    Actions.alpha(0, 0.5f),
                                    Actions.removeActor()
                            ));
                            addActor(dialog1);
                        }

                    }

                }
            }));

        }

    }

    private void opened() {

        setBackground("outside/gunshop_opened.jpg");

        // The fully qualified name points to the shop interior scene, a different class that
        // shares this class's simple name.
        createGate(302, 104, 213, 351, com.brivarix.gunfight.scenes.part1.gunshop.Gunshop.class);

    }

}
