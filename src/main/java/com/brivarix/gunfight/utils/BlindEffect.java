/*
 * Puts a stage-sized image over a stage and runs an action on it, for fade-in and fade-out
 * effects. Both fades end by calling onAfter, which does nothing here and is meant to be
 * overridden, and then remove the overlay. Removal sets the overlay's stage to null, which
 * disposes the texture loaded for that call.
 */
package com.brivarix.gunfight.utils;

import com.brivarix.gunfight.scenes.part2.Outside.EnterLeft;
import com.brivarix.gunfight.scenes.part2.Outside.EnterRight;
import com.brivarix.gunfight.scenes.part2.Outside.StairsUp;
import com.brivarix.gunfight.scenes.part2.room1.Room1;
import com.brivarix.gunfight.scenes.part2.room2.Room2;
import com.brivarix.gunfight.scenes.part2.room3.Room3;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BlindEffect {

    /**
     * A fixed set of scene classes held in a HashSet for lookup by class.
     */
    public static final Set<Class<? extends AbstractScene>> BLINKSCENES = new HashSet<>(Arrays.asList(
            EnterLeft.class, Room1.class, EnterRight.class, Room2.class, StairsUp.class, Room3.class));


    /**
     * The image starts fully opaque and fades to transparent, then onAfter runs and the overlay is
     * removed.
     */
    public void fadeOut(Stage stage, float duration) {
        play(stage,
                Actions.sequence(Actions.fadeOut(duration),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                onAfter();
                                return true;
                            }
                        }, Actions.removeActor()));
    }

    public void fadeIn(Stage stage, float duration) {
        // Alpha is forced to 0 first so the overlay starts invisible and fades until it covers the
        // stage; right after onAfter it is removed.
        play(stage,
                Actions.sequence(Actions.alpha(0), Actions.fadeIn(duration),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                onAfter();
                                return true;
                            }
                        }, Actions.removeActor()));

    }

    /**
     * Each call loads its own texture. It is disposed when the overlay leaves the stage, which the
     * given action does at its end.
     */
    public void play(Stage stage, Action action) {
        final Texture blind_t = new Texture(Gdx.files.internal("blindness.png"));
        Image blindness = new Image(blind_t) {
            @Override
            protected void setStage(Stage stage) {
                super.setStage(stage);
                // Removing the actor calls setStage(null), which makes this the point where the
                // per-call texture is disposed.
                if (stage == null) {
                    blind_t.dispose();
                }
            }
        };
        // The overlay covers the whole stage.
        blindness.setSize(GameScreen.STAGE_WIDTH, GameScreen.STAGE_HEIGHT);
        // Added last, so it is drawn above every actor already on the stage.
        stage.addActor(blindness);
        blindness.addAction(action);
    }

    /**
     * Empty hook; both fades call it after the fade and before the overlay is removed.
     */
    public void onAfter() {

    }

}
