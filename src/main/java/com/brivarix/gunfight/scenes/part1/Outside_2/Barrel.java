/*
 * Shows the barrel, whose content depends on the bottle game in GunBarrels. Before that game is
 * won, a touch zone on the barrel opens it when a revolver is held and otherwise shows a hint
 * bubble. Once the game is won, a reward bubble appears and, 4 seconds later, the pass, the cell
 * key and a coin are granted a single time. Water appears after barrel_is_clear, and gates lead up
 * and down the barrel.
 */
package com.brivarix.gunfight.scenes.part1.Outside_2;

import com.brivarix.gunfight.helpers.InventoryHelper;
import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

@NavInfo(
    parent = Outside_2.class
)
public class Barrel extends AbstractScene {

    /**
     * Holds either the reward bubble or the hint bubble, chosen in create; showDialog is called
     * only in the branches that assign it.
     */
    private Image dialog;

    @Override
    public void create() {
        setBackground("outside_2/barrel.jpg");

        if (LogicHelper.isEvent("gun_barrels_complete")) {
            if (!LogicHelper.isEvent("barrel_get_items")) {
                dialog = new Image(loadTexture("outside_2/things/dialog2.png"));
                // Disabled touch keeps the bubble from catching taps meant for the touch zone
                // beneath it.
                dialog.setTouchable(Touchable.disabled);
                dialog.setPosition(330, 240);
                showDialog();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        inventory.addThing("pass", true);
                        inventory.addThing("cellkey", true);
                        getGameStage().getHUD().getCoins().addCoin();
                    }
                }, 4);
                // The flag is set when the reward is scheduled, not when the timer fires, so
                // re-entering during the 4-second wait does not schedule a second reward.
                LogicHelper.setEvent("barrel_get_items");
            }
        } else {
            dialog = new Image(loadTexture("outside_2/things/dialog1.png"));
            dialog.setTouchable(Touchable.disabled);
            dialog.setPosition(330, 240);
            addActor(getTouchZone(176, 142, 180, 340, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if (InventoryHelper.containsThing("revolver")) {
                        gameStage.loadScene(GunBarrels.class);
                    } else {
                        showDialog();
                    }
                }
            }));
        }

        if (LogicHelper.isEvent("barrel_is_clear")) {
            addWater();
        }

        createGate(360, 235, 160, 115, BarrelUp.class);
        createGate(345, 100, 160, 115, BarrelDown.class);
    }

    private void addWater() {
        Image image = new Image(loadTexture("outside_2/things/barrel_water.png"));
        image.setPosition(341, 48);
        addActor(image);
    }

    private void showDialog() {
        // Alpha is zeroed before attaching so fadeIn starts from transparent; the 4-second
        // sequence detaches the bubble, and the parent check keeps repeated taps from restarting
        // it.
        if (dialog.getParent() == null) {
            Color c = dialog.getColor();
            c.a = 0;
            dialog.setColor(c);
            addActorAt(0, dialog);
            dialog.addAction(Actions.sequence(
                    Actions.fadeIn(0.5f),
                    Actions.delay(3),
                    Actions.fadeOut(0.5f),
                    Actions.removeActor()
            ));
        }
    }

    private void hideDialog() {
        if (dialog.getParent() != null) {
            dialog.addAction(Actions.sequence(
                    Actions.fadeOut(0.5f),
                    Actions.removeActor()
            ));
        }
    }

}
