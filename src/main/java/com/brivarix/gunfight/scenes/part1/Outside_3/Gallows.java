/*
 * Shows the gallows, with the rope image until "taken_rope" is set, a hat pickup and a gate to
 * GallowsClose. While its own flag is unset, a MOVE tooltip points at that gate.
 */
package com.brivarix.gunfight.scenes.part1.Outside_3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.hud.Tooltip;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside_3.class)
public class Gallows extends AbstractScene {

    private void addRope() {
        Image image = new Image(loadTexture("outside_3/things/gallows_rope.png"));
        image.setPosition(513, 78);
        addActor(image);
    }

    @Override
    public void create() {
        setBackground("outside_3/gallows.jpg");
        if (!LogicHelper.isEvent("taken_rope")) {
            addRope();
        }
        addThing("hat", "outside_3/things/hat.png", 168, 117);
        createGate(450, 60, 240, 420, GallowsClose.class);

        String tooltipName = "_tooltip_gallows_move";
        if (!LogicHelper.isEvent(tooltipName)) {
            Tooltip tooltip = new Tooltip(tooltipName);
            tooltip.setPosition(158, 295);
            tooltip.setType(Tooltip.TooltipType.MOVE);
            tooltip.setFingerPosition(Tooltip.FingerPosition.RIGHT_BOTTOM);
            // Matches the GallowsClose gate rectangle, so the hint ends on the same tap that
            // enters the gate; keep the two in step.
            tooltip.getTapRect().set(450, 60, 240, 420);
            tooltip.show(getGameStage());
        }

    }
}
