/*
 * Runs the valve under the barrel. With the valvet item selected, a tap installs the valve; a
 * later tap opens it, which sets barrel_is_clear, shows the open valve and plays a short water
 * animation with a sound. The events barrel_crane_input and barrel_is_clear restore the valve
 * picture on each visit.
 */
package com.brivarix.gunfight.scenes.part1.Outside_2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

@NavInfo(
        parent = Barrel.class
)
public class BarrelDown extends AbstractScene {

    private static final float ANIMATION_WATER_TIME = 0.135f;

    private Image craneOff;
    /**
     * Kept so each valve picture can be inserted beneath it: the zone is removed and re-added
     * after the image so it stays above the image and keeps receiving taps.
     */
    private Actor touchZone;

    private void addCraneOff() {
        craneOff = new Image(loadTexture("outside_2/things/barrel_crane_off.png"));
        craneOff.setPosition(322, 302);
        touchZone.remove();
        addActor(craneOff);
        addActor(touchZone);
    }

    private void deleteCraneOff() {
        removeActor(craneOff);
    }

    private void addCraneOn() {
        Image image = new Image(loadTexture("outside_2/things/barrel_crane_on.png"));
        image.setPosition(364, 286);
        touchZone.remove();
        addActor(image);
        addActor(touchZone);
    }

    private void addAnimationWater() {
        TextureRegion[] tr = new TextureRegion[4];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = new TextureRegion(loadTexture("outside_2/anim_water/" + i + ".png"));
        }
        final AnimatedSprite animatedWater = new AnimatedSprite(tr, ANIMATION_WATER_TIME, true);
        animatedWater.setPosition(332, -1);
        animatedWater.play();
        // The sprite is removed 1.5 seconds later by a timer, not by the animation itself.
        float delay = 1.5f;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                animatedWater.remove();
            }
        }, delay);
        addActor(animatedWater);
        getSoundManager().play("rakovina");
    }

    @Override
    public void create() {
        setBackground("outside_2/barrel_down.jpg");

        getSoundManager().load("rakovina");

        addActor(touchZone = getTouchZone(295, 242, 280, 170, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                // The first branch reacts only to the valvet item; after installation any tap
                // reaches the second branch, which runs a single time because it sets
                // barrel_is_clear.
                if (!LogicHelper.isEvent("barrel_crane_input")) {
                    if ("valvet".equals(inventory.getSelectedName())) {
                        LogicHelper.setEvent("barrel_crane_input");
                        addCraneOff();
                        inventory.removeThing("valvet");
                    }
                } else if (!LogicHelper.isEvent("barrel_is_clear")) {
                    LogicHelper.setEvent("barrel_is_clear");
                    if (craneOff != null) {
                        deleteCraneOff();
                    }
                    addCraneOn();
                    addAnimationWater();
                }
            }
        }));

        // The saved valve state is restored after the touch zone exists, because both picture
        // helpers detach and re-add that zone.
        if (LogicHelper.isEvent("barrel_crane_input")) {
            if (LogicHelper.isEvent("barrel_is_clear")){
                addCraneOn();
            } else {
                addCraneOff();
            }
        }
    }
}
