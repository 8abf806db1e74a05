/*
 * Shows the bar table with a coin the player can pick up once. The coin image and its click
 * listener exist only while "bar_taken_coin" is unset, and a click hands the coin to the HUD
 * counter. Bar music plays for as long as the scene lives.
 */
package com.brivarix.gunfight.scenes.part1.bar;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

@NavInfo(parent = Bar.class)
public class Table extends AbstractScene {
    Music barMusic;

    @Override
    public void create() {
        setBackground("bar/table.jpg");

        if (!LogicHelper.isEvent("bar_taken_coin")) {
            Image coin = new Image(loadTexture("bar/things/coin.png"));
            coin.setPosition(415f, 167f);
            coin.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The coin removes itself before the flag is set, so re-entering the scene
                    // builds no coin at all.
                    event.getListenerActor().remove();
                    LogicHelper.setEvent("bar_taken_coin");
                    // Adds one coin to the HUD counter per pickup; the flag above keeps this to a
                    // single pickup.
                    getGameStage().getHUD().getCoins().addCoin();
                }
            });
            addActor(coin);
        }

        barMusic = SoundManager.playMusic("bar", 0.3f, true);
    }

    @Override
    public void dispose() {
        super.dispose();
        barMusic.stop();
        barMusic.dispose();
    }
}
