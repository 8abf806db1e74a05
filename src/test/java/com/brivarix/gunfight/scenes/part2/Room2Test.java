/*
 * Tests part 2 room 2: the round stone box, the lamp at the hole, and the matches puzzle that
 * gives key4. The stone and the matches are moved with the pointer helpers turn and drag, and the
 * test checks events and scene classes after each move. The Hole test runs the same two taps with
 * the stone and then with the lamp, so only the lamp's run reaches HoleZoom.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room2.Box;
import com.brivarix.gunfight.scenes.part2.room2.BoxZoom;
import com.brivarix.gunfight.scenes.part2.room2.Hole;
import com.brivarix.gunfight.scenes.part2.room2.HoleZoom;
import com.brivarix.gunfight.scenes.part2.room2.PuzzleWithMatches;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room2Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    @Test
    public void theRoundStoneTurnedToZeroOpensTheBox() {
        giveThings(PART, "round_stone", "lamp");
        GameStage stage = openScene(PART, BoxZoom.class);
        select(stage, "lamp");
        tap(stage, 401, 254);
        assertTrue(has("round_stone"));
        select(stage, "round_stone");
        tap(stage, 401, 254);
        assertFalse(has("round_stone"));

        // The stone stands at 190 degrees: half a turn back brings it to 0.
        turn(stage, 284, 146, 30, 0, 90);
        assertFalse(LogicHelper.isEvent("room2_box_opened"));
        // 90 + 80 = 170, and 190 + 170 = 360, which is 0.
        turn(stage, 284, 146, 30, 0, 80);
        pass(stage, 1);
        assertEquals(Box.class, stage.getCurrentScene().getClass());
        // Two taps on the opened box give both the unlit lamp and wall_part_1.
        tapThing(stage, 219, 245);
        tapThing(stage, 410, 242);
        assertTrue(has("unlit_lamp"));
        assertTrue(has("wall_part_1"));
    }

    @Test
    public void theLampLightsTheHoleOnThePuzzleWithMatches() {
        giveThings(PART, "lamp", "round_stone");
        GameStage stage = openScene(PART, Hole.class);
        // With the stone selected, the tap and the follow-up tap leave the scene on Hole. With the
        // lamp, the same pair of taps reaches HoleZoom.
        select(stage, "round_stone");
        tap(stage, 431, 240);
        pass(stage, 1);
        tap(stage, 437, 253);
        pass(stage, 1);
        assertEquals(Hole.class, stage.getCurrentScene().getClass());
        select(stage, "lamp");
        tap(stage, 431, 240);
        pass(stage, 1);
        tap(stage, 437, 253);
        pass(stage, 1);
        assertEquals(HoleZoom.class, stage.getCurrentScene().getClass());
        tap(stage, 397, 222);
        pass(stage, 1);
        assertEquals(PuzzleWithMatches.class, stage.getCurrentScene().getClass());
    }

    /** Drags a match by its middle so that its lower left corner lands at (x, y). */
    private void moveMatch(GameStage stage, Actor match, float x, float y) {
        // Grabbing at half the size keeps the offset equal at both ends. A 20 × 100 match at (10,
        // 10) is pressed at (20, 60) and released at (x + 10, y + 50).
        float grabX = match.getWidth() / 2, grabY = match.getHeight() / 2;
        drag(stage, match.getX() + grabX, match.getY() + grabY, x + grabX, y + grabY);
        pass(stage, 0.6f);
    }

    @Test
    public void fiveMatchesInTheirSlotsGiveKey4ButADecoySlotSpoilsIt() {
        GameStage stage = openScene(PART, PuzzleWithMatches.class);
        // The children are the eleven matches: 0-4 upright, 5-10 lying.
        Actor[] matches = stage.getCurrentScene().getChildren().toArray(Actor.class);
        moveMatch(stage, matches[0], 189, 263);
        moveMatch(stage, matches[1], 348, 262);
        moveMatch(stage, matches[2], 507, 114);
        moveMatch(stage, matches[3], 507, 263);
        moveMatch(stage, matches[5], 209, 391);
        moveMatch(stage, matches[6], 368, 243);
        // With matches[3] still in the decoy slot, the scene must not have moved on.
        assertEquals(PuzzleWithMatches.class, stage.getCurrentScene().getClass());

        // Out of the decoy slot: solved.
        moveMatch(stage, matches[3], 650, 300);
        pass(stage, 1);
        assertTrue(LogicHelper.isEvent("room2_puzzle_with_matches_done"));
        assertEquals(HoleZoom.class, stage.getCurrentScene().getClass());
        tapThing(stage, 325, 159);
        assertTrue(has("key4"));
    }
}
