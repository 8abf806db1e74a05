/*
 * Tests the part 2 glass cabinet scenes with items handed in through giveThings. Each test tries a
 * wrong item first and asserts it changed nothing or stayed held. It then uses the right item and
 * follows the scene changes it causes to the item picked up. The second test seeds the
 * broken-glass event, so it does not depend on the first test.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room1.glass_cabinet.CabinetDrawer;
import com.brivarix.gunfight.scenes.part2.room1.glass_cabinet.CabinetKeyhole;
import com.brivarix.gunfight.scenes.part2.room1.glass_cabinet.GlassCabinet;
import com.brivarix.gunfight.scenes.part2.room1.glass_cabinet.PhotoFrame;
import com.brivarix.gunfight.scenes.part2.room1.glass_cabinet.ShelfCabinetWithBook;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class GlassCabinetTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    @Test
    public void theCrowbarBreaksTheGlassAndKey2OpensTheShelfWithTheBook() {
        giveThings(PART, "crowbar", "key2");
        GameStage stage = openScene(PART, GlassCabinet.class);
        // key2 goes first at the same point as the crowbar, so the event check proves only the
        // crowbar sets it.
        select(stage, "key2");
        tap(stage, 414, 297);
        assertFalse(LogicHelper.isEvent("room1_glass_is_broken"));
        select(stage, "crowbar");
        tap(stage, 414, 297);
        assertTrue(LogicHelper.isEvent("room1_glass_is_broken"));

        tap(stage, 219, 280);
        pass(stage, 1);
        assertEquals(CabinetKeyhole.class, stage.getCurrentScene().getClass());
        // In the keyhole the crowbar must leave key2 held. key2 alone is used up, and 4 passes
        // before the shelf scene is current.
        select(stage, "crowbar");
        tap(stage, 426, 268);
        assertTrue(has("key2"));
        select(stage, "key2");
        tap(stage, 426, 268);
        assertFalse(has("key2"));
        pass(stage, 4);
        assertEquals(ShelfCabinetWithBook.class, stage.getCurrentScene().getClass());
        tapThing(stage, 315, 158);
        assertTrue(has("book"));
    }

    @Test
    public void thePhotoPieceOpensTheDrawerWithTheGearAndTheLoupeShowsTheMatches() {
        giveThings(PART, "part_of_photo", "loupe");
        // Starts as if the first test had already broken the glass.
        setEvents(PART, "room1_glass_is_broken");
        GameStage stage = openScene(PART, PhotoFrame.class);
        // The loupe is tried before the photo piece and must not set the inserted-piece event.
        select(stage, "loupe");
        tap(stage, 412, 251);
        assertFalse(LogicHelper.isEvent("room_1_photo_frame_inserted_piece_of_photo"));
        select(stage, "part_of_photo");
        tap(stage, 412, 251);
        assertFalse(has("part_of_photo"));
        pass(stage, 2);
        assertEquals(GlassCabinet.class, stage.getCurrentScene().getClass());

        tapThing(stage, 226, 46);
        pass(stage, 1);
        assertEquals(CabinetDrawer.class, stage.getCurrentScene().getClass());
        tapThing(stage, 347, 192);
        assertTrue(has("gear"));

        // loadScene jumps straight back to PhotoFrame, and 1 passes before the loupe is selected.
        // This time the loupe is tapped at 415 rather than 412.
        stage.loadScene(PhotoFrame.class);
        pass(stage, 1);
        select(stage, "loupe");
        tap(stage, 415, 251);
        pass(stage, 3.2f);
        assertTrue(shows(stage, "room1/things/matches.png"));
    }
}
