/*
 * Shows the first gunshop counter, where the revolver and the holster can be bought with HUD
 * coins. Each item's click calls buy with its price and event flag; on success the item
 * disappears, and on failure a "need more coins" dialog flashes. The flags it sets also hide the
 * same items in the Gunshop overview.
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
public class TableOne extends AbstractScene {

	Image dialog;

	@Override
	public void create() {
		setBackground("gunshop/table_one.jpg");

        // The register sound is loaded up front so buy can play it on a successful purchase.
        getSoundManager().load("cash_register");

		if(!LogicHelper.isEvent("taken_revolver")) {
			Image revolver = new Image(loadTexture("gunshop/things/revolver.png"));
			revolver.setPosition( 359f, 113f);
			revolver.addListener(new ClickListener() {
				@Override
				public void clicked (InputEvent event, float x, float y){
					// The revolver costs 1 coin and puts "revolver_empty" into the inventory; the
					// image is removed only after a successful buy.
					if (buy("revolver_empty", 1, "taken_revolver")) {
						event.getListenerActor().remove();
					} else {
						showNeedMoreCoinsDialog();
					}
				}
			});
			addActor(revolver);
		}

		if(!LogicHelper.isEvent("taken_holster")) {
			Image holster = new Image( loadTexture("gunshop/things/holster.png"));
			holster.setPosition( 147f, 224f);
			holster.addListener(new ClickListener() {
				@Override
				public void clicked (InputEvent event, float x, float y){
					// The holster costs 2; with 1 coin, removeCoins(2) returning false leaves the
					// holster in place and shows the dialog.
					if (buy("holster", 2, "taken_holster")) {
						event.getListenerActor().remove();
					} else {
						showNeedMoreCoinsDialog();
					}
				}
			});
			addActor(holster);
		}
	}

	private boolean buy(String thingName, int cost, String event) {
		// The item is granted, the flag set and the sound played only when removeCoins reports
		// success; a failed buy changes nothing here.
		boolean isBuy = getGameStage().getHUD().getCoins().removeCoins(cost);
		if (isBuy) {
			inventory.addThing(thingName, true);
			LogicHelper.setEvent(event);
            getSoundManager().play("cash_register");
		}
		return isBuy;
	}

	private void showNeedMoreCoinsDialog() {
		// The dialog is built on first need and reused, so the texture is loaded at most once per
		// scene.
		if (dialog == null) {
			dialog  = new Image(loadTexture("gunshop/things/need_more_coins.png"));
			dialog.setPosition(199, 219);
		}

		// If the dialog is already showing, it is not restarted; the alpha reset makes each new
		// showing fade in from 0.
		if (dialog.getParent() == null) {
			Color c = dialog.getColor();
			c.a = 0f;
			dialog.setColor(c);

			// addActor appends the dialog, so it comes after the item images in the actor order.
			addActor(dialog);
            dialog.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(3), Actions.fadeOut(0.5f), Actions.removeActor()));
		}
	}
}
