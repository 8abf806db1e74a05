/*
 * Slides a UI item down from the top of the stage into a show position and slides it back up off
 * screen. show() and hide() each check whether the item is on a stage, so the two calls alternate.
 * The show position is set by subclasses through setShowPosition().
 */
package com.brivarix.gunfight.screens.dialogs;

import com.brivarix.gunfight.utils.UIItem;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class AnimatedUIItem extends UIItem {
	
	/**
	 * Target position for show(); both start at 0 until setShowPosition() is called.
	 */
	private float showX = 0;
	private float showY = 0;
	
	public AnimatedUIItem(TextureRegion trBackground) {
		super(trBackground);

	}
	
	public void show(Stage stage) {
		// Skipped when the item already has a parent, so a repeated show() does not restart the
		// slide.
		if (getParent() == null) {
			// Starts at the top edge of the stage, so the 0.5 s swingOut move drops it in and
			// overshoots slightly before settling.
			setPosition(showX, stage.getHeight());
			stage.addActor(this);
			addAction(Actions.moveTo(showX, showY, 0.5f, Interpolation.swingOut));
		}
	}
	
	public void hide() {
		// Runs only while no action is pending, so it cannot cut off the show slide or queue a
		// second slide-out; removeActor clears the parent so show() works again.
		if (getParent() != null && getActions().size == 0)
			addAction(Actions.sequence(Actions.moveTo(showX, 480, 0.3f), Actions.removeActor()));
	}
	
	public void setShowPosition(float x, float y) {
		showX = x;
		showY = y;
	}
}
