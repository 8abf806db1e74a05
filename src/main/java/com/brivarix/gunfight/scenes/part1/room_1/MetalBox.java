/*
 * Shows the metal box close-up, whose state depends on the metal_box_input_stat_1 flag. Before the
 * flag is set, a touch zone accepts the stat item, records the flag, consumes the item and returns
 * to OpenSafe. Afterwards the open box is drawn, together with a coin that can be collected once.
 */
package com.brivarix.gunfight.scenes.part1.room_1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = OpenSafe.class)
public class MetalBox extends AbstractScene {
	
	private void addStat1() {
		Image stat = new Image(loadTexture("room_1/things/metal_box_stat_1.png"));
		stat.setPosition(228, 158);
		addActor(stat);
	}
	
	private void addOpenBox() {
		Image box = new Image(loadTexture("room_1/things/metal_box_open_box.png"));
		box.setPosition(66, 110);
		addActor(box);
		// The coin is skipped once its flag is set, so it is collected only once across visits.
		if(!LogicHelper.isEvent("room1_metalbox_take_coin")) {
			Image coin = new Image(loadTexture("room_1/things/metal_box_coint.png"));
			coin.setPosition(472, 212);
			coin.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Removing the clicked coin actor stops further clicks from adding more coins
					// while this scene stays shown.
					event.getListenerActor().remove();
					getGameStage().getHUD().getCoins().addCoin();
					LogicHelper.setEvent("room1_metalbox_take_coin");
				}
			});
			addActor(coin);			
		}
	}
	
	@Override
	public void create() {
		setBackground("room_1/metal_box.jpg");
		if(LogicHelper.isEvent("metal_box_input_stat_1")) {
			addOpenBox();
		} else {			
			addActor(getTouchZone(228, 158, 200, 130, new ICallbackListener() {
				
				@Override
				public void doAfter(Actor eventListener) {
					if("stat".equals(inventory.getSelectedName())) {
						LogicHelper.setEvent("metal_box_input_stat_1");
						eventListener.remove();
						inventory.removeThing("stat");
						addStat1();						
						getGameStage().loadScene(OpenSafe.class);
					}	
					
				}
			}));
		}

	}

}
