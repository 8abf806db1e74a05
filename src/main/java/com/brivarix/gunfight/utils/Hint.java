/*
 * A non-touchable image loaded from a texture path that starts fully transparent. Calling show
 * fades it in, holds it, then fades it out again.
 */
package com.brivarix.gunfight.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Hint extends Image {

    public Hint(String texturePath, int x, int y) {
        super(new Texture(Gdx.files.internal(texturePath)));
        ((TextureRegionDrawable) getDrawable()).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setPosition(x, y);
        setTouchable(Touchable.disabled);
        Color c = getColor();
        c.a = 0f;
        setColor(c);
    }

    public void show() {
        // A call made while any action is still running is ignored, so repeated taps don't pile
        // up; one showing lasts 0.2 + 1.5 + 0.2 = 1.9 seconds.
        if (getActions().size == 0) {
            addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(1.5f), Actions.fadeOut(0.2f)));
        }
    }

}
