/*
 * Checks the HUD inventory: picking things up, keeping them across scenes and new game screens,
 * opening and closing the bar, the hand slot and its popup, and combining things by dragging one
 * onto another. The bar is toggled by a tap at (60, 60) and needs 0.6 s to open before things in
 * it can be tapped or dragged; dragThing reads both actors' centres from the open inventory.
 */
package com.brivarix.gunfight.screens.stage;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.scenes.part1.gunshop.TableOne;
import com.brivarix.gunfight.scenes.part2.room2.Room2;
import com.brivarix.gunfight.scenes.part2.room2.part2.Room2_2;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.hud.Inventory;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

import static org.junit.Assert.*;

public class InventoryTest extends GameTestSupport {

    private GameStage stage;

    private Inventory inventory() {
        return stage.getHUD().getInventory();
    }

    private void openInventory() {
        tap(stage, 60, 60);
        pass(stage, 0.6f);
    }

    /**
     * Drags from the centre of the first thing to the centre of the second, so the argument order
     * decides which combination is tried.
     */
    private void dragThing(String dragged, String target) {
        Vector2 from = centre(inventory().findActor(dragged));
        Vector2 to = centre(inventory().findActor(target));
        drag(stage, from.x, from.y, to.x, to.y);
    }

    @Test
    public void aPickedUpThingIsStoredAndHandledThroughTheHandSlot() {
        stage = openScene(GameScreen.PREFIX_PART2, Room2_2.class);
        tap(stage, 412, 205);
        assertNotNull(inventory().findActor("crowbar"));
        assertTrue(InventoryHelper.containsThing("crowbar"));
        assertTrue(stage.getHUD().getPopup().isVisible());
        tap(stage, 400, 300);
        assertFalse(stage.getHUD().getPopup().isVisible());

        stage.loadScene(Room2.class);
        pass(stage, 1);
        stage.loadScene(Room2_2.class);
        pass(stage, 1);
        // Leaving and reloading Room2_2 shows the picked-up crowbar is not put back into the
        // scene.
        assertNull(stage.getCurrentScene().findActor("crowbar"));

        openInventory();
        assertTrue(inventory().isShowed());
        tap(stage, 60, 60);
        assertFalse(inventory().isShowed());

        openInventory();
        Vector2 crowbar = centre(inventory().findActor("crowbar"));
        // A first tap on a thing puts it in the hand slot without a popup; a second tap on the
        // same thing opens its popup.
        tap(stage, crowbar.x, crowbar.y);
        assertEquals("crowbar", stage.getHUD().getHandSlot().getImg().getName());
        assertFalse(stage.getHUD().getPopup().isVisible());
        tap(stage, crowbar.x, crowbar.y);
        assertTrue(stage.getHUD().getPopup().isVisible());

        // A new GameScreen loading part 2 rebuilds its inventory from the saved data, so the
        // crowbar is kept across screens.
        GameScreen again = new GameScreen();
        again.loadPart(GameScreen.PREFIX_PART2);
        assertNotNull(again.getGameStage().getHUD().getInventory().findActor("crowbar"));
    }

    @Test
    public void theRevolverIsLoadedOnlyByDraggingItOntoTheBullets() {
        giveThings(GameScreen.PREFIX_PART1, "revolver_empty", "bullets");
        stage = openScene(GameScreen.PREFIX_PART1, TableOne.class);
        openInventory();
        // Bullets dropped onto the empty revolver change nothing; only the other direction gives
        // the loaded revolver and uses up both.
        dragThing("bullets", "revolver_empty");
        assertNull(inventory().findActor("revolver"));
        assertNotNull(inventory().findActor("bullets"));

        dragThing("revolver_empty", "bullets");
        assertNotNull(inventory().findActor("revolver"));
        assertNull(inventory().findActor("revolver_empty"));
        assertNull(inventory().findActor("bullets"));
        assertTrue(InventoryHelper.containsThing("revolver"));
        assertFalse(InventoryHelper.containsThing("bullets"));
    }

    @Test
    public void theLampIsLitWithTheMatchesWhichComeBack() {
        giveThings(GameScreen.PREFIX_PART2, "unlit_lamp", "matches");
        stage = openScene(GameScreen.PREFIX_PART2, Room2.class);
        openInventory();
        // Combining gives the lit lamp and removes the unlit one, while the matches stay in both
        // the bar and the saved inventory.
        dragThing("unlit_lamp", "matches");
        assertNotNull(inventory().findActor("lamp"));
        assertNotNull(inventory().findActor("matches"));
        assertNull(inventory().findActor("unlit_lamp"));
        assertTrue(InventoryHelper.containsThing("matches"));
    }
}
