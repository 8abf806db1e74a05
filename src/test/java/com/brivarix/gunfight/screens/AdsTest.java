/*
 * Verifies, on the mocked launcher, when the game stage changes the banner and asks for a
 * fullscreen ad. Part 1 scene loads set the banner per scene, part 2 loads never touch it, and the
 * fullscreen request comes from time passed to the stage's act.
 */
package com.brivarix.gunfight.screens;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.scenes.part1.Outside.Outside;
import com.brivarix.gunfight.scenes.part1.bar.Bar;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;
import org.mockito.InOrder;

import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.*;

public class AdsTest extends GameTestSupport {

    @Test
    public void part1ScenesWithoutAdsHideTheBannerOthersShowIt() {
        GameStage stage = openScene(GameScreen.PREFIX_PART1, Outside.class);
        stage.loadScene(Bar.class);
        pass(stage, 1);
        stage.loadScene(Outside.class);
        // InOrder requires true, false, true in that order: the first from opening Outside, false
        // for Bar, then true again for Outside.
        InOrder inOrder = inOrder(launcher);
        inOrder.verify(launcher).setAdsVisible(true);
        inOrder.verify(launcher).setAdsVisible(false);
        inOrder.verify(launcher).setAdsVisible(true);
    }

    @Test
    public void part2LoadsLeaveAdsAlone() {
        GameStage stage = openScene(GameScreen.PREFIX_PART2, null);
        stage.loadScene(com.brivarix.gunfight.scenes.part2.Outside.Manger.class);
        verify(launcher, never()).setAdsVisible(anyBoolean());
    }

    @Test
    public void theGameStageAsksForAFullscreenAdEvery45Seconds() {
        GameStage stage = openScene(GameScreen.PREFIX_PART2, null);
        // 41 s brings no ad and one more second brings one; a further 45 s brings the second.
        stage.act(41);
        verify(launcher, never()).showFullscreenAd();
        stage.act(1);
        verify(launcher).showFullscreenAd();
        stage.act(45);
        verify(launcher, times(2)).showFullscreenAd();
    }
}
