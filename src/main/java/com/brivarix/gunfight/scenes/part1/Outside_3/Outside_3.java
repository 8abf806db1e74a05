/*
 * Builds the outdoor hub from a background plus flag-driven overlays. It draws the open door once
 * "enter_is_open_door" is set, the loaded gun between "gun_is_active" and "gun_boom_finish", and
 * the destroyed gun afterwards. Gates lead to Gallows, Gun and Enter. On the first visit, a MOVE
 * tooltip is aimed at an area that begins right of the left navigation button.
 */
package com.brivarix.gunfight.scenes.part1.Outside_3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside.Outside;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.hud.NavigationGroup;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(left = Outside.class)
public class Outside_3 extends AbstractScene {

    private void addOpenDoor() {
        Image image = new Image(loadTexture("outside_3/things/open_door.png"));
        image.setPosition(568, 153);
        addActor(image);
    }

    private void addGunActive() {
        Image image = new Image(loadTexture("outside_3/things/outside_gun_active.png"));
        image.setPosition(303, 183);
        addActor(image);
    }

    private void addGunDestroy() {
        Image image = new Image(loadTexture("outside_3/things/outside_gun_destroy.png"));
        image.setPosition(340, 158);
        addActor(image);
    }

    private void addHat() {
    }

    @Override
    public void create() {
        setBackground("outside_3/outside.jpg");
        if (LogicHelper.isEvent("enter_is_open_door")) {
            addOpenDoor();
        } else {
            if (LogicHelper.isEvent("enter_is_hat")) {
                addHat();
            }
        }
        // Both checks test "gun_boom_finish" in opposite senses, so at most one gun overlay is
        // drawn.
        if (LogicHelper.isEvent("gun_is_active") && !LogicHelper.isEvent("gun_boom_finish")) {
            addGunActive();
        }
        if (LogicHelper.isEvent("gun_boom_finish")) {
            addGunDestroy();
        }
        createGate(48, 128, 180, 285, Gallows.class);
        createGate(250, 120, 170, 145, Gun.class);
        createGate(530, 130, 210, 210, Enter.class);

        String tooltipName = "_tooltip_outside_3_move";
        if (!LogicHelper.isEvent(tooltipName)) {
            Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(195, 280);
            tooltip.setType(Tooltip.TooltipType.MOVE);
            tooltip.setFingerPosition(Tooltip.FingerPosition.LEFT_BOTTOM);
            NavigationGroup.NavButton leftButton = getGameStage().getHUD().getNavigationGroup().getLeftButton();
            // The tap area starts at the left nav button's right edge and reuses the Gallows
            // gate's y, width and height (128, 180, 285), not its x of 48.
            tooltip.getTapRect().set(leftButton.getRight(), 128, 180, 285);
            tooltip.show(getGameStage());
        }
    }
}
