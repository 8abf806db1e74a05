/*
 * Checks the game HUD while part 1 scenes run: the coin counter and its digit image, refused
 * purchases, the in-game menu dialog, tutorial tooltips that block taps, and the queue of popup
 * messages. Tests tap at fixed stage points and use pass so fades and transitions finish before
 * the HUD is read. A tooltip's done state is kept as an event under its own name, which is how a
 * finished tooltip stays hidden when its scene is loaded again.
 */
package com.brivarix.gunfight.screens.stage;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside.Bench;
import com.brivarix.gunfight.scenes.part1.Outside.Outside;
import com.brivarix.gunfight.scenes.part1.Outside.Saloon;
import com.brivarix.gunfight.scenes.part1.Outside_2.Barrel;
import com.brivarix.gunfight.scenes.part1.bar.Table;
import com.brivarix.gunfight.scenes.part1.gunshop.TableOne;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.MenuScreen;
import com.brivarix.gunfight.screens.dialogs.ConfirmDialog;
import com.brivarix.gunfight.screens.stage.hud.Popup;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

public class HudTest extends GameTestSupport {

    /**
     * The coin group's second child is the digit image, and pictureOf gives its texture path, so
     * the tests compare paths such as ui/0.png.
     */
    private static String digit(GameStage stage) {
        return pictureOf(stage.getHUD().getCoins().getChildren().get(1));
    }

    @Test
    public void aCoinRaisesTheCountAndTheDigit() {
        GameStage stage = openScene(GameScreen.PREFIX_PART1, Table.class);
        assertEquals("ui/0.png", digit(stage));
        tap(stage, 447, 199);
        assertEquals(1, LogicHelper.getCoinsAmount());
        assertEquals("ui/1.png", digit(stage));
    }

    @Test
    public void aPurchaseAboveTheCountIsRefused() {
        LogicHelper.setPartPrefix(GameScreen.PREFIX_PART1);
        // One coin is added under part 1's prefix before the scene opens, so the counter starts at
        // 1, below the holster's price of 2.
        LogicHelper.addCoin();
        GameStage stage = openScene(GameScreen.PREFIX_PART1, TableOne.class);
        // The holster costs 2.
        tap(stage, 179, 256);
        assertEquals(1, LogicHelper.getCoinsAmount());
        assertEquals("ui/1.png", digit(stage));
        assertFalse(InventoryHelper.containsThing("holster"));
    }

    private static ConfirmDialog confirmDialog(GameStage stage) {
        return stage.getHUD().getConfirmDialog();
    }

    @Test
    public void theInGameMenuContinuesOrSavesToTheMenu() {
        GameStage stage = openScene(GameScreen.PREFIX_PART1, TableOne.class);
        tap(stage, 50, 435);
        pass(stage, 0.6f);
        // The confirm dialog counts as shown while it has a parent; continuing removes it from the
        // stage.
        assertNotNull(confirmDialog(stage).getParent());
        tap(stage, 400, 320);
        pass(stage, 0.4f);
        assertNull(confirmDialog(stage).getParent());

        stage.keyDown(Input.Keys.BACK);
        pass(stage, 0.6f);
        assertNotNull(confirmDialog(stage).getParent());
        // Saving to the menu switches the screen to MenuScreen and hides the banner.
        tap(stage, 400, 240);
        assertTrue(game.getScreen() instanceof MenuScreen);
        verify(launcher).setAdsVisible(false);
    }

    @Test
    public void aTooltipCancelsTapsOutsideItsRectangleUntilDone() {
        GameStage stage = openScene(GameScreen.PREFIX_PART1, Outside.class);
        assertNotNull(find(stage, "_tooltip_outside_move"));
        // The well's gate is outside the tooltip's rectangle.
        tap(stage, 685, 194);
        pass(stage, 0.8f);
        assertEquals(Outside.class, stage.getCurrentScene().getClass());

        tap(stage, 517, 260);
        pass(stage, 0.8f);
        assertEquals(Saloon.class, stage.getCurrentScene().getClass());
        // Tapping inside the rectangle both moves to Saloon and marks the tooltip done, stored as
        // an event of the same name.
        assertTrue(LogicHelper.isEvent("_tooltip_outside_move"));

        stage.loadScene(Outside.class);
        pass(stage, 0.8f);
        // Once its event is set, the tooltip is not shown when Outside is loaded again.
        assertNull(find(stage, "_tooltip_outside_move"));
    }

    @Test
    public void aDetailTooltipDoneFromOutsideStopsCancellingTaps() {
        // With the tutorial skipped, the only tooltip is the one built here, with a 100 by 100 tap
        // rectangle at the corner.
        skipTutorial();
        GameStage stage = openScene(GameScreen.PREFIX_PART1, Outside.class);
        Tooltip tooltip = new Tooltip("_tooltip_test_detail");
        tooltip.setType(Tooltip.TooltipType.DETAIL);
        tooltip.getTapRect().set(0, 0, 100, 100);
        tooltip.show(stage);
        tooltip.done();
        // done is called from outside the tooltip before any tap, and after 0.4 s the tap on the
        // gate is no longer cancelled.
        pass(stage, 0.4f);
        // The well's gate.
        tap(stage, 685, 194);
        pass(stage, 0.8f);
        assertNotEquals(Outside.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void theBenchTutorialEndsWithTheBackTapToTheSaloon() {
        GameStage stage = openScene(GameScreen.PREFIX_PART1, Bench.class);
        tap(stage, 392, 226);
        dismissPopup(stage);
        tap(stage, 60, 60);
        pass(stage, 0.6f);
        Vector2 knife = centre(stage.getHUD().getInventory().findActor("knife"));
        // The first tap puts the knife in the hand slot and the second opens its popup.
        tap(stage, knife.x, knife.y);
        tap(stage, knife.x, knife.y);
        assertTrue(stage.getHUD().getPopup().isVisible());
        dismissPopup(stage);
        // Dismissing that popup brings up the go-back tooltip, and the back tap it asks for
        // reaches Saloon.
        assertNotNull(find(stage, "_tooltip_bench_go_back"));
        // The back button, right of the open inventory bar.
        tap(stage, 750, 40);
        pass(stage, 1);
        assertEquals(Saloon.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void queuedPopupMessagesShowOneAtATime() throws InterruptedException {
        setEvents(GameScreen.PREFIX_PART1, "gun_barrels_complete");
        GameStage stage = openScene(GameScreen.PREFIX_PART1, Barrel.class);
        // runTimers fires the scene's scheduled work, which queues three popup messages; each tap
        // at the centre shows the next one, and the last tap hides the popup.
        runTimers();
        Popup popup = stage.getHUD().getPopup();
        assertEquals("part1/things/pass.png", pictureOf(popup.getChildren().get(0)));
        tap(stage, 400, 300);
        assertEquals("part1/things/cellkey.png", pictureOf(popup.getChildren().get(0)));
        tap(stage, 400, 300);
        assertEquals("ui/coins1.png", pictureOf(popup.getChildren().get(0)));
        assertTrue(popup.isVisible());
        tap(stage, 400, 300);
        assertFalse(popup.isVisible());
    }
}
