package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.scenes.part1.Outside_3.GallowsClose;
import com.brivarix.gunfight.screens.stage.GameStage;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class Outside3Test extends GameTestSupport {

    @Test
    public void theGallowsTutorialEndsOnTheUseItemTooltip() {
        GameStage stage = openScene("part1", GallowsClose.class);
        tap(stage, 60, 60);
        pass(stage, 0.5f);
        tap(stage, stage.getHUD().getInventory().getX() + 50, 40);
        pass(stage, 0.5f);
        Tooltip useItem = (Tooltip) find(stage, "_tooltip_gallows_close_use_item");
        assertEquals(Tooltip.TooltipType.USE_ITEM, useItem.getType());
    }
}
