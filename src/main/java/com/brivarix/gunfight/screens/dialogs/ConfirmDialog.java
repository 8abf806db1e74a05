/*
 * An abstract dialog with two stacked buttons, continue above save, whose clicks go straight to
 * onContinue() and onSave(). Neither click hides the dialog; that is left to the subclass. Touches
 * on the dialog's empty area are absorbed rather than passing to actors behind it.
 */
package com.brivarix.gunfight.screens.dialogs;

import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class ConfirmDialog extends AnimatedUIItem {
	
	public ConfirmDialog(TextureAtlas uiAtlas) {
		super(uiAtlas.findRegion("window"));
		
		setTouchable(Touchable.enabled);
		
		// The first drawable is the normal image and the second is the one shown while pressed.
		ImageButton saveButton = new ImageButton(new TextureRegionDrawable(uiAtlas.findRegion("save")), new TextureRegionDrawable(uiAtlas.findRegion("save_down")));
		saveButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onSave();
			}
		});
		
		ImageButton continueButton = new ImageButton(new TextureRegionDrawable(uiAtlas.findRegion("continue")), new TextureRegionDrawable(uiAtlas.findRegion("continue_down")));
		continueButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onContinue();
			}
		});
		
		Table table = new Table();
		// The table fills the dialog and centres its cells, so the buttons sit in the middle of
		// the window background.
		table.setFillParent(true);
		
		table.add(continueButton);
		table.row();
		table.add(saveButton).padTop(10);
		addActor(table);
		
		// Centres the dialog horizontally on x = 400 and places it a third of its height below y =
		// 240; for a 300 x 240 window this gives (250, 160).
		setShowPosition(400-getWidth()/2, 240-getHeight()/3);
	}
	
	public abstract void onSave();
	public abstract void onContinue();
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// When no child is hit, the dialog itself is returned so the touch stops here. It returns
		// null only when a touchable target is required and the dialog is not enabled.
		Actor hit = super.hit(x, y, touchable);
		if (hit != null) return hit;
		if (touchable && getTouchable() != Touchable.enabled) return null;
		return this;
	}
}
