/*
 * Builds the main street from saved event flags: overlays appear for an opened gunshop, an opened
 * saloon, a moved horse and a tied rope, and four gates lead to the Well, Horse, Gunshop and
 * Saloon scenes. A pair of one-time hints is chained: each is shown only while its own event is
 * unset, and the second is considered only once the first event exists, so a single create shows
 * at most one hint.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.Outside_3.Outside_3;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.hud.NavigationGroup;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(
    right = Outside_3.class
)
public class Outside extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/outside.jpg");

        if (LogicHelper.isEvent("gunshop_opened")) {
            Image gunshop = new Image(loadTexture("outside/things/gunshop_opened.png"));
            gunshop.setPosition(140, 119);
            addActor(gunshop);
        }

        if (LogicHelper.isEvent("saloon_opened")) {
            Image saloon = new Image(loadTexture("outside/things/saloon_opened.png"));
            saloon.setPosition(461, 155);
            addActor(saloon);
        }

        if (LogicHelper.isEvent("horse_moved")) {
            Image horse = new Image(loadTexture("outside/things/horse.png"));
            horse.setPosition(330, 58);
            addActor(horse);
        }

        // The rope is drawn 16 pixels further left when the horse has been moved (x 345 instead of
        // 361), so its position matches whichever horse position applies.
        if (LogicHelper.isEvent("horse_tied_rope")) {
            Image rope = new Image(loadTexture("outside/things/rope1.png"));
            if (!LogicHelper.isEvent("horse_moved")){
                rope.setPosition(361, 81);
            } else {
                rope.setPosition(345, 81);
            }
            addActor(rope);
        }

        createGate(570, 38, 230, 312, Well.class);
        createGate(309, 59, 234, 209, Horse.class);
        createGate(30, 94, 293, 228, Gunshop.class);
        createGate(455, 176, 124, 169, Saloon.class);

        // The move hint's tap rectangle equals the Saloon gate (455, 176, 124, 169), so the hint
        // points at that entrance; the direction hint instead copies the bounds of the HUD right
        // button, which the NavInfo right entry ties to Outside_3.
        String tooltipName = "_tooltip_outside_move";
        if (!LogicHelper.isEvent(tooltipName)) {
            Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(105, 293);
            tooltip.setType(Tooltip.TooltipType.MOVE);
            tooltip.setFingerPosition(Tooltip.FingerPosition.RIGHT_BOTTOM);
            tooltip.getTapRect().set(455, 176, 124, 169);
            tooltip.show(getGameStage());
        } else {
            tooltipName = "_tooltip_outside_direction";
            if (!LogicHelper.isEvent(tooltipName)) {
                Tooltip tooltip = new Tooltip(tooltipName);
                tooltip.setPosition(360, 310);
                tooltip.setType(Tooltip.TooltipType.DIRECTION);
                tooltip.setFingerPosition(Tooltip.FingerPosition.RIGHT_BOTTOM);
                final NavigationGroup.NavButton rightBtn = getGameStage().getHUD().getNavigationGroup().getRightButton();
                tooltip.getTapRect().set(rightBtn.getX(), rightBtn.getY(), rightBtn.getWidth(), rightBtn.getHeight());
                tooltip.show(getGameStage());
            }
        }

    }
}
