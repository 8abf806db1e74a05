package com.brivarix.gunfight.desktop;

import com.brivarix.gunfight.GunFightGame;
import com.brivarix.gunfight.utils.IActivityRequestHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in an 800x480 desktop window and answers its platform requests. There is no ad
 * network on the desktop: banner and fullscreen ad requests go to AdStandIn, which only logs them.
 */
public class DesktopLauncher implements IActivityRequestHandler {

    private static final String TAG = "DesktopLauncher";

    private AdStandIn ads = new AdStandIn();

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("GunFight: Dead or Alive");
        config.setWindowedMode(800, 480);
        // The launcher is also the request handler, so the game's link, exit and ad requests come
        // to the methods below.
        new Lwjgl3Application(new GunFightGame(new DesktopLauncher()), config);
    }

    @Override
    public void openURL(String url) {
        Gdx.app.log(TAG, "open " + url);
        // Passes the link to the desktop's default handler through libGDX.
        Gdx.net.openURI(url);
    }

    @Override
    public void willExit() {
        // Ends the application loop; libGDX pauses and disposes the game on the way out.
        Gdx.app.exit();
    }

    @Override
    public void setAdsVisible(boolean adsVisible) {
        ads.setBannerVisible(adsVisible);
    }

    @Override
    public void showFullscreenAd() {
        ads.showFullscreenAd();
    }
}
