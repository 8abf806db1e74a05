/*
 * An abstract yes/no dialog placed on the "exit_dialog" background. "No" hides the dialog and then
 * calls onCancel(). "Yes" calls onAccept() without hiding, so the dialog stays on screen unless
 * the subclass removes it.
 */
package com.brivarix.gunfight.screens.dialogs;

import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class ExitDialog extends AnimatedUIItem {

	public ExitDialog(final TextureAtlas atlas) {
		super(atlas.findRegion("exit_dialog"));
		
		ImageButton yes = new ImageButton(new TextureRegionDrawable(atlas.findRegion("yes")), new TextureRegionDrawable(atlas.findRegion("yes_on")));
		ImageButton no = new ImageButton(new TextureRegionDrawable(atlas.findRegion("no")), new TextureRegionDrawable(atlas.findRegion("no_on")));
		
		// The button positions are in the dialog's own coordinates, fixed to match the background
		// artwork.
		yes.setPosition(200, 171);
		no.setPosition(409, 169);
		
		no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                // The slide-out is started before the callback, so onCancel() runs while the
                // dialog is still on the stage.
                hide();
				onCancel();
			}
		});
		
		yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	onAccept();
            }
        });
		
		addActor(yes);
		addActor(no);
	}
	
    abstract protected void onCancel();
    abstract protected void onAccept();
}
