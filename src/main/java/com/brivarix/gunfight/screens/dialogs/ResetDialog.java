/*
 * An abstract yes/no dialog on the "resetgame_dialog" background. Either button starts the
 * slide-out and then calls onAccept() or onCancel(). The layout matches the exit dialog's button
 * positions.
 */
package com.brivarix.gunfight.screens.dialogs;

import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class ResetDialog extends AnimatedUIItem {

	public ResetDialog(final TextureAtlas atlas) {
		super(atlas.findRegion("resetgame_dialog"));
		
		ImageButton yes = new ImageButton(new TextureRegionDrawable(atlas.findRegion("yes")), new TextureRegionDrawable(atlas.findRegion("yes_on")));
		ImageButton no = new ImageButton(new TextureRegionDrawable(atlas.findRegion("no")), new TextureRegionDrawable(atlas.findRegion("no_on")));
		
		yes.setPosition(200, 171);
		no.setPosition(409, 169);
		
		no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                hide();
				onCancel();
			}
		});
		
		yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// Hiding comes before onAccept(), so the reset logic runs while the dialog is
            	// already leaving.
            	hide();
            	onAccept();
            }
        });
		
		addActor(yes);
		addActor(no);
	}
	
    abstract protected void onCancel();
    abstract protected void onAccept();
}
