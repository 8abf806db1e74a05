/*
 * Shows the saloon front, locked until the player uses the pass item on the door, after which the
 * background changes and a gate to the Bar appears. On later visits the saved saloon_opened event
 * skips the lock and calls open directly. The knife and broken hay box overlays, two gates and a
 * chained pair of one-time hints are added on every visit.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.bar.Bar;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.hud.NavigationGroup;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(
    parent = Outside.class
)
public class Saloon extends AbstractScene{

    /**
     * Refusal bubble, created only while the saloon is still closed and reattached each time a
     * wrong tap replays it.
     */
    private Image dialog;

    @Override
    public void create() {
        if (!LogicHelper.isEvent("saloon_opened")) {
            setBackground("outside/saloon.jpg");
            dialog = new Image(loadTexture("outside/things/saloon_dialog.png"));
            dialog.setPosition(425, 292);
            addActor(getTouchZone(316, 77, 185, 376, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("pass".equals(inventory.getSelectedName())) {
                        // The touch zone is removed first so later taps cannot consume another
                        // pass, and the bubble is detached in case it is still fading.
                        eventListener.remove();
                        dialog.remove();
                        inventory.removeThing("pass");
                        LogicHelper.setEvent("saloon_opened");
                        open();
                    } else {
                        // The parent check stops a repeated tap from restarting the bubble while
                        // it is visible; alpha(0) makes each replay start transparent, and
                        // removeActor detaches it after 3 seconds (0.5 in, 2 held, 0.5 out),
                        // allowing the next replay.
                        if (dialog.getParent() == null) {
                            dialog.addAction(Actions.sequence(
                                    Actions.alpha(0),
                                    Actions.alpha(1, 0.5f),
                                    Actions.delay(2),
                                    Actions.alpha(0, 0.5f),
                                    Actions.removeActor()
                            ));
                            addActor(dialog);
                        }
                    }
                }
            }));
        } else {
            open();
        }

        if (!LogicHelper.isEvent("taken_knife")) {
            Image knife = new Image(loadTexture("outside/things/knife1.png"));
            knife.setPosition(643, 168);
            addActor(knife);
        }

        if (LogicHelper.isEvent("box_with_hay_taken_hay")) {
            Image box = new Image(loadTexture("outside/things/box_with_hay_broken.png"));
            box.setPosition(125, 34);
            addActor(box);
        }

        createGate(545, 116, 255, 187, Bench.class);
        createGate(61, 39, 254, 248, BoxWithHay.class);

        addTooltips();
    }

    /**
     * Swaps to the open background and adds the Bar gate over the doorway; used both by the pass
     * handler and on revisits.
     */
    private void open() {
        setBackground("outside/saloon_opened.jpg");
        createGate(282, 113, 242, 346, Bar.class);
    }

    private void addTooltips() {
        // The move hint's tap rectangle matches the Bench gate (545, 116, 255, 187); the go-back
        // hint appears only once the move hint's event is set, and it copies the HUD back button's
        // bounds.
        String tooltipName = "_tooltip_saloon_move";
        if (!LogicHelper.isEvent(tooltipName)) {
            Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(262, 293);
            tooltip.setType(Tooltip.TooltipType.MOVE);
            tooltip.setFingerPosition(Tooltip.FingerPosition.RIGHT_BOTTOM);
            tooltip.getTapRect().set(545, 116, 255, 187);
            tooltip.show(getGameStage());
        } else {
            tooltipName = "_tooltip_saloon_go_back";
            if (!LogicHelper.isEvent(tooltipName)) {
                Tooltip tooltip = new Tooltip(tooltipName);
                tooltip.setPosition(384, 148);
                tooltip.setType(Tooltip.TooltipType.GO_BACK);
                tooltip.setFingerPosition(Tooltip.FingerPosition.RIGHT_BOTTOM);
                final NavigationGroup.NavButton backButton = getGameStage().getHUD().getNavigationGroup().getBackButton();
                tooltip.getTapRect().set(backButton.getX(), backButton.getY(), backButton.getWidth(), backButton.getHeight());
                tooltip.show(getGameStage());
            }
        }

    }

}
