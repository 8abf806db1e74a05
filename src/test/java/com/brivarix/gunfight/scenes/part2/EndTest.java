/*
 * Lets the End scene run for 26, then checks the stored completion flag and that a close tap leads
 * to MenuScreen.
 */
package com.brivarix.gunfight.scenes.part2;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.MenuScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class EndTest extends GameTestSupport {

    @Test
    public void theEndMarksPart2CompletedAndCloseReturnsToTheMenu() {
        GameStage stage = openScene(GameScreen.PREFIX_PART2, End.class);
        pass(stage, 26);
        // false is the default, so this holds only if the flag was stored as true.
        assertTrue(game.getPreferences().getBoolean("part2 is completed", false));
        tap(stage, 669, 371);
        pass(stage, 1.2f);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
