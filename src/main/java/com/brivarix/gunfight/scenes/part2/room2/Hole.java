/*
 * Shows the dark hole in room two and lights it when the lamp is used. A tall touch zone shows a
 * "too dark" hint unless the lamp is the selected inventory item. With the lamp, the actor handed
 * to the callback is removed and a lamp image slides up from below. Only when that slide finishes
 * is the lit background set and the gate to HoleZoom created. Nothing here records the lit state
 * as an event, so each creation starts dark.
 */
package com.brivarix.gunfight.scenes.part2.room2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Room2.class)
public class Hole extends AbstractScene {

    private Hint hint;

    @Override
    public void create() {

        setBackground("room2/hole.jpg");

        addActor(hint = new Hint("part2/hints/its_to_dark.png", 339, 201));

        addActor(getTouchZone(220, 0, 422, 480, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if("lamp".equals(inventory.getSelectedName())) {
                    eventListener.remove();
                    lightOn();
                } else {
                    hint.show();
                }
            }
        }));
    }

    private void lightOn() {

       // Everything for the lit view is deferred to this callback, so the gate does not exist
       // until the slide animation ends.
       addLampAnimation(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {

                // The solved matches-puzzle overlay is only added in the lit view.
                if(LogicHelper.isEvent("room2_puzzle_with_matches_done")) {
                    Image box_opened = new Image(loadTexture("room2/things/box_with_matches_opened.png"));
                    box_opened.setPosition(371, 225);
                    addActor(box_opened);
                }
                setBackground("room2/hole_light_on.jpg");
                createGate(299,92,276,323,HoleZoom.class);
            }
        });
    }

    private void addLampAnimation(final ICallbackListener callbackListener) {

        Image lamp = new Image(loadTexture("outside/things/lamp_arm.png"));
        // The lamp starts fully below the screen edge; moving it up by its own height brings its
        // bottom to y 0 over 0.8 seconds.
        lamp.setPosition(0, -lamp.getHeight());
        addActor(lamp);
        // The custom Action runs after moveBy in the sequence and returns true, so it runs once;
        // the callback receives null as its actor.
        lamp.addAction(Actions.sequence(Actions.moveBy(0, lamp.getHeight(), 0.8f), new Action() {
            @Override
            public boolean act(float delta) {
                callbackListener.doAfter(null);
                return true;
            }
        }));
    }
}
