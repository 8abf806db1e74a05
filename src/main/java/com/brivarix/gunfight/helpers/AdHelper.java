/*
 * Switches ads on or off for the current scene and passes visibility requests to the game's
 * request handler. A scene class picks the enabled state, and that state then decides whether
 * later show/hide calls get through. Scenes in the exclusion set keep ads hidden even when other
 * code asks to show them.
 */
package com.brivarix.gunfight.helpers;

import com.brivarix.gunfight.GunFightGame;
import com.brivarix.gunfight.scenes.part1.End;
import com.brivarix.gunfight.scenes.part1.Outside_2.GunBarrels;
import com.brivarix.gunfight.scenes.part1.bar.Bar;
import com.brivarix.gunfight.scenes.part1.room_1.CodeSafe;
import com.brivarix.gunfight.scenes.part1.room_2.Room_2;
import com.brivarix.gunfight.screens.stage.AbstractScene;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdHelper {

    /**
     * Scenes with no ads, matched by exact class; subclasses of these scenes are not in the set,
     * so they still enable ads.
     */
    private final static Set<Class<? extends AbstractScene>> scenesWithoutAds =
            new HashSet<>(Arrays.asList(
                    GunBarrels.class,
                    Bar.class,
                    Room_2.class,
                    CodeSafe.class,
                    End.class
            ));

    /**
     * Starts false, so setAdsVisible does nothing until some scene has enabled ads.
     */
    private static boolean isAdsEnabled = false;

    /**
     * Enables ads unless the scene is one of scenesWithoutAds.
     */
    public static void setAdsEnabled(Class<? extends AbstractScene> scene) {
        setAdsEnabled(!scenesWithoutAds.contains(scene));
    }

    public static void setAdsEnabled(boolean enabled) {
        isAdsEnabled = enabled;
        GunFightGame.getInstance().getRequestHandler().setAdsVisible(enabled);
    }

    /**
     * Unlike setAdsEnabled(boolean), this leaves isAdsEnabled alone. While ads are disabled the
     * request is dropped, so showing ads cannot undo a scene's opt-out.
     */
    public static void setAdsVisible(boolean visible) {
        if(!isAdsEnabled) {
            return;
        }
        GunFightGame.getInstance().getRequestHandler().setAdsVisible(visible);
    }

}
