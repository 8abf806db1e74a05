/*
 * Placing bread in the manger sets outside_manger_bread, shows the bread, and after 0.7 s reloads
 * the Outside scene, where the bird's arrival plays. Later visits show the bird background and
 * offer key2 as an item.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

@NavInfo(parent = Outside.class)
public class Manger extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/manger.jpg");
        if (!LogicHelper.isEvent("outside_manger_bread")) {

            addActor(
                    getTouchZone(236, 155, 200, 200, new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            // Tapping without bread selected does nothing; no hint or sound is
                            // given.
                            if ("bread".equals(inventory.getSelectedName())) {
                                eventListener.remove();
                                LogicHelper.setEvent("outside_manger_bread");
                                inventory.removeThing("bread");
                                addBread();
                                // The delay leaves the bread visible briefly. Outside then sees
                                // the new flag and runs its one-time bird fade-in.
                                Timer.schedule(
                                        new Timer.Task() {

                                            @Override
                                            public void run() {
                                                getGameStage().loadScene(Outside.class);
                                            }
                                        },
                                        0.7f
                                );
                            }
                        }
                    })
            );
        } else {
            setBackground("outside/manger_bird.jpg");
            addThing("key2", "outside/things/manger_key.png", 255, 148);
        }
    }

    private void addBread() {
        Image image = new Image(loadTexture("outside/things/manger_bread.png"));
        image.setPosition(283, 161);
        addActor(image);
    }
}
