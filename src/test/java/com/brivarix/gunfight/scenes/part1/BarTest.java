/*
 * Walks through the saloon's puzzles. The three cowboys are shot in turn with the holster, the
 * barman sells whiskey for a coin, the card wins key2 at the game table, and the ring buys the
 * safe password from the girl. Each test gives items or coins and opens one scene. It then taps
 * screen points and lets time pass for animations before checking inventory, coins and events.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.bar.Bar;
import com.brivarix.gunfight.scenes.part1.bar.Bar2;
import com.brivarix.gunfight.scenes.part1.bar.Barmen;
import com.brivarix.gunfight.scenes.part1.bar.GameTable;
import com.brivarix.gunfight.scenes.part1.bar.Girl;
import com.brivarix.gunfight.scenes.part1.bar.Table;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class BarTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    @Test
    public void theThreeCowboysShotWithTheHolsterOpenTheBarsWays() {
        giveThings(PART, "holster", "pass");
        GameStage stage = openScene(PART, Bar.class);
        // This first tap starts the opening dialog, and the 6.1 s that follow let it end before
        // any item is used.
        tap(stage, 240, 226);
        pass(stage, 6.1f);

        select(stage, "pass");
        tap(stage, 69, 173);
        pass(stage, 4.5f);
        // The pass is the wrong item, so cowboy 1 stays alive.
        assertFalse(LogicHelper.isEvent("bar_cowboy_1_is_dead"));

        select(stage, "holster");
        tap(stage, 69, 173);
        pass(stage, 4.5f);
        tap(stage, 190, 196);
        pass(stage, 4.5f);
        // After two cowboys the holster is still held and the left way stays hidden. Only the
        // third shot uses up the holster and shows the way.
        assertTrue(has("holster"));
        assertFalse(stage.getHUD().getNavigationGroup().getLeftButton().isVisible());
        tap(stage, 303, 177);
        pass(stage, 4.5f);
        assertTrue(LogicHelper.isEvent("bar_cowboy_3_is_dead"));
        assertFalse(has("holster"));
        assertTrue(stage.getHUD().getNavigationGroup().getLeftButton().isVisible());

        // With the fight over, the table can be reached, and after going back to Bar the way left
        // leads to Bar2.
        tap(stage, 234, 217);
        pass(stage, 1);
        assertEquals(Table.class, stage.getCurrentScene().getClass());
        stage.loadScene(Bar.class);
        pass(stage, 1);
        tap(stage, 45, 240);
        pass(stage, 1);
        assertEquals(Bar2.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void cowboysKilledBeforeTheyStartFiringNeverFire() {
        giveThings(PART, "holster");
        GameStage stage = openScene(PART, Bar.class);
        select(stage, "holster");
        tap(stage, 240, 226);
        // Cowboy 1 falls during the opening dialog, cowboy 3 between its end and his first shot.
        tap(stage, 69, 173);
        pass(stage, 4.1f);
        tap(stage, 303, 177);
        pass(stage, 4);
        assertTrue(LogicHelper.isEvent("bar_cowboy_3_is_dead"));
        // None of the shot or blood images may appear, since no cowboy got to fire.
        assertFalse(shows(stage, "bar/things/shot2.png"));
        assertFalse(shows(stage, "bar/things/blood1.png"));
        assertFalse(shows(stage, "bar/things/blood2.png"));
    }

    /**
     * Taps the barman and waits 0.6 s for the offer, then taps yes and waits another 0.6 s.
     */
    private void buyWhiskey(GameStage stage) {
        tap(stage, 229, 255);
        pass(stage, 0.6f);
        tapThing(stage, 382, 213);
        pass(stage, 0.6f);
    }

    @Test
    public void theBarmanSellsTheWhiskeyForACoin() {
        GameStage stage = openScene(PART, Barmen.class);
        buyWhiskey(stage);
        // Without a coin the offer sells nothing.
        assertFalse(has("whiskey"));

        LogicHelper.addCoin();
        // Four seconds go by before the barman is asked again.
        pass(stage, 4);
        buyWhiskey(stage);
        assertTrue(has("whiskey"));
        assertEquals(0, LogicHelper.getCoinsAmount());
    }

    @Test
    public void aSecondTapOnYesDuringTheFadeBuysNothingMore() {
        LogicHelper.setPartPrefix(PART);
        // Two coins make the count tell: one purchase leaves 1, while a purchase repeated by the
        // second tap would leave 0.
        LogicHelper.addCoin();
        LogicHelper.addCoin();
        GameStage stage = openScene(PART, Barmen.class);
        tap(stage, 229, 255);
        pass(stage, 0.6f);
        // Both taps on "yes" land before the next frame.
        tapThing(stage, 382, 213);
        tapThing(stage, 382, 213);
        pass(stage, 0.6f);
        assertEquals(1, LogicHelper.getCoinsAmount());
    }

    @Test
    public void theCardWinsKey2AndACoinAtTheGameTable() {
        giveThings(PART, "card", "pass");
        GameStage stage = openScene(PART, GameTable.class);
        select(stage, "pass");
        // The pass is the wrong item here, so key2 stays ungiven until the card is used.
        tap(stage, 433, 265);
        assertFalse(has("key2"));
        select(stage, "card");
        tap(stage, 433, 265);
        assertTrue(has("key2"));
        assertFalse(has("card"));
        assertEquals(1, LogicHelper.getCoinsAmount());
    }

    @Test
    public void theRingBuysTheSafePasswordFromTheGirl() {
        giveThings(PART, "ring", "pass");
        GameStage stage = openScene(PART, Girl.class);
        select(stage, "pass");
        tap(stage, 249, 240);
        assertFalse(has("safe_password"));
        select(stage, "ring");
        tap(stage, 249, 240);
        assertTrue(has("safe_password"));
        assertFalse(has("ring"));
    }
}
