/*
 * Draws the room with overlays for the dynamite, box and skeleton wall chosen from stored events,
 * and runs the explosion. When the wick has been fired but the explosion event is not yet set, it
 * sets that event at once, waits two seconds, flashes a blast image and switches to the blown
 * background. Later visits go straight to the blown background. The blown area then becomes a
 * touch zone that starts a blind effect and loads the end scene when it finishes.
 */
package com.brivarix.gunfight.scenes.part2.room2.part2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.End;
import com.brivarix.gunfight.scenes.part2.room2.Room2;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.BlindEffect;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Explosion of dynamite
 */
@NavInfo(left = Room2.class)
public class Room2_2 extends AbstractScene {
    @Override
    public void create() {
        if (!LogicHelper.isEvent("room2_explosion")) {
            setBackground("room2/room2_2.jpg");
        } else {
            explosion();
        }

        // The placed dynamite shows here only between insertion and lighting; once lit it no
        // longer appears in this view.
        if (!LogicHelper.isEvent("room2_wick_fired") && LogicHelper.isEvent("room2_hole_in_the_wall_dynamite_inserted")) {
            Image dynamite = new Image(loadTexture("room2/things/dynamite1.png"));
            dynamite.setPosition(214, 211);
            addActor(dynamite);
        }

        if (LogicHelper.isEvent("room2_wall_with_skeleton_was_broken")) {
            Image wallWithSkeleton = new Image(loadTexture("room2/things/wall_with_skeleton.png"));
            wallWithSkeleton.setPosition(551, 0);
            addActor(wallWithSkeleton);
        }

        if (LogicHelper.isEvent("room2_box_with_password_and_bulbs_done")) {
            Image boxOpened = new Image(loadTexture("room2/things/box_with_password_and_bulbs_opened.png"));
            boxOpened.setPosition(465, 204);
            addActor(boxOpened);
        }

        addThing("crowbar", "room2/things/crowbar.png", 380, 173);

        createGate(612, 157, 188, 244, WallWithSkeleton.class);
        createGate(437, 167, 145, 126, BoxWithPasswordAndBulbs.class);

        // Before the wick is lit the hole leads to its close-up; after that no gate is made there.
        if (!LogicHelper.isEvent("room2_wick_fired")) {
            createGate(143, 69, 213, 356, HoleInTheWall.class);
        }

        else if (!LogicHelper.isEvent("room2_explosion")) {
            // Set before the delayed blast plays, so leaving within the two seconds and coming
            // back shows the blown room without replaying the blast.
            LogicHelper.setEvent("room2_explosion");

            getSoundManager().load("dynamite");

            addAction(Actions.delay(2f, new Action() {
                @Override
                public boolean act(float delta) {
                    Image boom = new Image(loadTexture("room2/things/boom.png"));
                    boom.setPosition(94, 146);
                    addActor(boom);

                    // Start transparent, fade in over 0.2 seconds, then play the sound and switch
                    // the background, hold one second, fade out and remove the blast image.
                    boom.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.2f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            getSoundManager().play("dynamite");
                            explosion();
                            return true;
                        }
                    }, Actions.delay(1f), Actions.fadeOut(0.2f), Actions.removeActor()));

                    return true;
                }
            }));
        }
    }

    /**
     * The touch zone uses the same rectangle as the hole gate it replaces.
     */
    private void explosion() {
        setBackground("room2/room2_2_1.jpg");
        addActor(getTouchZone(143, 69, 213, 356, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                new BlindEffect() {
                    @Override
                    public void onAfter() {
                        getGameStage().loadScene(End.class);
                    }
                }.fadeIn(getGameStage(), 3);
            }
        }));
    }
}
