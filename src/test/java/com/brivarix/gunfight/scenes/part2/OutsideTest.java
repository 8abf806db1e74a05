/*
 * Tests the part 2 outdoor scenes. Most tests select a wrong item first and assert that an event
 * stayed unset or an item stayed held. They then use the right item and pick up what it reveals.
 * Locked places are checked through hintShows. The wheel puzzle has no item; it is driven by
 * turnWheel, which stubs the mocked input's pointer and draws the stage once per degree of
 * rotation. Several tests load a second scene directly with loadScene rather than walking there.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.Outside.Chest;
import com.brivarix.gunfight.scenes.part2.Outside.Earth;
import com.brivarix.gunfight.scenes.part2.Outside.EnterLeft;
import com.brivarix.gunfight.scenes.part2.Outside.Manger;
import com.brivarix.gunfight.scenes.part2.Outside.Outside;
import com.brivarix.gunfight.scenes.part2.Outside.Planking;
import com.brivarix.gunfight.scenes.part2.Outside.Stairs;
import com.brivarix.gunfight.scenes.part2.Outside.StairsUp;
import com.brivarix.gunfight.scenes.part2.Outside.Wheel;
import com.brivarix.gunfight.scenes.part2.room1.Room1;
import com.brivarix.gunfight.scenes.part2.room3.Room3;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.brivarix.gunfight.utils.Hint;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import static org.junit.Assert.*;
import static org.mockito.Mockito.when;

public class OutsideTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART2;

    /**
     * True as soon as any direct child of the current scene is a Hint with alpha above zero.
     * Nested actors are not searched.
     */
    private static boolean hintShows(GameStage stage) {
        for (Actor actor : stage.getCurrentScene().getChildren()) {
            if (actor instanceof Hint && actor.getColor().a > 0) return true;
        }
        return false;
    }

    @Test
    public void theCrowbarLiftsThePlankingOffThePuzzleDetail() {
        giveThings(PART, "crowbar", "bread");
        GameStage stage = openScene(PART, Planking.class);
        // Bread at the planking must not set the open event, so only the crowbar is shown to open
        // it.
        select(stage, "bread");
        tap(stage, 380, 250);
        assertFalse(LogicHelper.isEvent("outside_planking_open"));
        select(stage, "crowbar");
        tap(stage, 380, 250);
        pass(stage, 1.5f);
        tapThing(stage, 327, 177);
        assertTrue(has("puzzle_detail"));
    }

    @Test
    public void theLeftDoorIsLockedUntilKey6OpensItToRoom1() {
        giveThings(PART, "key6");
        GameStage stage = openScene(PART, EnterLeft.class);
        // With key6 held but not selected, the tap must only bring up a hint, which is checked
        // after 0.3.
        tap(stage, 385, 195);
        pass(stage, 0.3f);
        assertTrue(hintShows(stage));
        select(stage, "key6");
        tap(stage, 385, 195);
        assertFalse(has("key6"));
        tapThing(stage, 125, 0);
        pass(stage, 3.1f);
        assertEquals(Room1.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void theBreadInTheMangerBringsTheBirdWithKey2() throws InterruptedException {
        giveThings(PART, "bread", "crowbar");
        GameStage stage = openScene(PART, Manger.class);
        select(stage, "crowbar");
        tap(stage, 336, 255);
        assertTrue(has("bread"));
        select(stage, "bread");
        tap(stage, 336, 255);
        assertFalse(has("bread"));
        // runTimers() runs before the frame pass of 1, and the scene must then be Outside. The
        // test declares InterruptedException for it.
        runTimers();
        pass(stage, 1);
        assertEquals(Outside.class, stage.getCurrentScene().getClass());
        tap(stage, 643, 252);
        pass(stage, 1);
        tapThing(stage, 255, 148);
        assertTrue(has("key2"));
    }

    @Test
    public void key5OpensTheChestOnThePeckerWhichDigsUpTheKey() {
        giveThings(PART, "key5", "bread");
        GameStage stage = openScene(PART, Chest.class);
        select(stage, "bread");
        tap(stage, 460, 230);
        assertFalse(LogicHelper.isEvent("outside_chest_open"));
        select(stage, "key5");
        tap(stage, 460, 230);
        tapThing(stage, 238, 242);
        assertTrue(has("pecker"));

        // loadScene moves straight to Earth with the pecker from the chest. Bread tried there must
        // leave the pecker held.
        stage.loadScene(Earth.class);
        pass(stage, 1);
        select(stage, "bread");
        tap(stage, 336, 255);
        assertTrue(has("pecker"));
        select(stage, "pecker");
        tap(stage, 336, 255);
        pass(stage, 3);
        tapThing(stage, 360, 156);
        assertTrue(has("key"));
    }

    /**
     * Kept as fields because the input stubs below read them on every call, while the loop in
     * turnWheel moves them between draws.
     */
    private float pointerX, pointerY;

    /**
     * Drags on the wheel scene through Gdx.input, which it polls while drawing: the pointer goes
     * round the wheel's pivot so that the wheel's rotation follows the given angles.
     */
    private void turnWheel(GameStage stage, float... rotations) {
        // The answers are evaluated lazily, so each stage.draw() sees the pointer position set
        // just before it.
        when(input.getX()).thenAnswer(new Answer<Integer>() {
            @Override
            public Integer answer(InvocationOnMock invocation) {
                return Math.round(pointerX);
            }
        });
        when(input.getY()).thenAnswer(new Answer<Integer>() {
            @Override
            public Integer answer(InvocationOnMock invocation) {
                return Math.round(pointerY);
            }
        });
        when(input.isTouched()).thenReturn(true);
        // justTouched is true only for the first draw of the call and is false from the second
        // draw on, so the scene sees one press followed by a held drag.
        when(input.justTouched()).thenReturn(true);
        float r = rotations[0];
        for (int i = 1; i < rotations.length; i++) {
            // Walks r one degree at a time toward each listed value. The pointer angle is
            // rotations[0] - r, measured from this call's first value. For example,
            // turnWheel(stage, 0, -90) draws 90 times and ends with angle 90, at (387, 396). A gap
            // under 1 degree is not walked.
            float step = rotations[i] > r ? 1 : -1;
            while (Math.abs(rotations[i] - r) >= 1) {
                r += step;
                // The wheel turns against the pointer's angle in this y-down space.
                pointerX = 387 + 150 * MathUtils.cosDeg(rotations[0] - r);
                pointerY = 246 + 150 * MathUtils.sinDeg(rotations[0] - r);
                stage.draw();
                when(input.justTouched()).thenReturn(false);
            }
        }
        // Releasing the touch after the last draw ends the drag, so the next call starts with a
        // fresh press.
        when(input.isTouched()).thenReturn(false);
    }

    @Test
    public void theWheelTurnedRightGivesTheWheelAndAWrongTurnStartsOver() {
        GameStage stage = openScene(PART, Wheel.class);
        // Part 3 at 305 is right, then part 4 at 272 instead of part 0.
        turnWheel(stage, 0, -90);
        pass(stage, 0.4f);
        // Child 4's x is checked within 0.5 after the wrong turn, before the correct sequence is
        // played.
        assertEquals(531, stage.getCurrentScene().getChildren().get(4).getX(), 0.5f);
        assertFalse(has("wheel"));

        turnWheel(stage, -90, -55, 55, 89, -88, 125, 242);
        assertTrue(has("wheel"));
        assertTrue(LogicHelper.isEvent("outside_wheel_complete"));
    }

    @Test
    public void theLampLightsTheStairsUpToRoom3() {
        giveThings(PART, "lamp", "bread");
        GameStage stage = openScene(PART, Stairs.class);
        select(stage, "bread");
        tap(stage, 470, 240);
        pass(stage, 0.3f);
        assertTrue(hintShows(stage));
        // 2 passes between the hint and the lamp. The lamp then needs two taps at the same point,
        // each followed by a pass of 1, before StairsUp is current.
        pass(stage, 2);
        select(stage, "lamp");
        tap(stage, 470, 240);
        pass(stage, 1);
        tap(stage, 470, 240);
        pass(stage, 1);
        assertEquals(StairsUp.class, stage.getCurrentScene().getClass());
        tap(stage, 480, 273);
        pass(stage, 3.1f);
        assertEquals(Room3.class, stage.getCurrentScene().getClass());
    }
}
