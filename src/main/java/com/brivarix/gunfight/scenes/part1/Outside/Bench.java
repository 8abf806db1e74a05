/*
 * Shows the bench with the knife and runs a one-time tutorial of four tooltips: pick up an item,
 * open the inventory, view an item's detail, then go back. Each step is started only by the step
 * before it, through popup close events or the done() override of a tooltip. Each step checks its
 * own LogicHelper event first. If the pick-up step's event is already set, none of the later steps
 * start from this scene.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.hud.HandSlot;
import com.brivarix.gunfight.screens.stage.hud.NavigationGroup;
import com.brivarix.gunfight.screens.stage.hud.Popup;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import com.brivarix.gunfight.utils.NavInfo;

@NavInfo(parent = Saloon.class)
public class Bench extends AbstractScene {

    @Override
    public void create() {

        setBackground("outside/bench.jpg");
        // The knife is at 267,186, the same corner used for the pick-up tooltip's tap area below.
        addThing("knife", "outside/things/knife.png", 267, 186);

        addTooltipPickUp();

    }

    private void addTooltipPickUp() {

        final String tooltipName = "_tooltip_bench_pick_up";

        // When the event is already set, nothing is shown and nothing is registered for the next
        // steps.
        if(LogicHelper.isEvent(tooltipName)) {

        } else {

            final Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(443, 301);
            tooltip.setType(Tooltip.TooltipType.PICK_UP_ITEM);
            tooltip.setFingerPosition(Tooltip.FingerPosition.LEFT_BOTTOM);
            // The tap area is 250 by 80, starting at the knife's position.
            tooltip.getTapRect().set(267, 186, 250, 80);
            tooltip.show(getGameStage());

            final Popup popup = getGameStage().getHUD().getPopup();

            // Moves to the next step when the popup closes, after the item has been picked up.
            popup.addPopupEventHandler(new Popup.PopupEventHandler() {

                @Override
                public void onShow() {}

                @Override
                public void onClose() {
                    // The handler removes itself so it runs once and does not start the next
                    // tooltip again on later popups.
                    popup.removePopupEventHandler(this);
                    addTooltipOpenInventory();
                }

            });

        }

    }

    private void addTooltipOpenInventory() {

        final String tooltipName = "_tooltip_bench_open_inventory";

        if(LogicHelper.isEvent(tooltipName)) {

        } else {

            // Overriding done() links this step to the detail tooltip, so the detail step starts
            // only after this one is finished.
            final Tooltip tooltip = new Tooltip(tooltipName) {
                @Override
                public void done() {
                    super.done();
                    addTooltipDetail();
                }
            };
            tooltip.setPosition(145, 172);
            tooltip.setType(Tooltip.TooltipType.OPEN_INVENTORY);
            tooltip.setFingerPosition(Tooltip.FingerPosition.LEFT_BOTTOM);

            HandSlot handSlot = getGameStage().getHUD().getHandSlot();
            // The tap area matches the hand slot's current bounds, read when the tooltip is shown.
            tooltip.getTapRect().set(handSlot.getX(), handSlot.getY(), handSlot.getWidth(), handSlot.getHeight());

            tooltip.show(getGameStage());

        }

    }

    private void addTooltipDetail() {

        final String tooltipName = "_tooltip_bench_inventory_item_detail";

        if(LogicHelper.isEvent(tooltipName)) {

        } else {

            final Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(234, 170);
            tooltip.setType(Tooltip.TooltipType.DETAIL);
            tooltip.setFingerPosition(Tooltip.FingerPosition.LEFT_BOTTOM);
            // The tap area is 100 wide and starts at the inventory's x position, covering the
            // inventory's whole height from y = 0.
            tooltip.getTapRect().set(inventory.getX(), 0, 100, inventory.getHeight());
            tooltip.show(getGameStage());

            final Popup popup = getGameStage().getHUD().getPopup();

            popup.addPopupEventHandler(new Popup.PopupEventHandler() {

                @Override
                public void onShow() {
                    // This step counts as finished as soon as the popup opens. Clearing every
                    // listener on the stage root follows right after that.
                    tooltip.done();
                    getGameStage().getRoot().clearListeners();
                }

                @Override
                public void onClose() {
                    // As above, the handler removes itself before chaining, so the go-back tooltip
                    // is added only once.
                    popup.removePopupEventHandler(this);
                    addTooltipBack();
                }

            });

        }

    }

    private void addTooltipBack() {

        final String tooltipName = "_tooltip_bench_go_back";

        if(LogicHelper.isEvent(tooltipName)) {

        } else {

            final Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(384, 148);
            tooltip.setType(Tooltip.TooltipType.GO_BACK);
            tooltip.setFingerPosition(Tooltip.FingerPosition.RIGHT_BOTTOM);

            NavigationGroup.NavButton navButton = getGameStage().getHUD().getNavigationGroup().getBackButton();
            // The tap area copies the bounds of the HUD back button.
            tooltip.getTapRect().set(navButton.getX(), navButton.getY(), navButton.getWidth(), navButton.getHeight());

            tooltip.show(getGameStage());

        }

    }

}
