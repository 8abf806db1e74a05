/*
 * Tests part 2 room 1: the book that shifts the bookcase, and the circle puzzle that yields key3.
 * The circle test turns each pivot with turn() from angle 0 and checks the success event only
 * after all five circles are set. One circle is reached in two drags.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room1.BookCase;
import com.brivarix.gunfight.scenes.part2.room1.Puzzle;
import com.brivarix.gunfight.scenes.part2.room1.PuzzleZoom;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room1Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    @Test
    public void theBookShiftsTheBookCaseToThePuzzle() {
        giveThings(PART, "book", "bread");
        GameStage stage = openScene(PART, BookCase.class);
        select(stage, "bread");
        tap(stage, 383, 259);
        assertFalse(LogicHelper.isEvent("room1_bookcase_shifted"));
        select(stage, "book");
        tap(stage, 383, 259);
        assertFalse(has("book"));
        // 3.5 passes after the book is used up and before the bookcase is tapped again.
        pass(stage, 3.5f);
        tap(stage, 547, 261);
        pass(stage, 1);
        assertEquals(Puzzle.class, stage.getCurrentScene().getClass());
        tap(stage, 445, 255);
        pass(stage, 1);
        assertEquals(PuzzleZoom.class, stage.getCurrentScene().getClass());
    }

    /** The circles' pivots, in the order of their target angles 115, 350, 300, 180 and 250. */
    private static final float[][] PIVOTS = {{371, 345}, {512, 247}, {459, 82}, {285, 83}, {229, 248}};

    @Test
    public void theCirclesTurnedRightWithThePuzzleDetailUncoverKey3() {
        giveThings(PART, "puzzle_detail", "bread");
        GameStage stage = openScene(PART, PuzzleZoom.class);
        select(stage, "bread");
        tap(stage, 544, 276);
        assertTrue(has("puzzle_detail"));
        select(stage, "puzzle_detail");
        tap(stage, 544, 276);
        assertFalse(has("puzzle_detail"));

        // The same targets as in PIVOTS, written from -180 to 180: 350 is -10, 300 is -60 and 250
        // is -110. Only the first four are used in this loop.
        float[] targets = {115, -10, -60, 180, -110};
        for (int i = 0; i < 4; i++) turn(stage, PIVOTS[i][0], PIVOTS[i][1], 55, 0, targets[i]);
        // Four of five are not enough.
        turn(stage, PIVOTS[4][0], PIVOTS[4][1], 55, 0, -50);
        assertFalse(LogicHelper.isEvent("room1_puzzle_success"));
        // With the earlier drag of -50, this second drag of -60 adds up to -110, which is 250, and
        // the event must now be set.
        turn(stage, PIVOTS[4][0], PIVOTS[4][1], 55, 0, -60);
        assertTrue(LogicHelper.isEvent("room1_puzzle_success"));
        pass(stage, 0.6f);
        tapThing(stage, 350, 199);
        assertTrue(has("key3"));
    }
}
