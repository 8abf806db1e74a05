/*
 * Shows the burning wagon. While "outside_2_fire_clear" is unset, create starts a fire loop and
 * the flame sound, and covers the scene with a touch zone. Tapping that zone with
 * "bucket_with_water" selected sets the flag, removes the fire and the bucket, reveals the wagon's
 * items at once and plays the water sound. Once the flag is set, create skips the fire and calls
 * addThings directly. The animatedFire field carries the sprite from playAnimation to the touch
 * callback that removes it.
 */
package com.brivarix.gunfight.scenes.part1.Outside_2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = Outside_2.class)
public class Wagon extends AbstractScene {

    private static final float ANIMATION_FIRE_TIME = 0.16f;

    /**
     * Set only by playAnimation. The touch callback can use it because the zone is added on the
     * same branch, right after playAnimation.
     */
    private AnimatedSprite animatedFire;

    private void playAnimation() {
        TextureRegion[] tr = new TextureRegion[10];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = new TextureRegion(loadTexture("outside_2/anim_fire_2/" + i + ".png"));
        }
        animatedFire = new AnimatedSprite(tr, ANIMATION_FIRE_TIME, true);
        animatedFire.setPosition(0, 0);
        animatedFire.play();
        addActor(animatedFire);
    }

    @Override
    public void create() {
        setBackground("outside_2/wagon.jpg");
        // Both sounds are loaded before the branch: flame plays immediately, and water may play on
        // a later tap.
        getSoundManager().load("water", "flame");
        if (!LogicHelper.isEvent("outside_2_fire_clear")) {
            playAnimation();
            // The zone spans x 100 to 700 over the full 480 height. Taps without the bucket
            // selected do nothing, and the zone removes itself after the first success so it
            // cannot fire twice.
            addActor(getTouchZone(100, 0, 600, 480, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("bucket_with_water".equals(inventory.getSelectedName())) {
                        LogicHelper.setEvent("outside_2_fire_clear");
                        animatedFire.remove();
                        inventory.removeThing("bucket_with_water");
                        // Shows the items in the current session rather than waiting for the next
                        // create.
                        addThings();
                        getSoundManager().play("water");
                        eventListener.remove();
                    }
                }
            }));
            getSoundManager().play("flame");
        } else {
            addThings();
        }
    }

    /**
     * Adds the bullets and stat pickups through addThing. The coin is guarded by its own flag, so
     * once it is collected it stays gone on later visits.
     */
    private void addThings() {
        addThing("bullets", "outside_2/things/wagon_bullets.png", 286, 204);
        addThing("stat", "outside_2/things/wagon_stat.png", 404, 178);
        if (!LogicHelper.isEvent("outside2_wagon_take_coin")) {
            Image coin = new Image(loadTexture("outside_2/things/wagon_coint.png"));
            coin.setPosition(264, 115);
            coin.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Removes the clicked coin actor itself, then records the pickup and adds one
                    // coin to the HUD counter.
                    event.getListenerActor().remove();
                    LogicHelper.setEvent("outside2_wagon_take_coin");
                    getGameStage().getHUD().getCoins().addCoin();
                }
            });
            addActor(coin);
        }
    }
}
