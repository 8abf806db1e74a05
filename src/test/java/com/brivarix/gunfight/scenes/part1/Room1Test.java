/*
 * Covers room 1 of the jail. The table gives the bucket and cigarette, and its box gives the
 * kernel. The cell key opens the cell safe and the stat the metal box, while the dial safe opens
 * on 8, 1, 5, 2, 3. The door leads to room 2 and the cell door to the end. Each test skips the
 * tutorial, and most try stat or knife as a wrong item before the right one.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.room_1.CellDoor;
import com.brivarix.gunfight.scenes.part1.room_1.CellSafe;
import com.brivarix.gunfight.scenes.part1.room_1.CodeSafe;
import com.brivarix.gunfight.scenes.part1.room_1.MetalBox;
import com.brivarix.gunfight.scenes.part1.room_1.OpenSafe;
import com.brivarix.gunfight.scenes.part1.room_1.Room_1;
import com.brivarix.gunfight.scenes.part1.room_1.Table;
import com.brivarix.gunfight.scenes.part1.room_2.Room_2;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room1Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    @Before
    public void skipTheTutorial() {
        skipTutorial();
    }

    @Test
    public void theCrowbarBreaksTheBoxForTheKernel() {
        giveThings(PART, "crowbar", "knife");
        GameStage stage = openScene(PART, Table.class);
        // Two things are taken from the table before the box is tried.
        tapThing(stage, 0, 104);
        tapThing(stage, 296, 150);
        assertTrue(has("bucket"));
        assertTrue(has("cigarette"));

        select(stage, "knife");
        tap(stage, 560, 325);
        assertFalse(LogicHelper.isEvent("room_1_destroy_box"));
        select(stage, "crowbar");
        tap(stage, 560, 325);
        // The box breaks, but the crowbar stays in the inventory.
        assertTrue(LogicHelper.isEvent("room_1_destroy_box"));
        // The box with hay still stands, so the crowbar is kept.
        assertTrue(has("crowbar"));
        tapThing(stage, 515, 262);
        assertTrue(has("kernel"));
    }

    @Test
    public void theCellKeyOpensTheCellSafeAndTheStatTheMetalBox() {
        giveThings(PART, "cellkey", "stat");
        GameStage stage = openScene(PART, CellSafe.class);
        select(stage, "stat");
        tap(stage, 336, 255);
        assertFalse(LogicHelper.isEvent("room_1_cell_safe_open"));
        select(stage, "cellkey");
        tap(stage, 336, 255);
        pass(stage, 1);
        // The right key brings the view back to Room_1 by itself and uses up the cell key.
        assertEquals(Room_1.class, stage.getCurrentScene().getClass());
        assertFalse(has("cellkey"));

        // The cell safe's gate now leads to the open safe.
        tap(stage, 298, 288);
        pass(stage, 1);
        assertEquals(OpenSafe.class, stage.getCurrentScene().getClass());
        tap(stage, 215, 175);
        pass(stage, 1);
        assertEquals(MetalBox.class, stage.getCurrentScene().getClass());
        // In the metal box the stat is used up and the view returns to OpenSafe. The coin is taken
        // on a second visit.
        select(stage, "stat");
        tap(stage, 328, 223);
        pass(stage, 1);
        assertEquals(OpenSafe.class, stage.getCurrentScene().getClass());
        assertFalse(has("stat"));

        stage.loadScene(MetalBox.class);
        pass(stage, 1);
        tapThing(stage, 472, 212);
        assertEquals(1, LogicHelper.getCoinsAmount());
    }

    /** Taps the dial's zones: the counts alternate between the left (+1) and the right (-1). */
    private static void tapDial(GameStage stage, int... counts) {
        for (int i = 0; i < counts.length; i++) {
            // The left zone is at x 165 and the right zone at x 700, both at y 240.
            for (int n = 0; n < counts[i]; n++) tap(stage, i % 2 == 0 ? 165 : 700, 240);
        }
    }

    @Test
    public void theCodeSafeOpensOn81523AndAWrongDigitStartsOver() {
        setEvents(PART, "room_1_cell_safe_open");
        GameStage stage = openScene(PART, CodeSafe.class);
        // 7 instead of 8 first: the rest of the code does not open the safe.
        tapDial(stage, 7, 6, 4, 3, 1);
        // From a dial at 0, the first run reads 0+7=7, 7-6=1, 1+4=5, 5-3=2, 2+1=3. Only the first
        // digit is off, and the safe stays shut.
        assertFalse(LogicHelper.isEvent("room_1_open_safe"));
        // The dial stands at 3: on to 8, then 1, 5, 2 and 3.
        tapDial(stage, 5, 7, 4, 3, 1);
        // The second run from 3 reads 3+5=8, 8-7=1, 1+4=5, 5-3=2, 2+1=3, the full code, which sets
        // room_1_open_safe.
        assertTrue(LogicHelper.isEvent("room_1_open_safe"));
        pass(stage, 1);
        assertEquals(OpenSafe.class, stage.getCurrentScene().getClass());
        // Two things are taken from the open safe: the bag and a coin.
        tapThing(stage, 361, 120);
        tapThing(stage, 480, 120);
        assertTrue(has("bag"));
        assertEquals(1, LogicHelper.getCoinsAmount());
    }

    @Test
    public void theDoorKeyOpensTheWayToRoom2() {
        giveThings(PART, "doorkey", "stat");
        GameStage stage = openScene(PART, Room_1.class);
        select(stage, "stat");
        tap(stage, 653, 230);
        assertFalse(LogicHelper.isEvent("room_1_door_open"));
        select(stage, "doorkey");
        tap(stage, 653, 230);
        assertTrue(LogicHelper.isEvent("room_1_door_open"));
        assertFalse(has("doorkey"));
        // A third tap on the open door walks through to Room_2.
        tap(stage, 653, 230);
        pass(stage, 1);
        assertEquals(Room_2.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void theCellDoorKeyOpensTheCellDoorToTheEnd() {
        giveThings(PART, "celldoorkey", "stat");
        GameStage stage = openScene(PART, CellDoor.class);
        select(stage, "stat");
        tap(stage, 415, 255);
        assertFalse(LogicHelper.isEvent("room_1_cell_door_open"));
        select(stage, "celldoorkey");
        tap(stage, 415, 255);
        pass(stage, 1);
        assertEquals(Room_1.class, stage.getCurrentScene().getClass());
        // With the cell door open, a tap on it leads to part 1's End after the 3.2 s scene change.
        tap(stage, 491, 268);
        pass(stage, 3.2f);
        assertEquals(End.class, stage.getCurrentScene().getClass());
    }
}
