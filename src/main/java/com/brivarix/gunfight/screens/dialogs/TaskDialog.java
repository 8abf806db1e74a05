/*
 * A task list window whose completed tasks are marked by line images drawn under its other
 * children. Lines for tasks already done, according to LogicHelper, are added when the window is
 * built. setTaskCompleted() fades in a new line and then calls onTaskCompleted(). Like
 * ConfirmDialog, it absorbs touches on its empty area.
 */
package com.brivarix.gunfight.screens.dialogs;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class TaskDialog extends AnimatedUIItem {
	
	private TextureAtlas atlas;
	
	public TaskDialog(TextureAtlas atlas) {
		super(atlas.findRegion("tasks"));
		this.atlas = atlas;
		
		// Centres the window on (400, 240). show() moves it to the show position instead, which
		// this class leaves at its default.
		setPosition(400-getWidth()/2, 240-getHeight()/2);
		
		ImageButton exitButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("task_exit")), new TextureRegionDrawable(atlas.findRegion("task_exit_down")));
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClose();
			}
		});
		
		// Places the button flush with the right edge, with its top 20 px below the window's top.
		exitButton.setPosition(getWidth() - exitButton.getWidth(), getHeight() - exitButton.getHeight() - 20);
		addActor(exitButton);
		
		// Tasks 0 to 2 are checked. Each one that is done gets its line at index 0, behind the
		// background children and the exit button.
		for (int i=0; i<3; i++) {
			if (LogicHelper.isEvent("task_done_"+i)) {
				Image line = new Image(atlas.findRegion("tasks_line"+i));
				addActorAt(0, line);
			}
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returns the dialog itself when no child is hit, so touches inside its bounds do not
		// reach actors underneath.
		Actor hit = super.hit(x, y, touchable);
		if (hit != null) return hit;
		if (touchable && getTouchable() != Touchable.enabled) return null;
		return this;
	}
	
	public void setTaskCompleted(int taskItem) {
		Image line = new Image(atlas.findRegion("tasks_line"+taskItem));
		// Added before the fade so it sets alpha to 0 first in the same frame; fadeIn then starts
		// from 0 and reaches full opacity over 1 s.
		line.addAction(Actions.alpha(0));
		addActorAt(0, line);
		line.addAction(Actions.fadeIn(1));
		// Called right away, while the fade is still playing.
		onTaskCompleted();
	}
	
	public abstract void onClose();
	public abstract void onTaskCompleted();
}
