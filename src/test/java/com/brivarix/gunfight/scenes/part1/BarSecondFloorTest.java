/*
 * Checks two puzzles upstairs in the bar. First, the door leads to the room where the bag, not
 * key2, is traded for the door key. Second, the dowry chest opens only with key2 and yields the
 * valve and a coin.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.bar_second_floor.DowerChest;
import com.brivarix.gunfight.scenes.part1.bar_second_floor.Room;
import com.brivarix.gunfight.scenes.part1.bar_second_floor.SecondFloor;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class BarSecondFloorTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    @Test
    public void theDoorOpensToTheRoomWhereTheBagBuysTheDoorKey() {
        giveThings(PART, "bag", "key2");
        GameStage stage = openScene(PART, SecondFloor.class);
        tap(stage, 530, 295);
        assertTrue(LogicHelper.isEvent("bar_second_floor_door_opened"));
        tap(stage, 580, 400);
        pass(stage, 1);
        assertEquals(Room.class, stage.getCurrentScene().getClass());

        // key2 is tried first on the same spot, to show that a wrong item leaves the doorkey
        // ungiven.
        select(stage, "key2");
        tap(stage, 334, 240);
        assertFalse(has("doorkey"));
        select(stage, "bag");
        tap(stage, 334, 240);
        assertTrue(has("doorkey"));
        assertFalse(has("bag"));
    }

    @Test
    public void key2OpensTheDowryChestWithTheValveAndACoin() {
        giveThings(PART, "key2", "bag");
        GameStage stage = openScene(PART, DowerChest.class);
        // The bag is tried first, so the chest is seen to stay shut for any item but key2.
        select(stage, "bag");
        tap(stage, 420, 235);
        assertFalse(LogicHelper.isEvent("bar_dower_chest_opened"));
        select(stage, "key2");
        tap(stage, 420, 235);
        assertTrue(LogicHelper.isEvent("bar_dower_chest_opened"));
        tapThing(stage, 381, 175);
        tapThing(stage, 455, 192);
        assertTrue(has("valvet"));
        assertEquals(1, LogicHelper.getCoinsAmount());
    }
}
