/*
 * Plays the part 1 Room_2 scene with only the winchester held. The same point is tapped twice,
 * with 3.1 passed between the taps. The test then checks the event and crosses to the Table scene
 * for the key.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.room_2.Room_2;
import com.brivarix.gunfight.scenes.part1.room_2.Table;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room2Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    @Test
    public void theGunmanIsShotWithTheWinchesterOnceHeHasSpoken() {
        giveThings(PART, "winchester");
        GameStage stage = openScene(PART, Room_2.class);
        select(stage, "winchester");
        // The first tap starts his words; the winchester does nothing before they end.
        tap(stage, 395, 240);
        assertTrue(has("winchester"));
        // The winchester is still held after the first tap, so 3.1 must pass before the second tap
        // can use it up.
        pass(stage, 3.1f);
        tap(stage, 395, 240);
        assertFalse(has("winchester"));
        pass(stage, 1.5f);
        assertTrue(LogicHelper.isEvent("room_2_man_dead"));

        // A single pass of 1 after this tap is enough for the Table scene to be current.
        tap(stage, 667, 120);
        pass(stage, 1);
        assertEquals(Table.class, stage.getCurrentScene().getClass());
        tapThing(stage, 425, 146);
        assertTrue(has("celldoorkey"));
    }
}
