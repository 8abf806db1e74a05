/*
 * Keyhole close-up of the desk box, mirroring the cabinet keyhole. Tapping with "key" selected
 * uses up the key, records the box-opened event and plays a two-frame key animation. When the
 * animation completes, its callback waits one second and reloads BoxOnWritingDesk, which then
 * shows the opened box. A Timer plays the key sound one second after the tap, and any other
 * selection shows the need-key hint.
 */
package com.brivarix.gunfight.scenes.part2.room1.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

@NavInfo(parent = BoxOnWritingDesk.class)
public class BoxKeyhole extends AbstractScene {

    /**
     * Need-key hint, shown for any tap without "key" selected.
     */
    private Hint hint;

    @Override
    public void create() {
        setBackground("room1/box_keyhole.jpg");
        getSoundManager().load("door_key");

        addActor(hint = new Hint("part2/hints/need_key.png", 135, 272));

        addActor(getTouchZone(323, 106, 216, 288, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if ("key".equals(inventory.getSelectedName())) {
                    // Removing the zone prevents a second tap from starting the sequence again
                    // during the animation.
                    eventListener.remove();
                    inventory.removeThing("key");
                    // BoxOnWritingDesk checks this event to choose its opened background and offer
                    // the loupe.
                    LogicHelper.setEvent("room1_box_on_writing_desk_is_opened");
                    addKeyAnimation(new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            // eventListener is the actor passed back when the animation ends, so
                            // the one-second delay and the scene load run on the key sprite.
                            eventListener.addAction(Actions.sequence(Actions.delay(1), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    getGameStage().loadScene(BoxOnWritingDesk.class);
                                    return true;
                                }
                            }));
                        }
                    });
                    // Scheduled outside the stage's actions, so the sound plays one second after
                    // the tap, independent of the animation.
                    Timer.schedule(new Timer.Task() {
                               @Override
                               public void run() {
                                   getSoundManager().play("door_key");
                               }
                           }
                            , 1f);
                } else {
                    hint.show();
                }
            }
        }));

    }

    /**
     * Builds the key_2/key_3 two-frame sprite at a fixed position, fades it in from alpha 0 over
     * 0.5 seconds, and sets the callback before calling play().
     */
    private void addKeyAnimation(ICallbackListener callbackListener) {
        TextureRegion[] trs = new TextureRegion[]{new TextureRegion(loadTexture("room1/things/key_2.png"))
                , new TextureRegion(loadTexture("room1/things/key_3.png"))};
        AnimatedSprite keyAS = new AnimatedSprite(trs, 1, false);
        keyAS.setPosition(386, 185);
        keyAS.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
        addActor(keyAS);
        keyAS.setCallback(callbackListener);
        keyAS.play();
    }
}
