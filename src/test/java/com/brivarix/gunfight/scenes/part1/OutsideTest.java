/*
 * Covers the first street's puzzles scene by scene. The knife lies on the bench and the bucket is
 * filled at the well. The crowbar breaks the box with hay, and the horse is tied and fed so it
 * moves off the badge. The badge, whiskey and pass are then used at the gunshop and the saloon.
 * Every test skips the tutorial first, then gives items and opens the one scene it needs.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside.Bench;
import com.brivarix.gunfight.scenes.part1.Outside.BoxWithHay;
import com.brivarix.gunfight.scenes.part1.Outside.Gunshop;
import com.brivarix.gunfight.scenes.part1.Outside.Horse;
import com.brivarix.gunfight.scenes.part1.Outside.HorseZoom;
import com.brivarix.gunfight.scenes.part1.Outside.Saloon;
import com.brivarix.gunfight.scenes.part1.Outside.Stone;
import com.brivarix.gunfight.scenes.part1.Outside.Well;
import com.brivarix.gunfight.scenes.part1.bar.Bar;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class OutsideTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    @Before
    public void skipTheTutorial() {
        skipTutorial();
    }

    @Test
    public void theKnifeIsTakenFromTheBench() {
        GameStage stage = openScene(PART, Bench.class);
        tap(stage, 392, 226);
        assertTrue(has("knife"));
    }

    @Test
    public void theBucketIsFilledAtTheWell() {
        // The knife goes in as a wrong item, so the well must leave the bucket untouched when the
        // knife is used.
        giveThings(PART, "bucket", "knife");
        GameStage stage = openScene(PART, Well.class);
        select(stage, "knife");
        tap(stage, 397, 267);
        assertTrue(has("bucket"));

        // Using the bucket puts it into the well. The first tap on the rope does not give the
        // filled bucket yet; only the second does.
        select(stage, "bucket");
        tap(stage, 397, 267);
        assertFalse(has("bucket"));
        tapThing(stage, 335, 163);
        assertFalse(has("bucket_with_water"));
        tapThing(stage, 335, 163);
        assertTrue(has("bucket_with_water"));
    }

    @Test
    public void theCrowbarBreaksTheBoxWithHayAndIsKeptWhileTheOtherBoxStands() {
        giveThings(PART, "crowbar", "knife");
        GameStage stage = openScene(PART, BoxWithHay.class);
        select(stage, "knife");
        tap(stage, 401, 270);
        // The knife leaves the box whole.
        assertFalse(LogicHelper.isEvent("box_with_hay_broken"));

        select(stage, "crowbar");
        tap(stage, 401, 270);
        assertTrue(LogicHelper.isEvent("box_with_hay_broken"));
        // The crowbar is kept after this first box, since room_1_destroy_box is not set. A tap on
        // the broken box then gives the hay.
        assertTrue(has("crowbar"));
        tap(stage, 401, 270);
        assertTrue(has("hay"));
    }

    @Test
    public void theCrowbarIsUsedUpOnTheSecondBox() {
        giveThings(PART, "crowbar");
        // With room_1_destroy_box set, the other box is already broken, so breaking this one uses
        // up the crowbar.
        setEvents(PART, "room_1_destroy_box");
        GameStage stage = openScene(PART, BoxWithHay.class);
        select(stage, "crowbar");
        tap(stage, 401, 270);
        assertFalse(has("crowbar"));
    }

    @Test
    public void theRopeAndTheHayMoveTheHorseToTheBadge() {
        giveThings(PART, "rope", "hay");
        GameStage stage = openScene(PART, HorseZoom.class);
        // Hay alone does not move an untied horse.
        select(stage, "hay");
        tap(stage, 393, 283);
        // Hay on an untied horse is not used up.
        assertTrue(has("hay"));

        // The rope is tied in the horse's wide view, which sets horse_tied_rope.
        stage.loadScene(Horse.class);
        pass(stage, 1);
        select(stage, "rope");
        tap(stage, 500, 150);
        assertFalse(has("rope"));
        assertTrue(LogicHelper.isEvent("horse_tied_rope"));

        // Back in the close-up, the tied horse takes the hay, and the scene returns to Horse with
        // the hay gone.
        tap(stage, 206, 345);
        pass(stage, 1);
        assertEquals(HorseZoom.class, stage.getCurrentScene().getClass());
        select(stage, "hay");
        tap(stage, 393, 283);
        pass(stage, 1);
        assertEquals(Horse.class, stage.getCurrentScene().getClass());
        assertFalse(has("hay"));

        // Once the horse has moved, the way to Stone leads to where the badge lies.
        tap(stage, 558, 137);
        pass(stage, 1);
        assertEquals(Stone.class, stage.getCurrentScene().getClass());
        tapThing(stage, 417, 136);
        assertTrue(has("badge"));
    }

    @Test
    public void theBadgeOpensTheGunshop() {
        // Hay is the wrong item in all three street-door tests below.
        giveThings(PART, "badge", "hay");
        GameStage stage = openScene(PART, Gunshop.class);
        select(stage, "hay");
        tap(stage, 471, 219);
        assertFalse(LogicHelper.isEvent("gunshop_opened"));

        select(stage, "badge");
        tap(stage, 471, 219);
        assertTrue(LogicHelper.isEvent("gunshop_opened"));
        assertFalse(has("badge"));
        // Once opened, the door leads into the gunshop package's Gunshop scene, a different class
        // with the same simple name.
        tap(stage, 408, 279);
        pass(stage, 1);
        assertEquals(com.brivarix.gunfight.scenes.part1.gunshop.Gunshop.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void theWhiskeyBuysTheCard() {
        giveThings(PART, "whiskey", "hay");
        // The card is traded on the same Gunshop street scene, at a different point from the door.
        GameStage stage = openScene(PART, Gunshop.class);
        select(stage, "hay");
        tap(stage, 194, 262);
        assertFalse(has("card"));
        select(stage, "whiskey");
        tap(stage, 194, 262);
        assertTrue(has("card"));
        assertFalse(has("whiskey"));
    }

    @Test
    public void thePassOpensTheSaloon() {
        giveThings(PART, "pass", "hay");
        GameStage stage = openScene(PART, Saloon.class);
        select(stage, "hay");
        tap(stage, 408, 265);
        assertFalse(LogicHelper.isEvent("saloon_opened"));
        select(stage, "pass");
        tap(stage, 408, 265);
        assertTrue(LogicHelper.isEvent("saloon_opened"));
        // Once opened, a tap at the saloon door leads to Bar after 1 s.
        tap(stage, 403, 286);
        pass(stage, 1);
        assertEquals(Bar.class, stage.getCurrentScene().getClass());
    }
}
