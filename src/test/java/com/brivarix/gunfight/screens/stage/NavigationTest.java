/*
 * Checks moving between part 2 scenes by tapping gates and the HUD's back, left and right arrows,
 * and that the last scene reached is stored and resumed. Scene swaps are timed: an ordinary swap
 * is waited out with 0.8 s of pass and a swap between two blink rooms with 3.1 s, and taps while
 * the stage is loading are dropped. A scene's NavInfo decides which arrows show and where back
 * leads.
 */
package com.brivarix.gunfight.screens.stage;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.Outside.EnterRight;
import com.brivarix.gunfight.scenes.part2.Outside.Outside;
import com.brivarix.gunfight.scenes.part2.room2.Room2;
import com.brivarix.gunfight.scenes.part2.room2.part2.Room2_2;
import com.brivarix.gunfight.screens.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.when;

public class NavigationTest extends GameTestSupport {

    @Test
    public void gatesAndArrowsMoveBetweenScenesAndTheLastOneIsResumed() {
        GameStage stage = openScene(GameScreen.PREFIX_PART2, null);
        assertEquals(Outside.class, stage.getCurrentScene().getClass());

        tap(stage, 460, 220);
        // The current scene class changes at once on the gate tap, while the fade of the old scene
        // keeps the stage loading.
        assertEquals(EnterRight.class, stage.getCurrentScene().getClass());
        // While the old scene fades out, taps are dropped: the Room2 gate does nothing.
        assertTrue(stage.isLoading());
        tap(stage, 418, 266);
        pass(stage, 0.8f);
        assertEquals(EnterRight.class, stage.getCurrentScene().getClass());

        // Back, from EnterRight's NavInfo parent.
        tap(stage, 750, 40);
        pass(stage, 0.8f);
        assertEquals(Outside.class, stage.getCurrentScene().getClass());

        tap(stage, 460, 220);
        pass(stage, 0.8f);
        tap(stage, 418, 266);
        // Between two rooms of the blink set the swap takes 3 s.
        pass(stage, 3.1f);
        assertEquals(Room2.class, stage.getCurrentScene().getClass());
        tap(stage, 755, 240);
        pass(stage, 0.8f);
        assertEquals(Room2_2.class, stage.getCurrentScene().getClass());
        // The left arrow returns to Room2 and the right one then leads back to Room2_2.
        tap(stage, 45, 240);
        pass(stage, 0.8f);
        tap(stage, 755, 240);
        pass(stage, 0.8f);
        assertEquals(Room2_2.class, stage.getCurrentScene().getClass());

        // The last location is saved as a class name, and a new GameScreen loading part 2 opens
        // that scene.
        assertEquals(Room2_2.class.getName(), LogicHelper.getLastLocationClassName());
        GameScreen resumed = new GameScreen();
        resumed.loadPart(GameScreen.PREFIX_PART2);
        assertEquals(Room2_2.class, resumed.getGameStage().getCurrentScene().getClass());
    }

    @Test
    public void theBlinkBetweenRoomsFreesItsOverlayTexture() {
        GameStage stage = openScene(GameScreen.PREFIX_PART2, EnterRight.class);
        // Textures get a GL handle, which dispose sets back to 0.
        when(Gdx.gl.glGenTexture()).thenReturn(1);
        stage.loadScene(Room2.class);
        // The blink overlay is added as the last child of the stage root.
        Image overlay = (Image) stage.getRoot().getChildren().peek();
        assertEquals("blindness.png", pictureOf(overlay));
        Texture texture = ((TextureRegionDrawable) overlay.getDrawable()).getRegion().getTexture();
        pass(stage, 3.1f);
        assertNull(overlay.getStage());
        // After 3.1 s the overlay has left the stage and its texture's handle, 1 from the mocked
        // GL, is back to 0.
        assertEquals(0, texture.getTextureObjectHandle());
    }

    @Test
    public void arrowsShowOnlyForTheSlotsOfTheScenesNavInfo() {
        GameStage stage = openScene(GameScreen.PREFIX_PART2, Room2.class);
        assertTrue(stage.getHUD().getNavigationGroup().getBackButton().isVisible());
        assertTrue(stage.getHUD().getNavigationGroup().getRightButton().isVisible());
        assertFalse(stage.getHUD().getNavigationGroup().getLeftButton().isVisible());
        // Room 2's left side has no arrow: a tap there changes nothing.
        tap(stage, 45, 240);
        pass(stage, 0.8f);
        assertEquals(Room2.class, stage.getCurrentScene().getClass());
    }

    @Test
    public void anUnknownSavedLocationLoadsNoScene() {
        LogicHelper.setPartPrefix(GameScreen.PREFIX_PART2);
        // A saved class name that matches no scene class leaves the game stage with no current
        // scene rather than falling back to Outside.
        LogicHelper.setLastLocationClassName("com.brivarix.gunfight.scenes.part2.Nowhere");
        GameScreen screen = new GameScreen();
        screen.loadPart(GameScreen.PREFIX_PART2);
        assertNull(screen.getGameStage().getCurrentScene());
    }
}
