/*
 * Plays part 1's end scene through to its level dialog and checks both ways out. One goes on into
 * part 2, where the current part prefix and the first scene change. The other closes back to the
 * menu.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.MenuScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static org.junit.Assert.*;

public class EndTest extends GameTestSupport {

    private GameStage endOfPart1() {
        GameStage stage = openScene(GameScreen.PREFIX_PART1, End.class);
        // The duel lasts 19 s, then the level dialog marks part 1 completed and shoots its poster.
        pass(stage, 26);
        assertTrue(game.getPreferences().getBoolean("part1 is completed", false));
        return stage;
    }

    @Test
    public void theEndMarksPart1CompletedAndPart2StartsFromIt() {
        GameStage stage = endOfPart1();
        tap(stage, 400, 94);
        pass(stage, 1);
        // After the first tap the screen still holds the same stage, and the part 2 poster is
        // chosen on it.
        assertSame(stage, ((GameScreen) game.getScreen()).getGameStage());

        // The poster is looked up by its actor name and tapped at its centre, so the test does not
        // depend on its position on screen.
        Actor poster2 = find(stage, "part2");
        Vector2 centre = centre(poster2);
        tap(stage, centre.x, centre.y);
        pass(stage, 0.6f);
        tap(stage, 400, 94);
        pass(stage, 0.7f);
        assertEquals(GameScreen.PREFIX_PART2, GameScreen.currentPartPrefix);
        assertEquals(com.brivarix.gunfight.scenes.part2.Outside.Outside.class,
                ((GameScreen) game.getScreen()).getGameStage().getCurrentScene().getClass());
    }

    @Test
    public void closeReturnsToTheMenu() {
        GameStage stage = endOfPart1();
        tap(stage, 669, 371);
        pass(stage, 1.2f);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
