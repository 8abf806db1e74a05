/*
 * Builds the main cell room from stored event flags each time it is created, so any close-up that
 * sets a flag and reloads this scene changes what appears here. Flags decide whether the bucket
 * and broken box are drawn, whether the safe area leads to CellSafe or OpenSafe, whether the cell
 * door leads to its close-up or ends the part, and whether the exit is locked or open to Room_2.
 */
package com.brivarix.gunfight.scenes.part1.room_1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.End;
import com.brivarix.gunfight.scenes.part1.Outside_3.Enter;
import com.brivarix.gunfight.scenes.part1.room_2.Room_2;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.BlindEffect;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = Enter.class)
public class Room_1 extends AbstractScene {

	private Image bucket;

	
	private void addBucket() {
		bucket = new Image(loadTexture("room_1/things/room_1_bucket.png"));
		bucket.setPosition(22, 160);
		addActor(bucket);
	}
	
	private void addOpenDoor() {
		Image door = new Image(loadTexture("room_1/things/room_1_door_open.png"));
		door.setPosition(573, 0);
		addActor(door);
		// The gate covers the same rectangle as the locked-door touch zone, which is removed when
		// the door is unlocked.
		createGate(573, 0, 160, 460, Room_2.class);
	}	
	
	private void addCellDoorOpen() {
		Image cellDoor = new Image(loadTexture("room_1/things/room_1_cell_door_open.png"));
		cellDoor.setPosition(423, 76);
		addActor(cellDoor);
		cellDoor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// End is loaded from onAfter, so only after the fade-in finishes.
				new BlindEffect() {
		    		@Override
		    		public void onAfter() {
						getGameStage().loadScene(End.class);
		    		}
		    	}.fadeIn(getGameStage(), 3);
			}
		});
	}
	
	private void addDestroyBox() {
		Image box = new Image(loadTexture("room_1/things/room_1_box.png"));
		box.setPosition(24, 176);
		addActor(box);
	}

	private void addOpenCellSafe() {
		Image cellSafe = new Image(loadTexture("room_1/things/room_1_open_cell_safe.png"));
		cellSafe.setPosition(228, 89);
		addActor(cellSafe);
	}	
	
	private void addOpenSafe() {
		Image safe = new Image(loadTexture("room_1/things/room_1_open_safe.png"));
		safe.setPosition(242, 142);
		addActor(safe);	
	}
	
	@Override
	public void create() {
		setBackground("room_1/room_1.jpg");
		if(!LogicHelper.isEvent("taken_bucket")) {
			addBucket();
		}
		if(LogicHelper.isEvent("room_1_destroy_box")) {
			addDestroyBox();
		}
		
		createGate(25, 180, 185, 300, Table.class);
		// One rectangle serves both states; once the cell safe is open it leads to OpenSafe, and
		// the inner safe image is added only after the code has been entered.
		if(!LogicHelper.isEvent("room_1_cell_safe_open")) {
			createGate(203, 163, 190, 250, CellSafe.class);
		} else {
			addOpenCellSafe();
			if(LogicHelper.isEvent("room_1_open_safe")) {
				addOpenSafe();
			}
			createGate(203, 163, 190, 250, OpenSafe.class);
		}
		
		if(!LogicHelper.isEvent("room_1_cell_door_open")) {
			createGate(423, 76, 137, 384, CellDoor.class);
		} else {
			addCellDoorOpen();
		}
		
		if(!LogicHelper.isEvent("room_1_door_open")) {
			// Sounds are loaded only while the door is locked, since this touch zone is their only
			// user here.
			getSoundManager().load("door_opening", "lockclosed");						
			addActor(getTouchZone(573, 0, 160, 460, new ICallbackListener() {
				
				@Override
				public void doAfter(Actor eventListener) {				
					if("doorkey".equals(inventory.getSelectedName())) {
						eventListener.remove();
						LogicHelper.setEvent("room_1_door_open");
						// Unlocking updates the scene in place instead of reloading it: the zone
						// is removed and the open door with its Room_2 gate is added.
						addOpenDoor();
						inventory.removeThing("doorkey");
						getSoundManager().play("door_opening");
					} else {
						getSoundManager().play("lockclosed");
					}
				}
			}));
		} else {
			addOpenDoor();
		}
	}

}
