/*
 * Shows the horse in one of two stored states. Before it moves, rope can be tied to it, and a gate
 * leads to the close-up where hay makes it move. After it moves, a new background shows the badge,
 * unless it has been taken, and opens a gate to Stone.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside.class)
public class Horse extends AbstractScene {

    @Override
    public void create() {

        // horse_moved is set from HorseZoom. The moved state replaces the rope zone and the zoom
        // gate completely.
        if(LogicHelper.isEvent("horse_moved")) {

            setBackground("outside/horse_2.jpg");

            // The badge is only drawn when taken_badge is not set. This scene adds no touch
            // handling to it.
            if(LogicHelper.isEvent("taken_badge")) {

            } else {

                Image badge = new Image(loadTexture("outside/things/badge1.png"));
                badge.setPosition(559, 73);
                addActor(badge);

            }

            createGate(444, 53, 229, 169, Stone.class);

        } else {

            setBackground("outside/horse.jpg");

            if(LogicHelper.isEvent("horse_tied_rope")) {

                tieRope();

            } else {

                // The rope zone is only created while no rope is tied. Once tied, the flag makes
                // tieRope run straight away on later visits.
                addActor(getTouchZone(156, 54, 525, 366, new ICallbackListener() {
                    @Override
                    public void doAfter(Actor eventListener) {
                        if("rope".equals(inventory.getSelectedName())) {
                            inventory.removeThing("rope");
                            eventListener.remove();
                            LogicHelper.setEvent("horse_tied_rope");
                            tieRope();
                        }
                    }
                }));

            }

            createGate(115, 242, 182, 206, HorseZoom.class);

        }

    }

    private void tieRope() {
        Image rope = new Image(loadTexture("outside/things/rope.png"));
        rope.setPosition(192, 72);
        // Inserting the rope at index 0 draws it before every other actor in the scene, so it sits
        // beneath them.
        addActorAt(0, rope);
    }

}
