/*
 * Runs the cannon scene in three states driven by flags: idle, loaded and fired. Loading needs
 * "kernel" tapped on the gun area; this sets "gun_is_active" and adds a gate to Fetil. Returning
 * from Fetil with "gun_boom_active" set the first time sets "gun_boom_finish" and plays the
 * explosion, and later visits show only the destroyed background. In the fired state a gate leads
 * to Outside_2.
 */
package com.brivarix.gunfight.scenes.part1.Outside_3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside_2.Outside_2;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

@NavInfo(parent = Outside_3.class)
public class Gun extends AbstractScene {

    private Image gun;

    private void gunActive() {
        gun = new Image(loadTexture("outside_3/things/gun_active.png"));
        gun.setPosition(218, 120);
        addActor(gun);
    }

    private void animateBoom() {
        // HUD touch is off during the 0.7 s delay and is turned back on inside the task.
        getGameStage().getHUD().setTouchable(Touchable.disabled);
        // After 0.7 s, swaps in the destroyed background and fades the boom image out over 2 s,
        // then adds the Outside_2 gate again.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                setBackground("outside_3/gun_destroy.jpg");
                Image image = new Image(loadTexture("outside_3/things/boom.png"));
                image.setPosition(329, 220);
                addActor(image);
                image.addAction(Actions.sequence(Actions.fadeOut(2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        createGate(440, 195, 235, 200, Outside_2.class);
                    }
                })));
                getGameStage().getHUD().setTouchable(Touchable.enabled);
                SoundManager.playMusic("boom");
            }
        }, 0.7f);

    }

    @Override
    public void create() {
        if (LogicHelper.isEvent("gun_boom_active")) {
            if (!LogicHelper.isEvent("gun_boom_finish")) {
                setBackground("outside_3/gun.jpg");
                gunActive();
                // The flag is set before the delayed explosion, so leaving during the delay still
                // counts as fired, and a return shows only the destroyed gun.
                LogicHelper.setEvent("gun_boom_finish");
                animateBoom();
            } else {
                setBackground("outside_3/gun_destroy.jpg");
            }
            createGate(440, 195, 235, 200, Outside_2.class);
        } else {
            setBackground("outside_3/gun.jpg");
        }
        // Once "gun_boom_active" is set, the gun area gets the touch zone instead of the Fetil
        // gate. The zone acts only while "gun_is_active" is unset and "kernel" is selected.
        if (LogicHelper.isEvent("gun_is_active") && !LogicHelper.isEvent("gun_boom_active")) {
            gunActive();
            createGate(218, 120, 250, 250, Fetil.class);
        } else {
            addActor(getTouchZone(218, 120, 250, 250, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if (!LogicHelper.isEvent("gun_is_active") && "kernel".equals(inventory.getSelectedName())) {
                        LogicHelper.setEvent("gun_is_active");
                        inventory.removeThing("kernel");
                        gunActive();
                        createGate(218, 120, 250, 250, Fetil.class);
                    }
                }
            }));
        }
    }
}
