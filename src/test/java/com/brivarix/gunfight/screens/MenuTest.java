/*
 * Drives the menu screen by tapping its stage at fixed points and checks what each control does:
 * the level dialog with its posters and start button, continuing a saved part, resetting progress,
 * the sound toggle, the link buttons and the rate dialog on BACK. A fresh MenuScreen is set before
 * each test, while game, launcher, music, sound and net come from GameTestSupport and the last
 * four are checked through Mockito. Dialogs open with a fade, so each tap that opens one is
 * followed by pass before its buttons are tapped.
 */
package com.brivarix.gunfight.screens;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside.Outside;
import com.brivarix.gunfight.scenes.part1.Outside.Saloon;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class MenuTest extends GameTestSupport {

    private Stage stage;

    @Before
    public void openMenu() {
        game.setScreen(new MenuScreen());
        stage = (Stage) inputProcessor();
    }

    private void openLevelDialog() {
        tap(stage, 560, 370);
        pass(stage, 0.6f);
    }

    /** Taps the poster at the index in the level dialog's scroll pane. */
    private void tapPoster(int index) {
        // Posters are the siblings of the actor named part1, so the index counts children of that
        // parent; the tap lands on the poster's centre converted to stage coordinates.
        Actor poster = find(stage, "part1").getParent().getChildren().get(index);
        Vector2 centre = poster.localToStageCoordinates(new Vector2(poster.getWidth() / 2, poster.getHeight() / 2));
        tap(stage, centre.x, centre.y);
        pass(stage, 0.6f);
    }

    /** Taps "start hunt" and lets the fade run; the game screen, if one was opened. */
    private GameScreen startHunt() {
        tap(stage, 400, 94);
        pass(stage, 0.7f);
        // Null means the tap left the menu in place, which the tests use to show that a part could
        // not be started.
        return game.getScreen() instanceof GameScreen ? (GameScreen) game.getScreen() : null;
    }

    @Test
    public void playStartsPart1AtOutsideFromPoster1() {
        openLevelDialog();
        GameScreen screen = startHunt();
        assertEquals(Outside.class, screen.getGameStage().getCurrentScene().getClass());
        assertEquals(GameScreen.PREFIX_PART1, GameScreen.currentPartPrefix);
    }

    @Test
    public void playStartsPart2AtItsOutsideFromPoster2() {
        openLevelDialog();
        tapPoster(1);
        GameScreen screen = startHunt();
        assertEquals(com.brivarix.gunfight.scenes.part2.Outside.Outside.class,
                screen.getGameStage().getCurrentScene().getClass());
    }

    @Test
    public void aCompletedPartAndTheThirdPosterCannotBeStarted() {
        game.getPreferences().putBoolean("part1 is completed", true);
        // The completed flag is stored first and the menu is then rebuilt, with its stage fetched
        // again, so the new menu sees the flag.
        game.setScreen(new MenuScreen());
        stage = (Stage) inputProcessor();
        openLevelDialog();
        // With no poster tapped, start uses part 1, so this shows a completed part does not start;
        // the next taps move on to poster 3, which does not start either.
        assertNull(startHunt());
        tapPoster(1);
        tapPoster(2);
        assertNull(startHunt());
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void continueOpensThePartAtItsLastLocation() {
        // Storing Saloon as part 1's last location before the level dialog opens makes start
        // resume there instead of at Outside.
        LogicHelper.setPartPrefix(GameScreen.PREFIX_PART1);
        LogicHelper.setLastLocationClassName(Saloon.class.getName());
        openLevelDialog();
        assertEquals(Saloon.class, startHunt().getGameStage().getCurrentScene().getClass());
    }

    private void storeProgress() {
        // Each part gets an event, a thing and its completed flag under its own prefix, then the
        // preferences are flushed, so the reset tests can tell whether all three are gone for both
        // parts.
        for (String part : new String[]{GameScreen.PREFIX_PART1, GameScreen.PREFIX_PART2}) {
            setEvents(part, "some_event");
            giveThings(part, "crowbar");
            game.getPreferences().putBoolean(part + " is completed", true);
        }
        game.getPreferences().flush();
    }

    private void assertProgress(boolean kept) {
        for (String part : new String[]{GameScreen.PREFIX_PART1, GameScreen.PREFIX_PART2}) {
            // Both helpers read under the current part prefix, so each is switched to the part
            // before its data is checked.
            LogicHelper.setPartPrefix(part);
            InventoryHelper.setPartPrefix(part);
            assertEquals(kept, LogicHelper.isEvent("some_event"));
            assertEquals(kept, InventoryHelper.containsThing("crowbar"));
            assertEquals(kept, game.getPreferences().getBoolean(part + " is completed", false));
        }
    }

    @Test
    public void resetYesClearsBothPartsProgress() {
        storeProgress();
        // The reset button opens a confirm dialog; after its fade the yes button is tapped.
        tap(stage, 536, 264);
        pass(stage, 0.6f);
        tap(stage, 290, 206);
        assertProgress(false);
    }

    @Test
    public void resetNoKeepsProgress() {
        storeProgress();
        tap(stage, 536, 264);
        pass(stage, 0.6f);
        tap(stage, 499, 204);
        assertProgress(true);
    }

    @Test
    public void soundButtonFlipsTheSettingAndTheMusic() {
        // Music starts when the menu opens, so one play has already happened before the first tap.
        verify(music).play();
        tap(stage, 563, 173);
        assertFalse(SoundManager.isSoundEnabled());
        verify(music).stop();
        // While sound is off, sounds play at volume 0.
        verify(sound).play(0f);

        tap(stage, 563, 173);
        assertTrue(SoundManager.isSoundEnabled());
        verify(music, times(2)).play();
        verify(sound).play(1f);
    }

    @Test
    public void facebookAndMoreGamesOpenTheirUrls() {
        tap(stage, 468, 177);
        verify(launcher).openURL("https://www.facebook.com/pages/Example-Studio/100000000000000");
        // The same page goes to both the launcher and the net mock, so both calls are checked.
        verify(net).openURI("https://www.facebook.com/pages/Example-Studio/100000000000000");
        tap(stage, 659, 179);
        verify(launcher).openURL("market://search?q=pub:\"Example Studio\"");
    }

    @Test
    public void backShowsTheRateDialogAndRateIsStored() {
        stage.keyDown(Input.Keys.BACK);
        pass(stage, 0.6f);
        // Without a stored rating, BACK opens the rate dialog rather than exiting.
        verify(launcher, never()).willExit();
        tap(stage, 514, 176);
        assertTrue(game.getPreferences().getBoolean("__rate__", false));
        verify(launcher).openURL("market://details?id=com.brivarix.legend_of_the_wild_west");

        // Once rated, BACK leaves at once.
        pass(stage, 0.5f);
        stage.keyDown(Input.Keys.BACK);
        verify(launcher).willExit();
    }

    @Test
    public void exitOnTheRateDialogLeaves() {
        stage.keyDown(Input.Keys.BACK);
        pass(stage, 0.6f);
        tap(stage, 377, 177);
        verify(launcher).willExit();
        assertFalse(game.getPreferences().getBoolean("__rate__", false));
    }
}
