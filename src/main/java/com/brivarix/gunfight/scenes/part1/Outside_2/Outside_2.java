/*
 * Builds the scene from a background plus two overlays that depend on persistent event flags. A
 * bottle image shows until "gun_barrels_complete" is set, and a looping ten-frame fire animation
 * shows until "outside_2_fire_clear" is set. The flags are read only while create runs, so a flag
 * set elsewhere changes this scene the next time it is created. Two gates lead on to the Wagon and
 * Barrel scenes.
 */
package com.brivarix.gunfight.scenes.part1.Outside_2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside_3.Gun;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Gun.class)
public class Outside_2 extends AbstractScene {

    /**
     * Frame timing handed to AnimatedSprite; Wagon uses the same value for its own fire loop.
     */
    private static final float ANIMATION_FIRE_TIME = 0.16f;

    /**
     * Loads frames 0.png through 9.png from outside_2/anim_fire_1 in index order. It starts the
     * sprite with looping on and adds it at x=0, y=146.
     */
    private void playAnimation() {
        TextureRegion[] tr = new TextureRegion[10];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = new TextureRegion(loadTexture("outside_2/anim_fire_1/" + i + ".png"));
        }
        AnimatedSprite animatedFire = new AnimatedSprite(tr, ANIMATION_FIRE_TIME, true);
        animatedFire.setPosition(0, 146);
        animatedFire.play();
        addActor(animatedFire);
    }

    private void addBottle() {
        Image image = new Image(loadTexture("outside_2/things/outside_2_bottle.png"));
        image.setPosition(282, 209);
        addActor(image);
    }

    @Override
    public void create() {
        setBackground("outside_2/outside_2.jpg");
        if (!LogicHelper.isEvent("gun_barrels_complete")) {
            addBottle();
        }
        if (!LogicHelper.isEvent("outside_2_fire_clear")) {
            playAnimation();
        }
        createGate(110, 165, 200, 200, Wagon.class);
        createGate(530, 140, 140, 200, Barrel.class);
    }
}
