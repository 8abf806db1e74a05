/*
 * Covers the second street's puzzles. The bucket of water puts out the wagon fire for bullets, the
 * stat and a coin. Five revolver shots at the bottles earn the pass, the cell key and a coin, and
 * the valve drains the barrel so the ring can be reached.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside_2.Barrel;
import com.brivarix.gunfight.scenes.part1.Outside_2.BarrelDown;
import com.brivarix.gunfight.scenes.part1.Outside_2.BarrelUp;
import com.brivarix.gunfight.scenes.part1.Outside_2.GunBarrels;
import com.brivarix.gunfight.scenes.part1.Outside_2.Wagon;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class Outside2Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    @Test
    public void theBucketOfWaterPutsOutTheWagonFire() {
        giveThings(PART, "bucket_with_water", "pass");
        GameStage stage = openScene(PART, Wagon.class);
        select(stage, "pass");
        tap(stage, 400, 240);
        assertFalse(LogicHelper.isEvent("outside_2_fire_clear"));

        select(stage, "bucket_with_water");
        tap(stage, 400, 240);
        // Throwing the water uses up the bucket, and three things are then taken from the wagon.
        assertFalse(has("bucket_with_water"));
        tapThing(stage, 286, 204);
        tapThing(stage, 404, 178);
        tapThing(stage, 264, 115);
        assertTrue(has("bullets"));
        assertTrue(has("stat"));
        assertEquals(1, LogicHelper.getCoinsAmount());
    }

    /**
     * Lower-left corners of the five bottles. The test taps 42 right and 40 up from each, so the
     * first bottle is hit at 187, 260, the same point the pass is tried on.
     */
    private static final float[][] BOTTLES = {{145, 220}, {245, 270}, {363, 217}, {474, 220}, {575, 265}};

    @Test
    public void fiveShotsAtTheBottlesEarnTheBarrelsReward() throws InterruptedException {
        giveThings(PART, "revolver", "pass");
        GameStage stage = openScene(PART, Barrel.class);
        // With the revolver held, this tap at the barrel leads to the shooting view GunBarrels.
        // Without it, the scene stays on Barrel, as theBarrelWantsTheRevolver checks.
        tap(stage, 266, 312);
        pass(stage, 1);
        assertEquals(GunBarrels.class, stage.getCurrentScene().getClass());

        select(stage, "pass");
        tap(stage, 187, 260);
        // A wrong item fires nothing, and the scene stays on GunBarrels.
        pass(stage, 2.5f);
        assertEquals(GunBarrels.class, stage.getCurrentScene().getClass());

        select(stage, "revolver");
        for (float[] bottle : BOTTLES) {
            tap(stage, bottle[0] + 42, bottle[1] + 40);
            pass(stage, 2.5f);
        }
        // After the fifth bottle the scene is back on Barrel and the revolver is gone. The rewards
        // are checked only after runTimers.
        assertEquals(Barrel.class, stage.getCurrentScene().getClass());
        assertFalse(has("revolver"));
        runTimers();
        assertTrue(has("pass"));
        assertTrue(has("cellkey"));
        assertEquals(1, LogicHelper.getCoinsAmount());
    }

    @Test
    public void theBarrelWantsTheRevolver() {
        GameStage stage = openScene(PART, Barrel.class);
        tap(stage, 266, 312);
        pass(stage, 1);
        assertEquals(Barrel.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void theValveDrainsTheBarrelForTheRing() {
        giveThings(PART, "valvet", "pass");
        GameStage stage = openScene(PART, BarrelDown.class);
        select(stage, "pass");
        tap(stage, 435, 327);
        assertFalse(LogicHelper.isEvent("barrel_crane_input"));
        select(stage, "valvet");
        tap(stage, 435, 327);
        assertFalse(has("valvet"));
        // The valve only fits onto the crane; a second tap on the crane drains the barrel.
        assertFalse(LogicHelper.isEvent("barrel_is_clear"));
        tap(stage, 435, 327);
        assertTrue(LogicHelper.isEvent("barrel_is_clear"));

        // With the barrel drained, the ring is taken from the view of its top.
        stage.loadScene(BarrelUp.class);
        pass(stage, 1);
        tapThing(stage, 321, 142);
        assertTrue(has("ring"));
    }
}
