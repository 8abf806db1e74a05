/*
 * Runs a three-step well puzzle tracked by events: using the bucket item on the well ties the
 * bucket, a first tap on the tied bucket lowers it with an overlay and a sound, and a second tap
 * moves the filled bucket into the inventory. Revisits rebuild the state from these events, so the
 * bucket shows only between tying it and taking it.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(
    parent = Outside.class
)
public class Well extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/well.jpg");

        // Loaded in create so the clip is ready before the first tap plays it.
        getSoundManager().load("valvevv");

        if (!LogicHelper.isEvent("well_bucket_tied")) {
            addActor(getTouchZone(305, 175, 185, 185, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("bucket".equals(inventory.getSelectedName())) {
                        // The touch zone is removed so the bucket item is consumed once, and
                        // bindBucket shows the tied bucket in the same visit without reloading the
                        // scene.
                        eventListener.remove();
                        LogicHelper.setEvent("well_bucket_tied");
                        inventory.removeThing("bucket");
                        bindBucket();
                    }
                }
            }));
        } else {
            if (!LogicHelper.isEvent("well_taken_bucket_with_water")) {
                bindBucket();
            }
        }

    }

    private void bindBucket() {
        Image bucket = new Image(loadTexture("outside/things/bucket.png"));
        bucket.setPosition(335, 163);
        bucket.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The lowering overlay lasts 4 seconds (1 second in, 2 held, 1 out) and removes
                // itself, while the tied bucket stays in place for the second tap.
                if (!LogicHelper.isEvent("well_bucket_filled")) {
                    LogicHelper.setEvent("well_bucket_filled");
                    Image bucket_down = new Image(loadTexture("outside/things/bucket_down.png"));
                    bucket_down.setPosition(293, 128);
                    bucket_down.addAction(Actions.sequence(
                            Actions.alpha(0),
                            Actions.alpha(1, 1),
                            Actions.delay(2),
                            Actions.alpha(0, 1),
                            Actions.removeActor()
                    ));
                    addActor(bucket_down);
                    getSoundManager().play("valvevv");
                } else {
                    // The listener actor is the tied bucket itself, so removing it hides the
                    // bucket once it is handed over as bucket_with_water.
                    event.getListenerActor().remove();
                    inventory.addThing("bucket_with_water", true);
                    LogicHelper.setEvent("well_taken_bucket_with_water");
                }
            }
        });
        addActor(bucket);
    }

}
