/*
 * A scene2d group that draws a background region at its full bounds and then its children on top.
 * Its size starts at the region's size.
 */
package com.brivarix.gunfight.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class UIItem extends Group {

    private TextureRegion trBackground;
    public UIItem(TextureRegion trBackground){
        this.trBackground = trBackground;
        setSize(trBackground.getRegionWidth(), trBackground.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Resets the batch tint so a color left by an earlier actor doesn't tint the background;
        // parentAlpha is not applied to it.
        batch.setColor(Color.WHITE);
        batch.draw(trBackground, getX(), getY(), getWidth(), getHeight());
        // Children are drawn after the background, so they appear above it.
        super.draw(batch, parentAlpha);
    }
}
