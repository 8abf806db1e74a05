/*
 * Holds three scene-navigation buttons (back, left and right), all hidden at first. showNav
 * reveals the button picked by the BACK, LEFT or RIGHT constant and points it at a GameStage and a
 * target scene class. A click then asks that stage to load the scene. Each button also shrinks
 * slightly while pressed.
 */
package com.brivarix.gunfight.screens.stage.hud;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class NavigationGroup extends Group {

    /**
     * The values showNav accepts; any other value makes it return without touching a button.
     */
    public static final int BACK = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private NavButton backButton;
    private NavButton leftButton;
    private NavButton rightButton;

    public NavigationGroup(TextureAtlas uiAtlas) {
        backButton = new NavButton(
                new TextureRegionDrawable(uiAtlas.findRegion("back")),
                new TextureRegionDrawable(uiAtlas.findRegion("back_down")));
        // Back sits in the bottom-right corner, 10 in from the bottom and from x 800. The arrows
        // sit 15 in from each side, centred on y 240.
        backButton.setPosition(800 - backButton.getWidth() - 10, 10);
        leftButton = new NavButton(
                new TextureRegionDrawable(uiAtlas.findRegion("arrow_left")),
                new TextureRegionDrawable(uiAtlas.findRegion("arrow_left_down")));
        leftButton.setPosition(15, 240 - leftButton.getHeight() / 2);
        rightButton = new NavButton(
                new TextureRegionDrawable(uiAtlas.findRegion("arrow_right")),
                new TextureRegionDrawable(uiAtlas.findRegion("arrow_right_down")));
        rightButton.setPosition(800 - rightButton.getWidth() - 15, 240 - rightButton.getHeight() / 2);
        addActor(backButton);
        addActor(leftButton);
        addActor(rightButton);
        // Buttons stay hidden until showNav reveals them.
        hideAllNav();
    }

    public void showNav(int navConst, GameStage stage, Class<? extends AbstractScene> scene) {
        NavButton button;
        switch (navConst) {
            case BACK:
                button = backButton;
                break;
            case LEFT:
                button = leftButton;
                break;
            case RIGHT:
                button = rightButton;
                break;
            default:
                return;
        }
        // Replaces any earlier stage and target, so calling again for the same button retargets
        // it.
        button.setVisible(true);
        button.setGameStage(stage);
        button.setToScene(scene);
    }

    public void hideAllNav() {
        // Only visibility changes; each button keeps its old stage and target until the next
        // showNav.
        backButton.setVisible(false);
        leftButton.setVisible(false);
        rightButton.setVisible(false);
    }

    public NavButton getBackButton() {
        return backButton;
    }

    public NavButton getLeftButton() {
        return leftButton;
    }

    public NavButton getRightButton() {
        return rightButton;
    }

    /**
     * An inner class with a private constructor, so only NavigationGroup creates these buttons.
     */
    public class NavButton extends Button {
        private GameStage gameStage;
        private Class<? extends AbstractScene> toScene;

        private NavButton(Drawable up, Drawable down) {
            super(up, down);
            // Transform is switched on so the scale set on touch takes effect when drawing. The
            // origin is centred so the button shrinks toward its middle.
            setTransform(true);
            setOrigin(getWidth() / 2, getHeight() / 2);
            addListener(new InputListener() {
                // Returning true makes this listener receive the matching touchUp, which restores
                // full scale.
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.getListenerActor().setScale(0.95f);
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    event.getListenerActor().setScale(1f);
                }
            });
            addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // Does nothing until showNav has supplied both a stage and a target scene.
                    if (gameStage != null && toScene != null) gameStage.loadScene(toScene);
                }
            });
        }

        public void setToScene(Class<? extends AbstractScene> toScene) {
            this.toScene = toScene;
        }

        public void setGameStage(GameStage gameStage) {
            this.gameStage = gameStage;
        }
    }
}
