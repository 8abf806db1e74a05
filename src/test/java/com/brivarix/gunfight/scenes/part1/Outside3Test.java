/*
 * Covers the gallows and the jail entrance. The tests cover the tutorial at the gallows close-up,
 * the knife cutting the rope, and trading the hat for the key and the cigarette for matches at the
 * guard. They also load the gun with the kernel and light its fuse to blow open the way to the
 * second street. Every test but the first calls skipTutorial.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside_2.Outside_2;
import com.brivarix.gunfight.scenes.part1.Outside_3.Enter;
import com.brivarix.gunfight.scenes.part1.Outside_3.Fetil;
import com.brivarix.gunfight.scenes.part1.Outside_3.Gallows;
import com.brivarix.gunfight.scenes.part1.Outside_3.GallowsClose;
import com.brivarix.gunfight.scenes.part1.Outside_3.Gun;
import com.brivarix.gunfight.scenes.part1.room_1.Room_1;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import org.junit.Test;

import static org.junit.Assert.*;

public class Outside3Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    @Test
    public void theGallowsTutorialEndsOnTheUseItemTooltip() {
        GameStage stage = openScene(PART, GallowsClose.class);
        // Two taps step through the tutorial, the second one 50 to the right of the inventory's
        // left edge. After that the use-item tooltip has to be showing.
        tap(stage, 60, 60);
        pass(stage, 0.5f);
        tap(stage, stage.getHUD().getInventory().getX() + 50, 40);
        pass(stage, 0.5f);
        Tooltip useItem = (Tooltip) find(stage, "_tooltip_gallows_close_use_item");
        assertEquals(Tooltip.TooltipType.USE_ITEM, useItem.getType());
    }

    @Test
    public void theKnifeCutsTheRopeAndTheCrowbarAndHatAreTaken() {
        skipTutorial();
        giveThings(PART, "knife");
        GameStage stage = openScene(PART, GallowsClose.class);
        // An empty-handed tap on the rope gives nothing; the knife is needed to cut it.
        tap(stage, 385, 392);
        assertFalse(has("rope"));
        select(stage, "knife");
        tap(stage, 385, 392);
        assertTrue(has("rope"));
        assertFalse(has("knife"));
        tapThing(stage, 440, 85);
        assertTrue(has("crowbar"));

        // Gallows is loaded and given 1 s to appear before its hat is taken.
        stage.loadScene(Gallows.class);
        pass(stage, 1);
        tapThing(stage, 168, 117);
        assertTrue(has("hat"));
    }

    @Test
    public void theHatBuysTheKeyAndTheKeyOpensTheDoor() {
        skipTutorial();
        giveThings(PART, "hat", "cigarette");
        GameStage stage = openScene(PART, Enter.class);
        // The door stays shut without the key, and the cigarette does not buy the key either.
        tap(stage, 544, 240);
        assertFalse(LogicHelper.isEvent("enter_is_open_door"));
        select(stage, "cigarette");
        tap(stage, 301, 240);
        assertFalse(has("key"));

        select(stage, "hat");
        tap(stage, 301, 240);
        assertTrue(has("key"));
        assertFalse(has("hat"));
        select(stage, "key");
        tap(stage, 544, 240);
        assertTrue(LogicHelper.isEvent("enter_is_open_door"));
        tap(stage, 544, 240);
        pass(stage, 1);
        assertEquals(Room_1.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void theCigaretteBuysTheMatchesOnlyWhileTheGuardSpeaks() {
        skipTutorial();
        // The test starts with the enter_is_hat event already set.
        setEvents(PART, "enter_is_hat");
        giveThings(PART, "cigarette");
        GameStage stage = openScene(PART, Enter.class);
        select(stage, "cigarette");
        // The first tap only makes the guard speak.
        tap(stage, 301, 240);
        assertFalse(has("matches"));
        tap(stage, 301, 240);
        assertTrue(has("matches"));
        assertFalse(has("cigarette"));
    }

    @Test
    public void theKernelArmsTheGunAndTheLitFuseBlowsTheWayOpen() throws InterruptedException {
        skipTutorial();
        giveThings(PART, "kernel", "matches");
        GameStage stage = openScene(PART, Gun.class);
        select(stage, "matches");
        // Matches on the unloaded gun use up nothing and leave the scene on Gun.
        tap(stage, 343, 245);
        assertTrue(has("matches"));
        assertEquals(Gun.class, stage.getCurrentScene().getClass());

        select(stage, "kernel");
        tap(stage, 343, 245);
        assertFalse(has("kernel"));
        // Once the kernel is in, a tap on the gun goes to the fuse close-up, Fetil.
        tap(stage, 343, 245);
        pass(stage, 1);
        assertEquals(Fetil.class, stage.getCurrentScene().getClass());

        select(stage, "matches");
        tap(stage, 343, 245);
        assertFalse(has("matches"));
        // The fuse burns for 17 frames of 0.135 s, then the gun fires.
        pass(stage, 3.5f);
        // After the fuse has burnt, the scene is back on Gun, but the boom has not finished yet.
        assertEquals(Gun.class, stage.getCurrentScene().getClass());
        // runTimers fires the pending timers, and 2.2 s more lets gun_boom_finish be set.
        runTimers();
        pass(stage, 2.2f);
        assertTrue(LogicHelper.isEvent("gun_boom_finish"));
        // The blast has opened the way, and a tap on it leads to Outside_2.
        tap(stage, 557, 295);
        pass(stage, 1);
        assertEquals(Outside_2.class, stage.getCurrentScene().getClass());
    }
}
