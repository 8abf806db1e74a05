/*
 * Shows the fuse close-up. Tapping the fuse area with "matches" selected uses up the matches, sets
 * "gun_boom_active", disables touch on the whole scene and starts the burn. The burn is a 17-frame
 * animation without looping, with "fitil" music; its callback loads the Gun scene. The music
 * handle is kept so dispose can stop and release it.
 */
package com.brivarix.gunfight.scenes.part1.Outside_3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

@NavInfo(parent = Gun.class)
public class Fetil extends AbstractScene {

    private static final float ANIMATION_FUSE_TIME = 0.135f;

    private Music fuseMusic;

    private void playAnimation() {
        // Switches to the background without the fuse, because the animation draws the fuse at
        // 283,188.
        setBackground("outside_3/fetil_empty.jpg");
        TextureRegion[] tr = new TextureRegion[17];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = new TextureRegion(loadTexture("outside_3/anim_fetil/" + i + ".png"));
        }
        // Built with false where the fire loops use true. Its callback moves the player back to
        // Gun.
        AnimatedSprite animatedFuse = new AnimatedSprite(tr, ANIMATION_FUSE_TIME, false);
        animatedFuse.setCallback(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                gameStage.loadScene(Gun.class);
            }
        });
        animatedFuse.setPosition(283, 188);
        animatedFuse.play();
        addActor(animatedFuse);
        fuseMusic = SoundManager.playMusic("fitil");
    }

    @Override
    public void create() {
        setBackground("outside_3/fetil.jpg");
        addActor(getTouchZone(218, 120, 250, 250, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if ("matches".equals(inventory.getSelectedName())) {
                    inventory.removeThing("matches");
                    LogicHelper.setEvent("gun_boom_active");
                    // Keeps a second tap from restarting the burn while the animation runs.
                    setTouchable(Touchable.disabled);
                    playAnimation();
                }
            }
        }));
    }

    /**
     * Stops and frees the fuse music only if playAnimation started it. Nulling the field makes a
     * repeat dispose skip that step.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (fuseMusic != null) {
            fuseMusic.stop();
            fuseMusic.dispose();
            fuseMusic = null;
        }
    }
}
