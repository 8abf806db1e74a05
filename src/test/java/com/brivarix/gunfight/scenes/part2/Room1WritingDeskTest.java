/*
 * Tests the part 2 room 1 writing desk. Items are taken from the desk, the gear goes into the
 * watch, the key opens the box on the loupe, the loupe reads the newspaper, and key4 opens the
 * globe. Wrong items are tried first and must stay held. Events and scene classes are checked
 * after each step, with fixed passes wherever a scene change follows.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.BoxKeyhole;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.BoxOnWritingDesk;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.Globe;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.GlobeKeyhole;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.Newspaper;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.Watch;
import com.brivarix.gunfight.scenes.part2.room1.writing_desk.WritingDesk;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room1WritingDeskTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    @Test
    public void theClothAndTheBreadAreTakenFromTheDesk() {
        GameStage stage = openScene(PART, WritingDesk.class);
        // Three plain taps with nothing selected are enough to hold both wall_part_3 and bread.
        tap(stage, 231, 217);
        tap(stage, 400, 240);
        tap(stage, 331, 128);
        assertTrue(has("wall_part_3"));
        assertTrue(has("bread"));
    }

    @Test
    public void theGearGoesIntoTheOpenWatch() {
        giveThings(PART, "gear", "bread");
        GameStage stage = openScene(PART, Watch.class);
        // The first tap, with no item selected, must set the state 1 event before any item is
        // offered.
        tap(stage, 389, 251);
        assertTrue(LogicHelper.isEvent("room1_watch_state_1"));
        select(stage, "bread");
        tap(stage, 389, 251);
        assertTrue(has("gear"));
        select(stage, "gear");
        tap(stage, 389, 251);
        assertFalse(has("gear"));
        assertTrue(LogicHelper.isEvent("room1_watch_gear_inserted"));
        // A further tap after the gear goes in moves the watch on to the state 2 event.
        tap(stage, 389, 251);
        assertTrue(LogicHelper.isEvent("room1_watch_state_2"));
    }

    @Test
    public void theKeyOpensTheBoxOnTheLoupeWhichReadsTheNewspaper() {
        giveThings(PART, "key", "bread");
        GameStage stage = openScene(PART, BoxOnWritingDesk.class);
        // This tap on the box leads to the keyhole scene after a pass of 1.
        tap(stage, 545, 285);
        pass(stage, 1);
        assertEquals(BoxKeyhole.class, stage.getCurrentScene().getClass());
        select(stage, "bread");
        tap(stage, 431, 250);
        assertTrue(has("key"));
        select(stage, "key");
        tap(stage, 431, 250);
        assertFalse(has("key"));
        pass(stage, 4);
        assertEquals(BoxOnWritingDesk.class, stage.getCurrentScene().getClass());
        tapThing(stage, 285, 159);
        assertTrue(has("loupe"));

        // Jumps to Newspaper directly. 3.2 passes after the loupe tap before the wanted image must
        // be showing.
        stage.loadScene(Newspaper.class);
        pass(stage, 1);
        select(stage, "loupe");
        tap(stage, 423, 278);
        pass(stage, 3.2f);
        assertTrue(shows(stage, "room1/things/wanted.png"));
    }

    @Test
    public void key4OpensTheGlobeOnTheDiamond() {
        giveThings(PART, "key4", "bread");
        GameStage stage = openScene(PART, Globe.class);
        tap(stage, 343, 158);
        pass(stage, 1);
        assertEquals(GlobeKeyhole.class, stage.getCurrentScene().getClass());
        select(stage, "bread");
        tap(stage, 499, 258);
        assertTrue(has("key4"));
        select(stage, "key4");
        tap(stage, 499, 258);
        assertFalse(has("key4"));
        // After key4 is used up, 2 passes before the scene returns to Globe and the diamond can be
        // picked up.
        pass(stage, 2);
        assertEquals(Globe.class, stage.getCurrentScene().getClass());
        tapThing(stage, 264, 157);
        assertTrue(has("diamond"));
    }
}
