package com.brivarix.gunfight.desktop;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the ad network, which the desktop build does not have: it shows nothing and only
 * logs the banner and fullscreen ads it would show.
 */
public class AdStandIn {

    private static final String TAG = "AdStandIn";

    public void setBannerVisible(boolean visible) {
        Gdx.app.log(TAG, visible ? "banner shown" : "banner hidden");
    }

    public void showFullscreenAd() {
        Gdx.app.log(TAG, "fullscreen ad shown");
    }
}
