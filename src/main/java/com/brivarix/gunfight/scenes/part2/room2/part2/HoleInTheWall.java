/*
 * Lets the player place dynamite in a wall hole and then light it with matches. Placing it removes
 * the item from the inventory, sets the inserted event and fades the dynamite in; later visits
 * redraw it from that event. Clicking the dynamite with matches selected removes it, sets the wick
 * fired event and plays a wick animation whose end loads the room scene, which reads that event to
 * start the explosion.
 */
package com.brivarix.gunfight.scenes.part2.room2.part2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Insert dynamite into the hole and light the wick
 */
@NavInfo(parent = Room2_2.class)
public class HoleInTheWall extends AbstractScene {
    private Hint hint;

    @Override
    public void create() {
        setBackground("room2/hole_in_the_wall.jpg");

        soundManager.load("wick");

        // Until the dynamite is inserted, the touch zone accepts the dynamite or shows a hint for
        // any other selection.
        if (!LogicHelper.isEvent("room2_hole_in_the_wall_dynamite_inserted")) {
            addActor(hint = new Hint("part2/hints/wall.png", 218, 311));

            addActor(getTouchZone(234, 51, 332, 346, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("dynamite".equals(inventory.getSelectedName())) {
                        inventory.removeThing("dynamite");

                        LogicHelper.setEvent("room2_hole_in_the_wall_dynamite_inserted");
                        Image dynamite = insertDynamite();
                        // alpha(0) comes first so the fade runs from invisible, since the image
                        // was added at full opacity.
                        dynamite.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
                    } else {
                        hint.show();
                    }
                }
            }));
        } else {
            insertDynamite();
        }
    }

    private Image insertDynamite() {
        Image dynamite = new Image(loadTexture("room2/things/dynamite.png"));
        dynamite.setPosition(281, 132);
        dynamite.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if ("matches".equals(inventory.getSelectedName())) {
                    // Removing the dynamite image stops further clicks from starting a second
                    // animation.
                    event.getListenerActor().remove();

                    getSoundManager().play("wick");
                    LogicHelper.setEvent("room2_wick_fired");

                    addWickAnimation();
                }
            }
        });
        addActor(dynamite);
        return dynamite;
    }

    private void addWickAnimation() {
        // 27 frames at 0.15 seconds each give about 4 seconds of burning wick before the callback
        // loads the room.
        TextureRegion[] trs = new TextureRegion[27];
        for (int i = 0; i < trs.length; i++) {
            trs[i] = new TextureRegion(loadTexture("room2/wick_anim/" + i + ".png"));
        }
        AnimatedSprite animation = new AnimatedSprite(trs, 0.15f, false);
        animation.setPosition(285, 125);
        animation.setCallback(new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                getGameStage().loadScene(Room2_2.class);
            }
        });
        addActor(animation);

        // The custom action starts playback after a half-second delay and returns true so it runs
        // only once.
        animation.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
            @Override
            public boolean act(float delta) {
                ((AnimatedSprite) getActor()).play();
                return true;
            }
        }));
    }

}
