/*
 * Shows a locked desk drawer that opens only when the inventory item "key3" is used on it, and
 * afterwards shows the opened drawer with a photo piece to take. Using the key sets
 * "room2_drawer_in_desk_opened", removes the key, plays a two-frame key animation and schedules a
 * sound one second later. The animation's callback clears the scene and calls open(). Later visits
 * go straight to open() through the event check.
 */
package com.brivarix.gunfight.scenes.part2.room2.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

@NavInfo(parent = WritingDesk.class)
public class DrawerInDesk extends AbstractScene {
    private Hint hint;

    @Override
    public void create() {
        if (!LogicHelper.isEvent("room2_drawer_in_desk_opened")) {
            setBackground("room2/drawer_in_desk.jpg");
            getSoundManager().load("door_key");

            addActor(hint = new Hint("part2/hints/need_key.png", 92, 280));

            // A tap with any other item selected, or none, shows the need-key hint instead.
            addActor(getTouchZone(336, 124, 235, 296, new ICallbackListener() {
                @Override
                public void doAfter(final Actor eventListener) {
                    if ("key3".equals(inventory.getSelectedName())) {
                        // The touch zone removes itself first, so further taps during the
                        // animation do nothing.
                        eventListener.remove();
                        // The event is set before the animation ends, so leaving mid-animation
                        // still reopens the scene in its opened state.
                        LogicHelper.setEvent("room2_drawer_in_desk_opened");
                        inventory.removeThing("key3");

                        addKeyAnimation(new ICallbackListener() {
                            @Override
                            public void doAfter(Actor eventListener) {
                                // Clears the locked-state children, such as the hint and the key
                                // sprite, before open() draws the opened background and item.
                                clearChildren();
                                open();
                            }
                        });

                        // The sound is timed on its own with Timer, one second after the tap, and
                        // is not tied to the animation's progress.
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                getSoundManager().play("door_key");
                            }
                        }, 1);
                    } else {
                        hint.show();
                    }
                }
            }));

        } else {
            open();
        }
    }

    private void open() {
        setBackground("room2/drawer_in_desk_opened.jpg");
        addThing("part_of_photo", "room2/things/part_of_photo.png", 253, 182);
    }

    private void addKeyAnimation(ICallbackListener callbackListener) {
        TextureRegion[] trs = new TextureRegion[]{
                new TextureRegion(loadTexture("room2/things/key_anim_0.png")),
                new TextureRegion(loadTexture("room2/things/key_anim_1.png"))
        };

        final AnimatedSprite keySprite = new AnimatedSprite(trs, 1, false);
        // The key starts fully transparent and fades in over half a second.
        keySprite.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(.5f)));
        keySprite.setPosition(443, 238);
        addActor(keySprite);
        keySprite.setCallback(callbackListener);
        keySprite.play();
    }
}
