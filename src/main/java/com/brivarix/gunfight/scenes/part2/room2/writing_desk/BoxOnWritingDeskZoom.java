/*
 * Runs a six-wheel letter lock in which each wheel image cycles through the eleven letter textures
 * on click. When every wheel shows its target letter, the lock marks the box opened and reloads
 * BoxOnWritingDesk. Wheel state lives in letterIndexes, which the click handlers update and
 * check() compares with rightComb.
 */
package com.brivarix.gunfight.scenes.part2.room2.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

@NavInfo(parent = BoxOnWritingDesk.class)
public class BoxOnWritingDeskZoom extends AbstractScene {
    /**
     * A wheel's position is an index into this array, and the texture for index k is drawables[k],
     * so reordering it changes which letter each index shows.
     */
    private static final Character[] letters = {'A', 'E', 'K', 'L', 'N', 'O', 'S', 'T', 'W', 'Y', 'D'};
    /**
     * Target index for each wheel, compared position by position in check(); its length must match
     * letterImages.
     */
    private static final int[] rightComb = {8, 0, 4, 7, 1, 10};
    private TextureRegionDrawable[] drawables = new TextureRegionDrawable[letters.length];
    private Image[] letterImages = new Image[6];
    private int[] letterIndexes = new int[letterImages.length];

    @Override
    public void create() {
        setBackground("room2/box_on_writing_desk_zoom.jpg");
        getSoundManager().load("sound");

        int i;
        for (i = 0; i < drawables.length; i++) {
            drawables[i] = new TextureRegionDrawable(new TextureRegion(loadTexture("room2/letters/" + letters[i] + ".png")));
        }
        for (i = 0; i < letterImages.length; i++) {
            // Wheel i starts on letter i, so the lock opens showing indexes 0 to 5, and no wheel
            // starts on its target.
            letterImages[i] = new Image(drawables[i]);
            letterIndexes[i] = i;
            letterImages[i].setName(String.valueOf(i));
            // Wheels are spaced about 120 pixels apart, each shifted half a pixel left and one
            // pixel up per index: for example, wheel 2 sits at x = 67 + 119 * 2 = 305, y = 193.
            letterImages[i].setPosition(67 + (120 - 0.5f * i) * i, i + 191);
            letterImages[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    getSoundManager().play("sound");
                    Image letterImage = (Image) event.getListenerActor();
                    // The wheel number comes back from the actor name set above, so every wheel
                    // can share the same handler body.
                    int indexOfLetterImage = Integer.valueOf(letterImage.getName());
                    letterIndexes[indexOfLetterImage]++;
                    // Wraps the last letter back to the first: index 10 plus one gives 11, which
                    // equals letters.length, so it resets to 0.
                    if (letterIndexes[indexOfLetterImage] == letters.length) {
                        letterIndexes[indexOfLetterImage] = 0;
                    }
                    letterImage.setDrawable(drawables[letterIndexes[indexOfLetterImage]]);
                    // Checked after every click; on success the scene is replaced by
                    // BoxOnWritingDesk, which then takes its opened branch.
                    if (check()) {
                        Gdx.app.log("Box", "ok");
                        LogicHelper.setEvent("box_on_writing_desk_opened");
                        getGameStage().loadScene(BoxOnWritingDesk.class);
                    }
                }
            });
            addActor(letterImages[i]);
        }

    }

    private boolean check() {
        for(int i = 0; i < letterIndexes.length; i++) {
            if (letterIndexes[i] != rightComb[i])
                return false;
        }
        return true;
    }
}
