/*
 * An abstract three-button dialog on the "rate_dialog" background. Each button first starts the
 * slide-out with hide() and then calls its own callback: onRate(), onCancel() or onExit(). The
 * buttons sit at fixed positions in the dialog's coordinates.
 */
package com.brivarix.gunfight.screens.dialogs;

import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class RateDialog extends AnimatedUIItem {

	public RateDialog(final TextureAtlas atlas) {
		super(atlas.findRegion("rate_dialog"));
		
		ImageButton cancel = new ImageButton(new TextureRegionDrawable(atlas.findRegion("cancel")), new TextureRegionDrawable(atlas.findRegion("cancel_on")));
		ImageButton rate = new ImageButton(new TextureRegionDrawable(atlas.findRegion("rate")), new TextureRegionDrawable(atlas.findRegion("rate_on")));
		ImageButton exit = new ImageButton(new TextureRegionDrawable(atlas.findRegion("exit")), new TextureRegionDrawable(atlas.findRegion("exit_on")));
		
		// Exit is positioned between cancel and rate, matching the background image.
		cancel.setPosition(167, 142);
		rate.setPosition(449, 146);
		exit.setPosition(312, 147);
		
		rate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                // hide() does nothing while another action is running. The callback still fires
                // even if the dialog is mid-animation.
                hide();
				onRate();
			}
		});
		
		cancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	hide();
            	onCancel();
            }
        });
		
		exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	hide();
            	onExit();
            }
        });
		
		// The order of adding sets the draw order: rate is drawn last, on top of the others.
		addActor(cancel);
		addActor(exit);
		addActor(rate);
	}
	
	protected abstract void onRate();
	protected abstract void onCancel();
	protected abstract void onExit();
}
