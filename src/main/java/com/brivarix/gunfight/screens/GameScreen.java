/*
 * Runs one part of the game on a GameStage. loadPart stores the part prefix for the helpers,
 * builds the stage with a BlackLinesGroup, loads a scene and starts a fade-out. render, resize and
 * dispose all use that stage, so loadPart must run before the screen is shown, as MenuScreen does
 * before setScreen.
 */
package com.brivarix.gunfight.screens;

import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside.Outside;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.brivarix.gunfight.utils.BlindEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GameScreen implements Screen {
    public static final String TAG = "GunFight";
    public static final int STAGE_WIDTH = 800;
    public static final int STAGE_HEIGHT = 480;

    public static final String PREFIX_PART1 = "part1";
    public static final String PREFIX_PART2 = "part2";

    /**
     * Static, so it holds whichever part was loaded last, across screen instances.
     */
    public static String currentPartPrefix;


    private GameStage gameStage;
    private BlackLinesGroup blackGroup;


    /**
     * Prefixes are set first so that the last-location lookup below runs with the chosen part's
     * prefix already in place.
     */
    public void loadPart(String partPrefix) {
        currentPartPrefix = partPrefix;
        InventoryHelper.setPartPrefix(partPrefix);
        LogicHelper.setPartPrefix(partPrefix);

        // The viewport world is larger than 800 by 480. With resize centring the camera at (400,
        // 240), about 50 units of margin show to the left and right and about 30 above and below.
        gameStage = new GameStage(new StretchViewport(901.4085f, 540.8451f));

        blackGroup = new BlackLinesGroup();
        blackGroup.load();
        gameStage.addActor(blackGroup);

        Gdx.input.setInputProcessor(gameStage);
        String lastLocation = LogicHelper.getLastLocationClassName();
        // With no saved location, a part1 prefix starts in part1's Outside scene and any other
        // prefix in part2's.
        if (lastLocation == null || lastLocation.length() == 0) {
            if (partPrefix.equals(PREFIX_PART1)) {
                gameStage.loadScene(Outside.class);
            } else {
                gameStage.loadScene(com.brivarix.gunfight.scenes.part2.Outside.Outside.class);
            }
        } else {
            // A saved class name that cannot be found is only logged; no scene is loaded, but the
            // fade still runs.
            try {
                gameStage.loadScene((Class) Class.forName(lastLocation));
            } catch (ClassNotFoundException e) {
                Gdx.app.log(TAG, "last location not found", e);
            }
        }

        new BlindEffect().fadeOut(gameStage, 3);
    }

    public GameStage getGameStage() {
        return gameStage;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gameStage.act(delta);
        gameStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        gameStage.getViewport().update(width, height, true);
        // Replaces the centring done by update, so the camera stays on the middle of the 800 by
        // 480 area; 800 / 2 and 480 / 2 give (400, 240).
        gameStage.getCamera().position.set(STAGE_WIDTH / 2, STAGE_HEIGHT / 2, 0);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // The null check covers hide on a screen whose loadPart never ran.
        if (gameStage != null) {
            gameStage.dispose();
        }
    }
}
