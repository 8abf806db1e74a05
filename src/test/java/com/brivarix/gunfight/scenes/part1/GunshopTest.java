/*
 * Checks the gunshop's prices by giving coins and tapping the wares. With 3 coins the revolver
 * leaves 2, so it costs 1, and the holster then leaves 0, so it costs 2. The winchester at the
 * other table costs 3.
 */
package com.brivarix.gunfight.scenes.part1;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.gunshop.TableOne;
import com.brivarix.gunfight.scenes.part1.gunshop.TableTwo;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.*;

public class GunshopTest extends GameTestSupport {

    private static final String PART = GameScreen.PREFIX_PART1;

    private static void coins(int amount) {
        LogicHelper.setPartPrefix(PART);
        for (int i = 0; i < amount; i++) LogicHelper.addCoin();
    }

    @Test
    public void theRevolverAndTheHolsterAreBoughtAtTableOne() {
        coins(3);
        GameStage stage = openScene(PART, TableOne.class);
        tapThing(stage, 359, 113);
        assertTrue(has("revolver_empty"));
        assertEquals(2, LogicHelper.getCoinsAmount());
        tapThing(stage, 147, 224);
        assertTrue(has("holster"));
        assertEquals(0, LogicHelper.getCoinsAmount());
    }

    @Test
    public void theWinchesterCostsThreeAtTableTwo() {
        coins(2);
        GameStage stage = openScene(PART, TableTwo.class);
        tapThing(stage, 66, 222);
        // With only 2 coins the winchester stays on the table and no coin is taken.
        assertFalse(has("winchester"));
        assertEquals(2, LogicHelper.getCoinsAmount());

        // One more coin makes 3, enough to buy the winchester and leave 0.
        LogicHelper.addCoin();
        pass(stage, 4.1f);
        tapThing(stage, 66, 222);
        assertTrue(has("winchester"));
        assertEquals(0, LogicHelper.getCoinsAmount());
    }
}
