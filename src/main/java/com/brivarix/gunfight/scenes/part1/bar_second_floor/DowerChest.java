/*
 * Shows the dower chest, which opens only when "key2" is the selected inventory item. While
 * closed, a touch zone checks the selection, uses up the key, records the opening and switches to
 * the open view. On later visits the open view is built straight away. The coin inside has its own
 * flag, so an opened chest can still show it until it is taken.
 */
package com.brivarix.gunfight.scenes.part1.bar_second_floor;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = SecondFloor.class)
public class DowerChest extends AbstractScene {
    @Override
    public void create() {
        if (!LogicHelper.isEvent("bar_dower_chest_opened")) {
            setBackground("bar_second_floor/dower_chest.jpg");
            // A tap with any other item selected, or with nothing selected, does nothing.
            addActor(getTouchZone(220f, 80f, 400f, 310f, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("key2".equals(inventory.getSelectedName())) {
                        // The flag is set before open runs; open does not check it, so a later
                        // create takes the else branch instead.
                        LogicHelper.setEvent("bar_dower_chest_opened");
                        inventory.removeThing("key2");
                        eventListener.remove();
                        open();
                    }
                }
            }));
        } else {
            open();
        }
    }

    private void open() {
        setBackground("bar_second_floor/dower_chest_opened.jpg");
        // The "valvet" item is added on every opening; whatever addThing does with items already
        // taken is left to it.
        addThing("valvet", "bar_second_floor/things/valvet.png", 381f, 175f);

        // Coin state is tracked apart from the chest, so taking the coin and opening the chest are
        // two separate one-time events.
        if (!LogicHelper.isEvent("bar_take_dower_chest_coin")) {
            Image coin = new Image(loadTexture("bar_second_floor/things/coint.png"));
            coin.setPosition(455, 192);
            coin.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.getListenerActor().remove();
                    getGameStage().getHUD().getCoins().addCoin();
                    LogicHelper.setEvent("bar_take_dower_chest_coin");
                }
            });
            addActor(coin);
        }
    }
}
