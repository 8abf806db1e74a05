/*
 * Root stage for gameplay: it holds the HUD above the current scene, switches scenes through
 * loadScene and routes key and touch input. loadScene creates the requested scene class by
 * reflection, inserts it beneath everything else and retires the previous scene with either a
 * blink effect or a fade. The isLoading flag blocks touches and further scene loads until that
 * transition ends. After each switch, addNav reads the scene's NavInfo annotation to show the back
 * and arrow buttons, and the location's class name is stored through LogicHelper. reset clears
 * game state and then loads the current scene class again.
 */
package com.brivarix.gunfight.screens.stage;

import com.brivarix.gunfight.GunFightGame;
import com.brivarix.gunfight.helpers.AdHelper;
import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.hud.Inventory;
import com.brivarix.gunfight.screens.stage.hud.NavigationGroup;
import com.brivarix.gunfight.utils.BlindEffect;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class GameStage extends Stage {

    private static final String TAG = "GameStage";

    private HUD hud;
    private AbstractScene currentScene;
    /**
     * Plays the footsteps sound when the player leaves a scene.
     */
    private SoundManager soundManager = new SoundManager("footsteps");
    /**
     * Set at the start of loadScene and cleared when the old scene is gone; touchDown and
     * loadScene return early while it is true.
     */
    private boolean isLoading = false;

    public GameStage(Viewport viewport) {
        super(viewport);
        hud = new HUD();
        addActor(hud);
        InventoryHelper.load(getHUD().getInventory());
        // The inner action completes on its first act, so forever starts the 45-second delay
        // again, and a fullscreen ad is requested every 45 seconds of stage time.
        addAction(forever(delay(45, new Action() {
            @Override
            public boolean act(float delta) {
                GunFightGame.getInstance().getRequestHandler().showFullscreenAd();
                return true;
            }
        })));
    }

    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            // The back key opens the HUD confirm dialog instead of passing the key to actors.
            case Input.Keys.BACK:
                hud.getConfirmDialog().show(this);
                break;

            // R returns true without doing anything, so no actor receives it.
            case Input.Keys.R:
                break;

            default:
                return super.keyDown(keyCode);
        }
        return true;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (isLoading) return false;

        // Runs only when the root has no capture listeners; then any touch that misses the
        // inventory, its items, the hand slot and the popup hides the inventory.
        if (getRoot().getCaptureListeners().size == 0) {
            Vector2 screenV = new Vector2(screenX, screenY);
            // The HUD is hit-tested in its own coordinates, and only touchable actors count.
            Vector2 localV = hud.screenToLocalCoordinates(screenV);
            Actor hitActor = hud.hit(localV.x, localV.y, true);
            Inventory inventory = hud.getInventory();
            // The empty branch leaves the inventory open when the touch lands on one of these
            // actors.
            if (hitActor != null && (hitActor.equals(inventory)
                    || hitActor.equals(hud.getHandSlot())
                    || hitActor.getParent().equals(inventory)
                    || hitActor.equals(hud.getPopup()))) {
            } else {
                inventory.hide();
            }
        }
        // The touch is still dispatched normally, so the hit actor gets its click after the
        // inventory check.
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public void dispose() {
        // currentScene is removed and disposed without a null check, so loadScene must have run at
        // least once before dispose.
        hud.remove();
        hud.dispose();
        hud = null;
        currentScene.remove();
        currentScene.dispose();
        currentScene = null;
        soundManager.dispose();
        super.dispose();
    }

    public void loadScene(Class<? extends AbstractScene> newScene) {
        if (isLoading)
            return;
        isLoading = true;

        // All nav buttons are hidden first; addNav shows again only those of the new scene.
        hud.getNavigationGroup().hideAllNav();
        hud.getInventory().hide();

        Gdx.app.log(TAG, "Loading scene: " + newScene.getSimpleName());
        if (currentScene != null) {
            currentScene.willMoveNextLocation();
            soundManager.play("footsteps");
        }
        // The previous scene is captured in a final local because the transition actions that
        // remove and dispose it run later.
        final AbstractScene prevScene = currentScene;
        try {
            // newInstance needs an accessible constructor with no arguments in the scene class.
            currentScene = newScene.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The stage and inventory are set before create(), so create can use them.
        currentScene.setGameStage(this);
        currentScene.setInventory(hud.getInventory());
        currentScene.create();
        // Index 0 puts the new scene at the bottom of the root, behind the HUD and the outgoing
        // scene, so the old scene covers it until it is removed.
        getRoot().addActorAt(0, currentScene);

        if (prevScene != null) {
            // The blink effect runs only when both the old and new classes are in BLINKSCENES; any
            // other pair uses a 0.7-second fade of the old scene.
            if (BlindEffect.BLINKSCENES.contains(newScene) && BlindEffect.BLINKSCENES.contains(prevScene.getClass())) {
                Gdx.app.log(TAG, "play blink effect");
                // The effect starts transparent and fades in over 1.5 s. At full opacity the old
                // scene is removed and disposed and the new navigation is shown. The effect then
                // fades out over 1.5 s, clears isLoading and removes itself, so the switch takes
                // about 3 s.
                new BlindEffect().play(prevScene.getStage(),
                        sequence(alpha(0f),
                                fadeIn(1.5f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        prevScene.remove();
                                        prevScene.dispose();
                                        addNav(currentScene.getClass());
                                        return true;
                                    }
                                },
                                fadeOut(1.5f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        isLoading = false;
                                        return true;
                                    }
                                },
                                removeActor()
                        ));
            } else {
                // The navigation is shown at once, while the old scene fades out over 0.7 s on top
                // of the new one; isLoading is cleared only when that fade ends.
                addNav(currentScene.getClass());
                prevScene.addAction(sequence(fadeOut(0.7f),
                        run(new Runnable() {
                            public void run() {
                                prevScene.remove();
                                prevScene.dispose();
                                isLoading = false;
                            }
                        })));
            }
        } else {
            // With no previous scene there is nothing to retire, so loading ends at once.
            addNav(currentScene.getClass());
            isLoading = false;
        }

        // Stores the fully qualified class name, not the simple name used in the log.
        LogicHelper.setLastLocationClassName(newScene.getName());

        // Ads are switched per scene only in part one.
        if (GameScreen.currentPartPrefix.equals(GameScreen.PREFIX_PART1))
            AdHelper.setAdsEnabled(newScene);
    }

    /**
     * A scene's NavInfo sets the back button to its parent and the arrows to its left and right
     * scenes; AbstractScene.class marks a button as unused.
     */
    private void addNav(Class<? extends AbstractScene> scene) {
        // A scene without NavInfo gets no navigation buttons at all.
        if (scene.isAnnotationPresent(NavInfo.class)) {
            NavInfo navInfo = scene.getAnnotation(NavInfo.class);
            if (!navInfo.parent().equals(AbstractScene.class)) {
                hud.getNavigationGroup().showNav(NavigationGroup.BACK, this, navInfo.parent());
            }
            if (!navInfo.left().equals(AbstractScene.class)) {
                hud.getNavigationGroup().showNav(NavigationGroup.LEFT, this, navInfo.left());
            }
            if (!navInfo.right().equals(AbstractScene.class)) {
                hud.getNavigationGroup().showNav(NavigationGroup.RIGHT, this, navInfo.right());
            }
        }
    }

    public AbstractScene getCurrentScene() {
        return currentScene;
    }

    public HUD getHUD() {
        return hud;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Clears events, inventory, hand slot and capture listeners, removes every extra root actor,
     * reloads the saved inventory and then builds a fresh instance of the current scene class.
     */
    public void reset() {
        LogicHelper.clear();
        getHUD().getInventory().clear();
        getHUD().getHandSlot().clearImg();
        getRoot().getCaptureListeners().clear();

        // toArray gives a copy to loop over, because remove() changes the root's children array
        // during the loop.
        for (Actor actor : getRoot().getChildren().toArray()) {
            if(!(actor instanceof HUD) && !(actor instanceof AbstractScene))
                actor.remove();
        }

        // Calls updateCoinsAmount even in parts where the coins widget is not attached to the HUD.
        getHUD().getCoins().updateCoinsAmount();
        InventoryHelper.clear();
        InventoryHelper.load(getHUD().getInventory());
        loadScene(getCurrentScene().getClass());
    }
}
