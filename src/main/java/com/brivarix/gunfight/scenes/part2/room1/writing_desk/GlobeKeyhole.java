/*
 * Globe keyhole close-up. Tapping with key4 selected uses up the key, records the globe-opened
 * event, shows the key in the lock, plays the key sound at once, and reloads Globe after one
 * second. Any other selection shows the need-key hint. Unlike the other keyholes, there is no
 * frame animation or timed sound.
 */
package com.brivarix.gunfight.scenes.part2.room1.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Globe.class)
public class GlobeKeyhole extends AbstractScene {

    private Hint hint;

    @Override
    public void create() {
        setBackground("room1/globe_keyhole.jpg");
        getSoundManager().load("door_key");

        addActor(hint = new Hint("part2/hints/need_key.png", 156, 264));

        addActor(getTouchZone(328, 100, 343, 316, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if ("key4".equals(inventory.getSelectedName())) {
                    // The key and the zone are removed before the event is set, so the insertion
                    // happens once.
                    inventory.removeThing("key4");
                    eventListener.remove();
                    // Globe reads this event to switch to its opened view with the diamond.
                    LogicHelper.setEvent("room1_globe_opened");
                    insertKey();
                    getSoundManager().play("door_key");
                } else {
                    hint.show();
                }
            }
        }));

    }

    private void insertKey() {
        // A static key image at a fixed position. Its one-second delay action then loads Globe.
        Image key = new Image(loadTexture("room1/things/key_4.png"));
        key.setPosition(468, 210);
        addActor(key);
        key.addAction(Actions.sequence(Actions.delay(1), new Action() {
            @Override
            public boolean act(float delta) {
                getGameStage().loadScene(Globe.class);
                return true;
            }
        }));
    }


}
