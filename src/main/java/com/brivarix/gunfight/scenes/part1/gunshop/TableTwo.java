/*
 * Shows the second gunshop counter, where the winchester can be bought for 3 HUD coins. A click
 * calls buy, which only on success grants the item, records "taken_winchester" and plays the
 * register sound. A failed buy flashes a reusable "need more coins" dialog. The flag also hides
 * the winchester in the Gunshop overview.
 */
package com.brivarix.gunfight.scenes.part1.gunshop;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = Gunshop.class)
public class TableTwo extends AbstractScene {

	Image dialog;

	@Override
	public void create() {
		setBackground("gunshop/table_two.jpg");

        getSoundManager().load("cash_register");

		if(!LogicHelper.isEvent("taken_winchester")) {
			Image winchester = new Image(loadTexture("gunshop/things/winchester.png"));
			winchester.setPosition( 66f, 222f);
			winchester.addListener(new ClickListener() {
				@Override
				public void clicked (InputEvent event, float x, float y){
					// The winchester is removed only after a successful buy; otherwise it stays
					// and can be tried again.
					if (buy("winchester", 3, "taken_winchester")) {
						event.getListenerActor().remove();
					} else {
						showNeedMoreCoinsDialog();
					}
				}
			});
			addActor(winchester);
		}
	}

	private boolean buy(String thingName, int cost, String event) {
		// Nothing is granted unless removeCoins reports success, so a failed attempt leaves
		// inventory and flags untouched.
		boolean isBuy = getGameStage().getHUD().getCoins().removeCoins(cost);
		if (isBuy) {
			inventory.addThing(thingName, true);
			LogicHelper.setEvent(event);
            getSoundManager().play("cash_register");
		}
		return isBuy;
	}

	private void showNeedMoreCoinsDialog() {
		// The dialog is created lazily on the first failed buy and reused after that.
		if (dialog == null) {
			dialog  = new Image(loadTexture("gunshop/things/need_more_coins.png"));
			dialog.setPosition(199, 219);
		}

		// A showing in progress is left alone; the alpha reset makes each new showing fade in from
		// 0 over the 4-second cycle.
		if (dialog.getParent() == null) {
			Color c = dialog.getColor();
			c.a = 0f;
			dialog.setColor(c);

			addActor(dialog);
            dialog.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(3), Actions.fadeOut(0.5f), Actions.removeActor()));
		}
	}
}
