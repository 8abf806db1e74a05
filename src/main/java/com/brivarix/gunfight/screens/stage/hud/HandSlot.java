/*
 * Shows one item image centred on a background. setImg does not move the given image: it builds a
 * fresh, untouchable copy that shares that image's drawable, name and size.
 */
package com.brivarix.gunfight.screens.stage.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class HandSlot extends Group {
    private Image backgroundImage;
    private Image handSlotItem;

    public HandSlot(TextureRegion trBackground) {
        backgroundImage = new Image(trBackground);
        // Because no child is touchable, a touch on the slot lands on the HandSlot group itself.
        backgroundImage.setTouchable(Touchable.disabled);
        setSize(backgroundImage.getWidth(), backgroundImage.getHeight());
        addActor(backgroundImage);
    }

    public void setImg(Image image) {
        // Only one item is shown at a time, so the previous copy is dropped first.
        if (handSlotItem != null) handSlotItem.remove();
        handSlotItem = new Image(image.getDrawable());
        handSlotItem.setTouchable(Touchable.disabled);
        handSlotItem.setName(image.getName());
        handSlotItem.setSize(image.getWidth(), image.getHeight());
        // Centres the item; for example, a 75-wide item in a 100-wide slot gets x = 50 - 37.5 =
        // 12.5.
        handSlotItem.setPosition(getWidth() / 2 - handSlotItem.getWidth() / 2, getHeight() / 2 - handSlotItem.getHeight() / 2);
        addActor(handSlotItem);
    }

    public void clearImg() {
        // Does nothing when the slot is already empty; getImg then returns null.
        if (handSlotItem != null) {
            handSlotItem.remove();
            handSlotItem = null;
        }
    }

    public Image getImg() {
        return handSlotItem;
    }
}
