package com.brivarix.gunfight;

import com.brivarix.gunfight.screens.SplashScreen;
import com.brivarix.gunfight.utils.IActivityRequestHandler;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

/**
 * The game itself: one instance, reached through getInstance(), that holds the platform's request
 * handler and the game's preferences, and starts with the splash screen.
 */
public class GunFightGame extends Game {

    /**
     * Set by the constructor, so getInstance() is null until a GunFightGame is made and then
     * returns the one made last.
     */
    private static GunFightGame instance;

    private IActivityRequestHandler requestHandler;

    public GunFightGame(IActivityRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
        instance = this;
    }

    public static GunFightGame getInstance() {
        return instance;
    }

    public IActivityRequestHandler getRequestHandler() {
        return requestHandler;
    }

    public Preferences getPreferences() {
        // Looked up by name on every call; the tests empty a store of this same name before each
        // test.
        return Gdx.app.getPreferences("GunFight: Dead or Alive");
    }

    @Override
    public void create() {
        // MenuScreen and GameStage handle BACK themselves, so the platform must not close the app
        // on it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        setScreen(new SplashScreen());
    }
}
