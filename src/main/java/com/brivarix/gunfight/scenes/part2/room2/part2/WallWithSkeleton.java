/*
 * Lets the player break the wall with the crowbar to reach a key. Using the crowbar on the touch
 * zone sets the broken event, removes the zone and plays a six-frame swing animation with three
 * hit sounds; when it ends the bricks sound plays and the broken background with the key appears.
 * Later visits skip straight to the broken wall.
 */
package com.brivarix.gunfight.scenes.part2.room2.part2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Smash the wall
 */
@NavInfo(parent = Room2_2.class)
public class WallWithSkeleton extends AbstractScene {
    @Override
    public void create() {
        setBackground("room2/wall_with_skeleton.jpg");

        getSoundManager().load("crowbar_hit", "bricks");

        if (!LogicHelper.isEvent("room2_wall_with_skeleton_was_broken")) {
            addActor(getTouchZone(185, 0, 369, 480, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("crowbar".equals(inventory.getSelectedName())) {
                        LogicHelper.setEvent("room2_wall_with_skeleton_was_broken");

                        // Removing the zone stops a second click from restarting the swing.
                        eventListener.remove();

                        addCrowbarAnimation();
                    }
                }
            }));
        } else {
            breakWall();
        }
    }

    private void addCrowbarAnimation() {
        TextureRegion[] trs = new TextureRegion[6];
        TextureRegion region = new TextureRegion(loadTexture("room2/things/crowbar_0.png"));
        // Frames alternate between the two crowbar pictures as 0,1,0,1,0,1, each shown 0.5
        // seconds, about 3 seconds in all.
        trs[4] = trs[2] = trs[0] = region;
        TextureRegion region1 = new TextureRegion(loadTexture("room2/things/crowbar_1.png"));
        trs[5] = trs[3] = trs[1] = region1;
        AnimatedSprite animation = new AnimatedSprite(trs, 0.5f, false);
        addActor(animation);
        animation.setCallback(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                eventListener.remove();

                getSoundManager().play("bricks");

                breakWall();
            }
        });

        // Three hits 0.9 seconds apart land at about 0.9, 1.8 and 2.7 seconds, inside the 3 second
        // animation.
        addAction(Actions.repeat(3, Actions.sequence(Actions.delay(0.9f), new Action() {
            @Override
            public boolean act(float delta) {
                getSoundManager().play("crowbar_hit");
                return true;
            }
        })));

        animation.play();
    }

    /**
     * Called both after the animation and on revisits, so the key is added on either path.
     */
    private void breakWall() {
        setBackground("room2/wall_with_skeleton1.jpg");

        addThing("key6", "room2/things/key3.png", 338, 66);
    }
}
