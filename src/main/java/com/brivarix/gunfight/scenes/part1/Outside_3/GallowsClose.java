/*
 * Shows the rope close-up. While "taken_rope" is unset, it draws the rope and a touch zone;
 * tapping it with "knife" selected removes the rope and the knife, gives "rope" and removes the
 * zone. A crowbar pickup is always added. A first-visit tutorial chains three tooltips: open
 * inventory, choose item, use item. Each one is shown from the previous one's done override and is
 * skipped once its own flag is set, so later hints are reached only through this chain.
 */
package com.brivarix.gunfight.scenes.part1.Outside_3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.hud.HandSlot;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Gallows.class)
public class GallowsClose extends AbstractScene {

    /**
     * Set by addRope. The knife callback can use it because the zone exists only on the branch
     * that calls addRope first.
     */
    private Image rope;

    private void addRope() {
        rope = new Image(loadTexture("outside_3/things/gallows_close_rope.png"));
        rope.setPosition(326, 83);
        addActor(rope);
    }

    @Override
    public void create() {
        setBackground("outside_3/gallows_close.jpg");
        if (!LogicHelper.isEvent("taken_rope")) {
            addRope();
            // This rectangle is repeated in addUseItemTooltip's tap area.
            addActor(getTouchZone(310, 292, 150, 200, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("knife".equals(inventory.getSelectedName())) {
                        LogicHelper.setEvent("taken_rope");
                        rope.remove();
                        inventory.removeThing("knife");
                        inventory.addThing("rope", true);
                        eventListener.remove();
                    }
                }
            }));
        }
        addThing("crowbar", "outside_3/things/gallows_crowbar.png", 440, 85);

        String tooltipName = "_tooltip_gallows_close_open_inventory";
        if (!LogicHelper.isEvent(tooltipName)) {
            // Overriding done chains the next hint after the base behaviour in super.done.
            Tooltip tooltip = new Tooltip(tooltipName) {
                @Override
                public void done() {
                    super.done();
                    addChooseItemTooltip();
                }
            };
            tooltip.setPosition(145, 172);
            tooltip.setType(Tooltip.TooltipType.OPEN_INVENTORY);
            tooltip.setFingerPosition(Tooltip.FingerPosition.LEFT_BOTTOM);
            HandSlot handSlot = getGameStage().getHUD().getHandSlot();
            // The tap area is the HUD hand slot's bounds, so tapping the slot itself completes the
            // hint.
            tooltip.getTapRect().set(handSlot.getX(), handSlot.getY(), handSlot.getWidth(), handSlot.getHeight());
            tooltip.show(getGameStage());
        }
    }

    private void addChooseItemTooltip() {
        String tooltipName = "_tooltip_gallows_close_choose_item";
        if (!LogicHelper.isEvent(tooltipName)) {
            Tooltip tooltip = new Tooltip(tooltipName) {
                @Override
                public void done() {
                    super.done();
                    addUseItemTooltip();
                }
            };
            tooltip.setPosition(234, 170);
            tooltip.setType(Tooltip.TooltipType.CHOOSE_ITEM);
            tooltip.setFingerPosition(Tooltip.FingerPosition.LEFT_BOTTOM);
            // Covers the first 100 px of the inventory from its x position, at the inventory's
            // full height.
            tooltip.getTapRect().set(inventory.getX(), 0, 100, inventory.getHeight());
            tooltip.show(getGameStage());
        }
    }

    private void addUseItemTooltip() {
        String tooltipName = "_tooltip_gallows_close_use_item";
        if (!LogicHelper.isEvent(tooltipName)) {
            Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(16, 168);
            tooltip.setType(Tooltip.TooltipType.USE_ITEM);
            tooltip.setFingerPosition(Tooltip.FingerPosition.RIGHT_TOP);
            // Same rectangle as the rope touch zone, so the last hint ends on the tap that uses
            // the knife.
            tooltip.getTapRect().set(310, 292, 150, 200);
            tooltip.show(getGameStage());
        }
    }
}
