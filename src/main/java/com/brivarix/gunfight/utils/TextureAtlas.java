package com.brivarix.gunfight.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

/**
 * Regions read from separate images of one folder: findRegion("name") gives the image
 * folder + name + ".png", loaded on first use and kept until dispose.
 */
public class TextureAtlas implements Disposable {

    private String folder;
    private HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

    public TextureAtlas(String folder) {
        this.folder = folder;
    }

    public TextureRegion findRegion(String name) {
        TextureRegion region = regions.get(name);
        if (region == null) {
            // A missing file throws here before anything is cached, so the next call for that name
            // tries again.
            Texture texture = new Texture(Gdx.files.internal(folder + name + ".png"));
            // Linear filtering smooths the images when the stage scales them.
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            region = new TextureRegion(texture);
            regions.put(name, region);
        }
        return region;
    }

    @Override
    public void dispose() {
        for (TextureRegion region : regions.values()) {
            region.getTexture().dispose();
        }
        // After this, findRegion loads fresh textures rather than returning disposed ones.
        regions.clear();
    }
}
