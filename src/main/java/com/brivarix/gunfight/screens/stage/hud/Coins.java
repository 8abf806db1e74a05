/*
 * Shows a coin badge whose single digit image matches the coin count kept by LogicHelper. Coin
 * changes go through LogicHelper first, then the digit is redrawn and an optional listener is
 * told.
 */
package com.brivarix.gunfight.screens.stage.hud;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.utils.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Coins extends Group {
    /**
     * One drawable per digit, found under region names "0" to "9". The coin count is used directly
     * as the index, so it must stay within 0 to 9.
     */
    private TextureRegionDrawable[] numberDrawables = new TextureRegionDrawable[10];
    private Image bgImage;
    private Image numberImage;
    private CoinsEventListener coinsEventListener;

    public Coins(TextureAtlas atlas) {
        bgImage = new Image(atlas.findRegion("coins"));
        addActor(bgImage);
        setSize(bgImage.getWidth(), bgImage.getHeight());
        for (int i = 0; i < numberDrawables.length; i++) {
            numberDrawables[i] = new TextureRegionDrawable(atlas.findRegion(String.valueOf(i)));
        }
        numberImage = new Image(numberDrawables[0]);
        numberImage.setPosition(66, 4);
        addActor(numberImage);
        // Replaces the placeholder digit 0 with the stored amount straight away.
        updateCoinsAmount();
    }

    public void updateCoinsAmount() {
        numberImage.setDrawable(numberDrawables[LogicHelper.getCoinsAmount()]);
    }

    public void addCoin() {
        LogicHelper.addCoin();
        updateCoinsAmount();
        if (coinsEventListener != null) coinsEventListener.onAddCoin();
    }

    public boolean removeCoins(int amount) {
        boolean isRemoved = LogicHelper.removeCoins(amount);
        updateCoinsAmount();
        // The listener gets the requested amount whatever LogicHelper returned; only the caller
        // sees the boolean result.
        if (coinsEventListener != null) coinsEventListener.onRemoveCoins(amount);
        return isRemoved;
    }

    public void setCoinsEventListener(CoinsEventListener coinsEventListener) {
        this.coinsEventListener = coinsEventListener;
    }

    public interface CoinsEventListener {
        void onAddCoin();

        void onRemoveCoins(int amount);
    }
}
