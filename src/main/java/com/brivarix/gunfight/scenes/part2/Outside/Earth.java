/*
 * Digs up a patch of earth when the pecker is used on it. A short swing animation plays before an
 * opened pit and a key item appear. The outside_earth_open flag splits create() between the
 * interactive state and the already-dug state. The animation's last step calls addEarth(), so both
 * paths end with the same layout.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside.class)
public class Earth extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/earth.jpg");
        if (!LogicHelper.isEvent("outside_earth_open")) {
            // Loaded here because the dig sound plays only during the animation.
            getSoundManager().load("dig");
            addActor(
                    getTouchZone(236, 155, 200, 200, new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            if ("pecker".equals(inventory.getSelectedName())) {
                                // The pecker is consumed and the flag set at once, before the
                                // animation ends, so leaving mid-animation still shows the dug
                                // state next time.
                                inventory.removeThing("pecker");
                                eventListener.remove();
                                LogicHelper.setEvent("outside_earth_open");
                                addPeckerAnimation();
                            }
                        }
                    })
            );
        } else {
            addEarth();
        }
    }

    private void addEarth() {
        Image image = new Image(loadTexture("outside/things/earth_open.png"));
        image.setPosition(258, 70);
        // Inserted at the front of the actor order, so the pit draws under actors added earlier,
        // including the pecker that is still swinging when this runs.
        addActorAt(0, image);
        addThing("key", "outside/things/earth_key.png", 360, 156);
    }

    private void addPeckerAnimation() {
        Image pecker = new Image(loadTexture("outside/things/pecker1.png"));
        pecker.setPosition(396, 134);
        // The pivot sits at the image's bottom-right corner, so each rotation swings the tool
        // about that point, starting tilted at -30 degrees.
        pecker.setOrigin(pecker.getWidth(), 0);
        pecker.setRotation(-30);
        addActor(pecker);
        // There are three swings, each rotating from -30 to 5 degrees in 0.3 s, playing dig, then
        // returning in 0.5 s. That gives 3 × 0.8 = 2.4 s before the pit appears and the pecker
        // actor removes itself.
        pecker.addAction(
                Actions.sequence(
                        Actions.repeat(3, Actions.sequence(
                                Actions.rotateTo(5, 0.3f, Interpolation.pow2Out),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        // Returning true completes this one-shot action at once,
                                        // so the sequence moves to the return swing.
                                        getSoundManager().play("dig");
                                        return true;
                                    }
                                },
                                Actions.rotateTo(-30, 0.5f)
                        )),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                addEarth();
                                return true;
                            }
                        },
                        Actions.removeActor()
                )
        );
    }
}
