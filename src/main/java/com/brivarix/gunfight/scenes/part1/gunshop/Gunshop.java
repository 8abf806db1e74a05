/*
 * Shows the gunshop overview with the goods still for sale and gates to the two counters where
 * they are bought. Each item image shows only while its "taken_" flag is unset; TableOne and
 * TableTwo set those same flags when a purchase succeeds. A greeting dialog plays each time the
 * scene is created.
 */
package com.brivarix.gunfight.scenes.part1.gunshop;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The fully qualified name is needed because this class's own simple name, Gunshop, would
 * otherwise refer to itself.
 */
@NavInfo(parent = com.brivarix.gunfight.scenes.part1.Outside.Gunshop.class)
public class Gunshop extends AbstractScene {

	private Image dialog;

	@Override
	public void create() {
		setBackground("gunshop/gunshop.jpg");

		if(!LogicHelper.isEvent("taken_winchester")) {
			Image winchester = new Image(loadTexture("gunshop/things/winchester1.png"));
			winchester.setPosition( 456f, 223f);
			addActor(winchester);
		}

		if(!LogicHelper.isEvent("taken_revolver")) {
			Image revolver = new Image(loadTexture("gunshop/things/revolver1.png"));
			revolver.setPosition( 253f, 171f);
			addActor(revolver);
		}

		if(!LogicHelper.isEvent("taken_holster")) {
			Image holster = new Image(loadTexture("gunshop/things/holster1.png"));
			holster.setPosition( 120f, 192f);
			addActor(holster);
		}

		dialog = new Image(loadTexture("gunshop/things/dialog.png"));
		dialog.setPosition(429, 277);
		// The dialog is shown on every create, not tied to any event, so it greets each visit.
		showDialog();

		createGate(80, 100, 402, 239, TableOne.class);
		createGate(429, 171, 313, 166, TableTwo.class);

	}

    private void showDialog() {
        if (dialog.getParent() == null) {
            Color c = dialog.getColor();
            c.a = 0f;
            dialog.setColor(c);

            addActorAt(0, dialog);
            // One showing lasts 0.5 + 3 + 0.5 = 4 seconds, and then the dialog removes itself,
            // which lets the parent check pass again.
            dialog.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(3), Actions.fadeOut(0.5f), Actions.removeActor()));
        }
	}
}
