/*
 * Shows the safe area reached from Room_1. If room_1_open_safe is set, it draws the open safe, the
 * bag item and a one-time coin; otherwise a gate leads to the CodeSafe dial. The metal box gate is
 * always added, and the open box image is drawn once the stat has been placed.
 */
package com.brivarix.gunfight.scenes.part1.room_1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = Room_1.class)
public class OpenSafe extends AbstractScene {
	
	private void addOpenSafe() {
		Image safe = new Image(loadTexture("room_1/things/open_safe_open_safe.png"));
		safe.setPosition(339, 0);
		addActor(safe);
	}
	
	private void addOpenBox() {
		Image box = new Image(loadTexture("room_1/things/open_safe_open_box.png"));
		box.setPosition(90, 154);
		addActor(box);
	}

	@Override
	public void create() {
		setBackground("room_1/open_safe.jpg");
		if(LogicHelper.isEvent("room_1_open_safe")) {
			addOpenSafe();
			addThing("bag", "room_1/things/open_safe_bag.png", 361, 120);
			// Same one-time coin pattern as the metal box, tracked by its own flag.
			if(!LogicHelper.isEvent("room_1_take_safe_coint")) {
				Image coin = new Image(loadTexture("room_1/things/safe_coint.png"));
				coin.setPosition(480, 120);
				coin.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						event.getListenerActor().remove();
						getGameStage().getHUD().getCoins().addCoin();
						LogicHelper.setEvent("room_1_take_safe_coint");
					}
				});
				addActor(coin);
			}
		} else {
			createGate(345, 108, 250, 300, CodeSafe.class);
		}
		if(LogicHelper.isEvent("metal_box_input_stat_1")) {
			addOpenBox();
		}
		// Added in every state, so MetalBox stays reachable to show the open box or to accept the
		// stat.
		createGate(95, 110, 240, 130, MetalBox.class);
	}

}
