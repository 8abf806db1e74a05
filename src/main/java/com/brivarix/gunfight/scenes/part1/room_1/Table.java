/*
 * Shows the table close-up with the bucket and cigarette items and a crate that a crowbar breaks
 * open. Breaking it sets room_1_destroy_box, draws the smashed box and reveals the kernel item;
 * later visits redraw that state and show the kernel until taken_kernel is set.
 */
package com.brivarix.gunfight.scenes.part1.room_1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Room_1.class)
public class Table extends AbstractScene {

	private void addDestroyBox() {
		Image box = new Image(loadTexture("room_1/things/table_box.png"));
		box.setPosition(366, 197);
		addActor(box);
	}
	
	@Override
	public void create() {
		setBackground("room_1/table.jpg");
		addThing("bucket", "room_1/things/table_bucket.png", 0, 104);
		addThing("cigarette", "room_1/things/table_cigarette.png", 296, 150);
		getSoundManager().load("smash");
		if(!LogicHelper.isEvent("room_1_destroy_box")) {
			addActor(getTouchZone(433, 210, 255, 230, new ICallbackListener() {
				
				@Override
				public void doAfter(Actor eventListener) {				
					// The flag is rechecked because this zone stays after smashing, so repeated
					// taps would otherwise add the kernel again.
					if(!LogicHelper.isEvent("room_1_destroy_box") && "crowbar".equals(inventory.getSelectedName())) {
						// The crowbar stays in the inventory unless box_with_hay_broken is already
						// set.
						if(LogicHelper.isEvent("box_with_hay_broken")) {
							inventory.removeThing("crowbar");
						}
						LogicHelper.setEvent("room_1_destroy_box");
						addDestroyBox();
						addThing("kernel", "room_1/things/table_kernel.png", 515, 262);
						getSoundManager().play("smash");
					}
				}
			}));
		} else {
			addDestroyBox();
			if(!LogicHelper.isEvent("taken_kernel")) {
				addThing("kernel", "room_1/things/table_kernel.png", 515, 262);
			}
		}
	}

}
