/*
 * Shows the cell safe close-up; one touch zone opens it when the cell key is the selected item,
 * consuming the key and returning to Room_1, and otherwise plays the locked sound.
 */
package com.brivarix.gunfight.scenes.part1.room_1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;

@NavInfo(parent = Room_1.class)
public class CellSafe extends AbstractScene {

	@Override
	public void create() {
		setBackground("room_1/cell_safe.jpg");
		getSoundManager().load("door_opening", "lockclosed");			
		addActor(getTouchZone(236, 155, 200, 200, new ICallbackListener() {
			
			@Override
			public void doAfter(Actor eventListener) {
				if("cellkey".equals(inventory.getSelectedName())) {
					eventListener.remove();
					// Room_1 checks this flag to draw the open cell safe and send its gate to
					// OpenSafe instead of here.
					LogicHelper.setEvent("room_1_cell_safe_open");
					inventory.removeThing("cellkey");
					getSoundManager().play("door_opening");
					getGameStage().loadScene(Room_1.class);
				} else {
					getSoundManager().play("lockclosed");
				}				
			}
		}));			
	}

}
