/*
 * Pries open planking with the crowbar. Tapping the boards with the crowbar selected sets
 * outside_planking_open and plays a two-frame crowbar animation. Its callback swaps in the open
 * background and exposes a puzzle_detail item. Revisits skip the animation and show the open state
 * directly, and the crowbar stays in the inventory.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

@NavInfo(parent = EnterRight.class)
public class Planking extends AbstractScene {

    /**
     * Timing value passed to AnimatedSprite for the crowbar frames.
     */
    private static final float ANIMATION_CROWBAR_TIME = 0.5f;

    private void addAnimationCrowbar() {
        // Frames load from outside/anim_crowbar/0.png and 1.png, matching the array index.
        TextureRegion[] tr = new TextureRegion[2];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = new TextureRegion(loadTexture("outside/anim_crowbar/" + i + ".png"));
        }

        final AnimatedSprite animatedCrowbar = new AnimatedSprite(tr, ANIMATION_CROWBAR_TIME, false);
        animatedCrowbar.setPosition(0, 163);
        animatedCrowbar.play();
        // When the animation ends, the open state replaces it and the sprite removes itself so it
        // does not stay over the new background. The reference is final so the anonymous callback
        // can use it.
        animatedCrowbar.setCallback(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                setBackground("outside/planking_open.jpg");
                addThing("puzzle_detail", "outside/things/planking_stone.png", 327, 177);
                animatedCrowbar.remove();
            }
        });
        addActor(animatedCrowbar);
    }


    @Override
    public void create() {
        setBackground("outside/planking.jpg");
        if (!LogicHelper.isEvent("outside_planking_open")) {
            setBackground("outside/planking.jpg");
            addActor(
                    getTouchZone(150, 120, 460, 260, new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            if ("crowbar".equals(inventory.getSelectedName())) {
                                eventListener.remove();
                                // The flag is set when the animation starts, so leaving early
                                // still shows the planking open later.
                                LogicHelper.setEvent("outside_planking_open");
                                addAnimationCrowbar();
                            }
                        }
                    })
            );
        } else {
            setBackground("outside/planking_open.jpg");
            addThing("puzzle_detail", "outside/things/planking_stone.png", 325, 177);
        }
    }
}
