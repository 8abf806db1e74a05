/*
 * Dark stairwell where a tap anywhere shows a too-dark hint unless the lamp is selected. With the
 * lamp, the lamp arm slides up from below, the lit background appears, and a gate to StairsUp is
 * created. No event flag is written, so each entry starts dark again.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside.class)
public class Stairs extends AbstractScene {

    private Hint hint;
    private Image lamp;

    private void addLampAnimation() {
        lamp = new Image(loadTexture("outside/things/lamp_arm.png"));
        // Placed just below the screen, so moving up by its own height over 0.8 s brings it to
        // rest at y 0.
        lamp.setPosition(0, -lamp.getHeight());
        addActor(lamp);
        lamp.addAction(Actions.sequence(
                        Actions.moveBy(0, lamp.getHeight(), 0.8f)
                )
        );
    }

    private void createLightArea() {
        setBackground("outside/stairs.jpg");
        // The gate spans the full screen height between x 340 and 600.
        createGate(340, 0, 260, 480, StairsUp.class);
    }

    @Override
    public void create() {
        setBackground("outside/stairs_dark.jpg");
        addActor(hint = new Hint("part2/hints/its_to_dark.png", 342, 203));
        addActor(
                getTouchZone(0, 0, 800, 480, new ICallbackListener() {
                    @Override
                    public void doAfter(Actor eventListener) {
                        if ("lamp".equals(inventory.getSelectedName())) {
                            // Removing the full-screen zone stops it from catching taps meant for
                            // the new gate.
                            eventListener.remove();
                            addLampAnimation();
                            createLightArea();
                        } else {
                            hint.show();
                        }
                    }
                })
        );
    }
}
