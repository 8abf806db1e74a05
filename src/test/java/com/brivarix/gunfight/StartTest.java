/*
 * Drives the game from create() by rendering frames, then fakes a touch through the mocked input.
 * The splash must give way to the poster, and the poster must wait for that touch before the menu
 * appears.
 */
package com.brivarix.gunfight;

import com.brivarix.gunfight.screens.MenuScreen;
import com.brivarix.gunfight.screens.PosterScreen;
import com.brivarix.gunfight.screens.SplashScreen;
import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

public class StartTest extends GameTestSupport {

    @Test
    public void splashThenPosterThenMenuOnATouch() {
        game.create();
        assertTrue(game.getScreen() instanceof SplashScreen);

        // The blink animation lasts 2.4 s.
        for (int i = 0; i < 150; i++) game.render();
        assertTrue(game.getScreen() instanceof PosterScreen);

        // One more frame without a touch leaves the poster up, so it waits for input rather than
        // for a timer.
        game.render();
        assertTrue(game.getScreen() instanceof PosterScreen);
        when(input.justTouched()).thenReturn(true);
        game.render();
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
