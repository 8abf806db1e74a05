/*
 * Keyhole close-up of the glass cabinet where tapping the lock with key2 selected uses up the key
 * and opens the cabinet door. The touch zone's callback drives the whole chain. It records the
 * door-opened event and starts a two-frame key animation. When the animation completes, its
 * callback waits one second and then loads the shelf scene. Separately, a Timer plays the key
 * sound one second after the tap. Any other selection only shows the need-key hint.
 */
package com.brivarix.gunfight.scenes.part2.room1.glass_cabinet;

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

@NavInfo(parent = GlassCabinet.class)
public class CabinetKeyhole extends AbstractScene {

    /**
     * Need-key hint, shown when the lock is tapped without key2 selected.
     */
    private Hint hint;

    @Override
    public void create() {
        setBackground("room1/cabinet_keyhole.jpg");
        getSoundManager().load("door_key");

        addActor(hint = new Hint("part2/hints/need_key.png", 127, 333));

        addActor(getTouchZone(297, 115, 259, 307, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if ("key2".equals(inventory.getSelectedName())) {
                    // Removing the zone first stops a second tap from repeating the sequence while
                    // the animation plays.
                    eventListener.remove();
                    inventory.removeThing("key2");
                    // GlassCabinet reads this event to show the opened shelf in place of the gate
                    // to this keyhole.
                    LogicHelper.setEvent("room1_cabinet_door_opened");
                    addKeyAnimation(new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            // Here eventListener is the actor the animation passes back on
                            // completion, so the delay-then-load action runs on the key sprite.
                            eventListener.addAction(Actions.sequence(Actions.delay(1), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    getGameStage().loadScene(ShelfCabinetWithBook.class);
                                    return true;
                                }
                            }));
                        }
                    });
                    // Timer runs outside the stage's actions, so the sound fires one second after
                    // the tap whether or not the animation has finished.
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
     * Builds a two-frame key sprite from key_0 and key_1 at a fixed position and fades it in from
     * alpha 0 over 0.5 seconds. The completion callback is set before play() is called.
     */
    private void addKeyAnimation(ICallbackListener callbackListener) {
        TextureRegion[] trs = new TextureRegion[]{new TextureRegion(loadTexture("room1/things/key_0.png"))
                , new TextureRegion(loadTexture("room1/things/key_1.png"))};
        AnimatedSprite keyAS = new AnimatedSprite(trs, 1, false);
        keyAS.setPosition(333, 198);
        keyAS.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
        addActor(keyAS);
        keyAS.setCallback(callbackListener);
        keyAS.play();
    }


}
