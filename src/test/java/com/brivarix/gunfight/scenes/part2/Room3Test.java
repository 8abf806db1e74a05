/*
 * Plays the book and dower-chest puzzles of part 2's third room through GameTestSupport's helpers,
 * which seed inventory things, open a scene, select a thing, tap stage points and advance time.
 * Order matters throughout: a thing is selected before the tap that uses it, and pass must run
 * long enough for scene changes and animations before the result is checked. The chest tests share
 * chestWithWheel, so both start with the chest unlocked and the wheel mounted in its zoom.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room3.Book;
import com.brivarix.gunfight.scenes.part2.room3.DowerChest;
import com.brivarix.gunfight.scenes.part2.room3.DowerChestZoom;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static org.junit.Assert.*;

public class Room3Test extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    @Test
    public void theDiamondOpensTheBookOnTheStarShapedKey() {
        giveThings(PART, "diamond", "wheel");
        GameStage stage = openScene(PART, Book.class);
        // Tapping the same spot with the wheel selected must leave the book closed, so only the
        // diamond opens it.
        select(stage, "wheel");
        tap(stage, 438, 279);
        assertFalse(LogicHelper.isEvent("room3_book_opened"));
        select(stage, "diamond");
        tap(stage, 438, 279);
        // Using the diamond on the book takes it out of the inventory.
        assertFalse(has("diamond"));
        pass(stage, 4.5f);
        tapThing(stage, 384, 233);
        assertTrue(has("star-shaped_key"));
    }

    /** Opens the chest's zoom with the key and the wheel in place. */
    private GameStage chestWithWheel() {
        giveThings(PART, "star-shaped_key", "wheel");
        GameStage stage = openScene(PART, DowerChest.class);
        tap(stage, 396, 255);
        pass(stage, 1);
        select(stage, "star-shaped_key");
        tap(stage, 403, 275);
        pass(stage, 3);
        // After the key is used the scene is still DowerChest, so the same spot is tapped again to
        // reach the zoom.
        assertEquals(DowerChest.class, stage.getCurrentScene().getClass());
        tap(stage, 396, 255);
        pass(stage, 1);
        assertEquals(DowerChestZoom.class, stage.getCurrentScene().getClass());
        select(stage, "wheel");
        tap(stage, 412, 250);
        // Mounting the wheel removes it from the inventory; the callers then turn it in place.
        assertFalse(has("wheel"));
        return stage;
    }

    @Test
    public void theKeyAndTheWheelTurnedRightOpenTheChestOnTheDynamite() {
        GameStage stage = chestWithWheel();
        turn(stage, 409, 245, 100, 0, 60, -60, 90, -90, 125, 240);
        assertTrue(LogicHelper.isEvent("room3_dower_chest_opened"));
        pass(stage, 2);
        assertEquals(DowerChest.class, stage.getCurrentScene().getClass());
        tapThing(stage, 280, 177);
        assertTrue(has("dynamite"));
    }

    @Test
    public void aWrongTurnOfTheChestWheelStartsOver() {
        GameStage stage = chestWithWheel();
        // Part 1 (60) is right; part 0 (90) is not the next one.
        turn(stage, 409, 245, 100, 0, 60, 95);
        pass(stage, 0.6f);
        assertFalse(LogicHelper.isEvent("room3_dower_chest_opened"));
        // The zoom scene's second child is read as wheel part 1; its x being 245, within 0.5,
        // after 0.6 s shows the wrong turn put it back.
        Actor part1 = stage.getCurrentScene().getChildren().get(1);
        assertEquals(245, part1.getX(), 0.5f);
        // From the start again, the whole turn opens it.
        turn(stage, 409, 245, 100, 95, 60, -60, 90, -90, 125, 240);
        assertTrue(LogicHelper.isEvent("room3_dower_chest_opened"));
    }
}
