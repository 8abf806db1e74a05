/*
 * Stores the player's items as keys in a preferences file for each game part, and rebuilds an
 * Inventory from them. setPartPrefix must run first, because every other method uses the
 * preferences it opens. load then restores each stored key as an item and registers the item
 * combinations.
 */
package com.brivarix.gunfight.helpers;

import com.brivarix.gunfight.screens.stage.hud.Inventory;
import com.brivarix.gunfight.utils.Association;
import com.brivarix.gunfight.utils.Pair;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

public class InventoryHelper {

    /**
     * Null until setPartPrefix is called; each part prefix gets its own preferences file.
     */
    private static Preferences pref;

    public static void initDebug(Inventory inventory) {
    }

    public static void load(Inventory inventory) {

        // Every stored key becomes an item, whatever its value. An empty file restores no items,
        // but the associations below are still registered.
        for(Map.Entry<String, ?> e : pref.get().entrySet()) {
            inventory.addThing(e.getKey(), false);
        }

        inventory.addAssociation(new Association(new Pair("gun", "charger"), "gun_loaded"));
        inventory.addAssociation(new Association(new Pair("revolver_empty", "bullets"), "revolver"));
        // After the base apply runs, "matches" is added back to the inventory, so the player has
        // matches again after lighting the lamp.
        inventory.addAssociation(new Association(new Pair("unlit_lamp", "matches"), "lamp") {
            @Override
            public void onApply() {
                super.onApply();
                inventory.addThing("matches", false);
            }
        });
    }

    public static void addThing(String s) {
        // Only the key's presence counts (containsThing uses contains). Flushing at once writes
        // the change to storage.
        pref.putBoolean(s, true);
        pref.flush();
    }

    public static void removeThing(String s) {
        pref.remove(s);
        pref.flush();
    }

    public static boolean containsThing(String s) {
        return pref.contains(s);
    }

    public static void clear() {
        pref.clear();
        pref.flush();
    }

    public static void setPartPrefix(String partPrefix) {
        pref = Gdx.app.getPreferences("GunFight: Dead or Alive" + partPrefix + "_Inventory");
    }

}
