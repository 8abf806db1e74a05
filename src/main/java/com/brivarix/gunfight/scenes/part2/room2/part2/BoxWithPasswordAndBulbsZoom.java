/*
 * Runs the combination puzzle of four digit wheels and three bulbs, each an image that steps to
 * its next picture on a click and wraps back to the first. Each click stores the new index in a
 * state array, swaps the drawable and checks all seven states against fixed answers. On a match it
 * sets the done event and reloads the box scene, which then shows the box opened.
 */
package com.brivarix.gunfight.scenes.part2.room2.part2;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

@NavInfo(parent = BoxWithPasswordAndBulbs.class)
public class BoxWithPasswordAndBulbsZoom extends AbstractScene {
    /**
     * Target picture index per digit wheel, compared position by position with numberStates; each
     * must stay below 10, the number of digit pictures.
     */
    private static final int[] numberRight = {3, 7, 8, 2};
    /**
     * Target picture index per bulb; each must stay below 6, the number of bulb pictures.
     */
    private static final int[] bulbRight = {1, 3, 4};

    private Image[] numbers = new Image[4];
    private TextureRegionDrawable[] numberDrawables = new TextureRegionDrawable[10];
    /**
     * Current picture index per wheel; all start at 0, matching the first drawable each image is
     * built with.
     */
    private int[] numberStates = new int[numbers.length];

    private Image[] bulbs = new Image[3];
    private TextureRegionDrawable[] bulbDrawables = new TextureRegionDrawable[6];
    private int[] bulbStates = new int[bulbs.length];

    @Override
    public void create() {
        setBackground("room2/box_with_password_and_bulbs_zoom.jpg");

        getSoundManager().load("sound");

        for (int i = 0; i < numberDrawables.length; i++) {
            numberDrawables[i] = new TextureRegionDrawable(new TextureRegion(loadTexture("room2/numbers/" + i + ".png")));
        }

        ClickListener numbersClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getSoundManager().play("sound");

                Image number = (Image) event.getListenerActor();
                // The actor's name holds its array index, set when the wheel is built, so one
                // listener serves all four wheels.
                Integer index = Integer.valueOf(number.getName());
                // Pre-increment then wrap: from state 9 the value reaches 10, equals the drawable
                // count and resets to 0.
                if (++numberStates[index] == numberDrawables.length) {
                    numberStates[index] = 0;
                }
                number.setDrawable(numberDrawables[numberStates[index]]);

                checkSolved();
            }
        };
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = new Image(numberDrawables[0]);
            // Wheels sit 122 pixels apart from x 174, giving 174, 296, 418 and 540.
            numbers[i].setPosition(i * 122 + 174, 231);
            numbers[i].setName(String.valueOf(i));
            numbers[i].addListener(numbersClickListener);
            addActor(numbers[i]);
        }

        for (int i = 0; i < bulbDrawables.length; i++) {
            bulbDrawables[i] = new TextureRegionDrawable(new TextureRegion(loadTexture("room2/bulbs/" + i + ".png")));
        }

        ClickListener bulbsClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getSoundManager().play("sound");

                Image bulb = (Image) event.getListenerActor();
                Integer index = Integer.valueOf(bulb.getName());
                // Six bulb pictures, so state 5 steps to 6 and wraps to 0.
                if (++bulbStates[index] == bulbDrawables.length) {
                    bulbStates[index] = 0;
                }
                bulb.setDrawable(bulbDrawables[bulbStates[index]]);

                checkSolved();
            }
        };
        for (int i = 0; i < bulbs.length; i++) {
            bulbs[i] = new Image(bulbDrawables[0]);
            bulbs[i].setPosition(i * 120 + 170, 43);
            bulbs[i].setName(String.valueOf(i));
            bulbs[i].addListener(bulbsClickListener);
            addActor(bulbs[i]);
        }
    }

    /**
     * Fails on the first wheel or bulb whose state differs from its target; true only when all
     * seven match.
     */
    private boolean isSolved() {
        for (int i = 0; i < numberStates.length; i++) {
            if (numberStates[i] != numberRight[i]) return false;
        }

        for (int i = 0; i < bulbStates.length; i++) {
            if (bulbStates[i] != bulbRight[i]) return false;
        }

        return true;
    }

    private void checkSolved() {
        if (isSolved()) {
            Gdx.app.log("BoxWithPasswordAndBulbs", "ok");
            LogicHelper.setEvent("room2_box_with_password_and_bulbs_done");
            getGameStage().loadScene(BoxWithPasswordAndBulbs.class);
        }
    }
}
