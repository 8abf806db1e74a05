/*
 * Keeps story progress for one game part in a preferences file: boolean event flags keyed by name,
 * a coin count and the class name of the last location. All three share one file, so clear resets
 * all of them at once. setPartPrefix must be called before any other method, because pref starts
 * null.
 */
package com.brivarix.gunfight.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LogicHelper {

    /**
     * These keys start with an underscore, which keeps them separate from event names that have
     * none.
     */
    private static final String coinsAmountKey = "_coint_amount";
    private static final String lastLocationKey = "_lastLocation";
    private static Preferences pref;

    public static boolean isEvent(String k) {
        return pref.getBoolean(k, false);
    }

    public static void setEvent(String k) {
        setEvent(k, true);
    }

    /**
     * Each change is logged and flushed at once. Passing false keeps the key but makes isEvent
     * return false.
     */
    public static void setEvent(String k, boolean f) {
        Gdx.app.log("LogicHelper", k + " = " + f);
        pref.putBoolean(k, f);
        pref.flush();
    }

    public static void clear() {
        pref.clear();
        pref.flush();
    }

    public static void setLastLocationClassName(String className) {
        pref.putString(lastLocationKey, className);
        pref.flush();
    }

    public static String getLastLocationClassName() {
        return pref.getString(lastLocationKey);
    }

    public static void addCoin() {
        int coins = pref.getInteger(coinsAmountKey);
        pref.putInteger(coinsAmountKey, ++coins);
        pref.flush();
    }

    /**
     * With too few coins the count stays as it is and false is returned. For example, with 5
     * coins, removeCoins(3) leaves 2 and returns true, while removeCoins(7) returns false and
     * leaves 5.
     */
    public static boolean removeCoins(int amount) {
        int currentCoinsAmount = getCoinsAmount();
        if(currentCoinsAmount < amount) {
            return false;
        } else {
            pref.putInteger(coinsAmountKey, currentCoinsAmount - amount);
            pref.flush();
            return true;
        }
    }

    public static int getCoinsAmount() {
        return pref.getInteger(coinsAmountKey, 0);
    }

    public static void setPartPrefix(String partPrefix) {
        pref = Gdx.app.getPreferences("GunFight: Dead or Alive" + partPrefix + "_Logic");
    }

}
