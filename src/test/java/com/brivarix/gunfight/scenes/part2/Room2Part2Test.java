/*
 * Tests part 2 room 2, part 2. It covers the crowbar on the skeleton wall, the code box worked by
 * repeated taps on digit and bulb columns, and the dynamite chain that ends in the End scene. The
 * code box test holds no items. It reaches the wrong first digit on purpose, checks that the box
 * stays shut, then taps that digit round to the right value.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room2.part2.BoxWithPasswordAndBulbs;
import com.brivarix.gunfight.scenes.part2.room2.part2.BoxWithPasswordAndBulbsZoom;
import com.brivarix.gunfight.scenes.part2.room2.part2.HoleInTheWall;
import com.brivarix.gunfight.scenes.part2.room2.part2.Room2_2;
import com.brivarix.gunfight.scenes.part2.room2.part2.WallWithSkeleton;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room2Part2Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    @Test
    public void theCrowbarBreaksTheSkeletonWallOnKey6() {
        giveThings(PART, "crowbar", "bread");
        GameStage stage = openScene(PART, WallWithSkeleton.class);
        select(stage, "bread");
        tap(stage, 369, 240);
        assertFalse(LogicHelper.isEvent("room2_wall_with_skeleton_was_broken"));
        select(stage, "crowbar");
        tap(stage, 369, 240);
        pass(stage, 3.5f);
        tapThing(stage, 338, 66);
        assertTrue(has("key6"));
    }

    /**
     * Taps the same point the given number of times. A count of 0 taps nothing.
     */
    private static void tapTimes(GameStage stage, float x, float y, int times) {
        for (int i = 0; i < times; i++) tap(stage, x, y);
    }

    @Test
    public void digits3782AndBulbs134OpenTheBoxOnThePieceOfPuzzle() {
        GameStage stage = openScene(PART, BoxWithPasswordAndBulbsZoom.class);
        int[] digits = {4, 7, 8, 2};
        // Digit columns sit 122 apart at x 206, 328, 450 and 572, and get 4, 7, 8 and 2 taps.
        for (int i = 0; i < digits.length; i++) tapTimes(stage, 206 + 122 * i, 263, digits[i]);
        int[] bulbs = {1, 3, 4};
        // Bulb columns sit 120 apart at x 202, 322 and 442, and get 1, 3 and 4 taps.
        for (int i = 0; i < bulbs.length; i++) tapTimes(stage, 202 + 120 * i, 75, bulbs[i]);
        // The first digit shows 4.
        assertEquals(BoxWithPasswordAndBulbsZoom.class, stage.getCurrentScene().getClass());
        // Nine more turn it round to 3.
        tapTimes(stage, 206, 263, 9);
        // The first column has now had 4 + 9 = 13 taps.
        pass(stage, 1);
        assertEquals(BoxWithPasswordAndBulbs.class, stage.getCurrentScene().getClass());
        tapThing(stage, 324, 148);
        assertTrue(has("piece_of_puzzle"));
    }

    @Test
    public void theDynamiteLitWithTheMatchesBlowsTheWallToTheEnd() {
        giveThings(PART, "dynamite", "matches");
        GameStage stage = openScene(PART, HoleInTheWall.class);
        select(stage, "matches");
        tap(stage, 400, 224);
        assertTrue(has("dynamite"));
        select(stage, "dynamite");
        tap(stage, 400, 224);
        assertFalse(has("dynamite"));
        pass(stage, 0.6f);

        // With the dynamite placed, the matches are selected again and used on it through
        // tapThing.
        select(stage, "matches");
        tapThing(stage, 281, 132);
        // The wick burns for 27 frames of 0.15 s, then Room2_2 loads and the wall blows 2 s later.
        pass(stage, 5.5f);
        assertEquals(Room2_2.class, stage.getCurrentScene().getClass());
        // The wick takes 27 × 0.15 = 4.05, so the 5.5 pass covers it. The further 2.5 covers the 2
        // before the explosion event.
        pass(stage, 2.5f);
        assertTrue(LogicHelper.isEvent("room2_explosion"));
        tap(stage, 249, 247);
        pass(stage, 3.5f);
        assertEquals(End.class, stage.getCurrentScene().getClass());
    }
}
