/*
 * Shows the locked cell door close-up with one touch zone that checks the selected inventory item.
 * Using the cell door key opens the door, consumes the key and returns to Room_1; any other tap
 * plays the locked sound.
 */
package com.brivarix.gunfight.scenes.part1.room_1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;

@NavInfo(parent = Room_1.class)
public class CellDoor extends AbstractScene {

	@Override
	public void create() {
		setBackground("room_1/cell_door.jpg");
		getSoundManager().load("lockclosed", "door_opening");			
		addActor(getTouchZone(315, 155, 200, 200, new ICallbackListener() {
			
			@Override
			public void doAfter(Actor eventListener) {
				if("celldoorkey".equals(inventory.getSelectedName())) {
					eventListener.remove();
					// Room_1 reads this flag when rebuilt to replace the CellDoor gate with the
					// open door that leads to End.
					LogicHelper.setEvent("room_1_cell_door_open");
					inventory.removeThing("celldoorkey");
					getSoundManager().play("door_opening");
					getGameStage().loadScene(Room_1.class);
				} else {
					getSoundManager().play("lockclosed");
				}				
			}
		}));		
	
	}

}
