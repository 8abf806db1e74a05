/*
 * Tests part 2 room 2's writing desk. key3 opens the drawer, the watch hands are set to give key5,
 * the puzzle tiles are turned upright, and a letter box gives the stone and a wall part. The tile
 * test reads each tile's rotation and works out how many quarter-turn taps bring it back to 0. The
 * letter test taps columns a fixed number of times at computed points.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room2.writing_desk.BoxOnWritingDesk;
import com.brivarix.gunfight.scenes.part2.room2.writing_desk.BoxOnWritingDeskZoom;
import com.brivarix.gunfight.scenes.part2.room2.writing_desk.DrawerInDesk;
import com.brivarix.gunfight.scenes.part2.room2.writing_desk.Puzzle;
import com.brivarix.gunfight.scenes.part2.room2.writing_desk.Watch;
import com.brivarix.gunfight.scenes.part2.room2.writing_desk.WatchZoom;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room2WritingDeskTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    @Test
    public void key3OpensTheDrawerOnThePartOfPhoto() {
        giveThings(PART, "key3", "key4");
        GameStage stage = openScene(PART, DrawerInDesk.class);
        // key4 is tried first and must not set the drawer event.
        select(stage, "key4");
        tap(stage, 453, 272);
        assertFalse(LogicHelper.isEvent("room2_drawer_in_desk_opened"));
        select(stage, "key3");
        tap(stage, 453, 272);
        assertFalse(has("key3"));
        pass(stage, 2.5f);
        tapThing(stage, 253, 182);
        assertTrue(has("part_of_photo"));
    }

    @Test
    public void theWatchHandsAt750GiveKey5() {
        GameStage stage = openScene(PART, Watch.class);
        tap(stage, 389, 275);
        pass(stage, 1);
        assertEquals(WatchZoom.class, stage.getCurrentScene().getClass());
        // The hour hand turns round (405, 221), the minute hand round (402, 234).
        turn(stage, 405, 221, 80, 0, -120);
        // After only the hour hand is turned, the zoom scene must still be current.
        assertEquals(WatchZoom.class, stage.getCurrentScene().getClass());
        turn(stage, 402, 234, 90, 75, 150);
        pass(stage, 1);
        assertEquals(Watch.class, stage.getCurrentScene().getClass());
        tapThing(stage, 307, 137);
        assertTrue(has("key5"));
    }

    @Test
    public void theMissingPieceAndTheTilesTurnedUprightGiveTheMatches() {
        giveThings(PART, "piece_of_puzzle", "key4");
        GameStage stage = openScene(PART, Puzzle.class);
        select(stage, "key4");
        tapThing(stage, 346, 195);
        assertTrue(has("piece_of_puzzle"));
        select(stage, "piece_of_puzzle");
        tapThing(stage, 346, 195);
        assertFalse(has("piece_of_puzzle"));
        pass(stage, 0.6f);

        // Each tap turns a tile by -90 degrees.
        for (Actor tile : stage.getCurrentScene().getChildren().toArray(Actor.class)) {
            // Only touchable Image children are turned. Any other child is left as it is.
            if (!(tile instanceof Image) || tile.getTouchable() != com.badlogic.gdx.scenes.scene2d.Touchable.enabled) continue;
            Vector2 c = centre(tile);
            // Normalises the rotation into 0 to 360 and counts quarter turns. For example, -90
            // gives 270, so three taps at -90 each bring it back to 0, while 90 gives one tap.
            int turns = Math.round(((tile.getRotation() % 360) + 360) % 360 / 90);
            for (int i = 0; i < turns; i++) {
                tap(stage, c.x, c.y);
                pass(stage, 0.6f);
            }
        }
        assertTrue(LogicHelper.isEvent("room2_puzzle_done"));
        tapThing(stage, 282, 187);
        assertTrue(has("matches"));
    }

    @Test
    public void theLettersWantedOpenTheBoxOnTheStoneAndAWallPart() {
        GameStage stage = openScene(PART, BoxOnWritingDesk.class);
        tap(stage, 374, 244);
        pass(stage, 1);
        assertEquals(BoxOnWritingDeskZoom.class, stage.getCurrentScene().getClass());
        // Column i is tapped at x 99 + (120 - 0.5i)·i and y 223 + i. That gives 99, 218.5, 337 and
        // so on up to 686.5, with the gap shrinking by 0.5 each column. The counts are 8, 10, 2,
        // 4, 8 and 5.
        int[] taps = {8, 10, 2, 4, 8, 5};
        for (int i = 0; i < taps.length; i++) {
            for (int n = 0; n < taps[i]; n++) tap(stage, 99 + (120 - 0.5f * i) * i, 223 + i);
        }
        pass(stage, 1);
        assertEquals(BoxOnWritingDesk.class, stage.getCurrentScene().getClass());
        // Two taps on the opened box give the round stone and wall_part_2.
        tapThing(stage, 346, 129);
        tapThing(stage, 429, 253);
        assertTrue(has("round_stone"));
        assertTrue(has("wall_part_2"));
    }
}
