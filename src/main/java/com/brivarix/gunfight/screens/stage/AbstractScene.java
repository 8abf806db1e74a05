/*
 * Base group for one game location: it paints a background stretched to the stage size beneath its
 * child actors and owns the textures and sounds that the location loads. GameStage sets the stage
 * and the inventory through setGameStage and setInventory, and only then calls create(), where
 * subclasses build their content. Gates, pickable things and touch zones are helpers that attach
 * click listeners leading to a scene switch, an inventory addition or a custom callback. Textures
 * made by loadTexture are kept in one list, so dispose() can release them together with the sound
 * manager.
 */
package com.brivarix.gunfight.screens.stage;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.hud.Inventory;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public abstract class AbstractScene extends Group {

    protected GameStage gameStage;
    protected Texture background;
    /**
     * Holds every texture created by loadTexture, so that dispose() can release them in one pass.
     */
    protected ArrayList<Texture> textures = new ArrayList<Texture>();
    protected SoundManager soundManager = new SoundManager();
    protected Inventory inventory;

    /**
     * Called by GameStage.loadScene after gameStage and inventory are set, so subclasses may use
     * both while building.
     */
    public abstract void create();

    /**
     * GameStage.loadScene calls this on the outgoing scene just before it plays the footsteps
     * sound; it does nothing by default.
     */
    public void willMoveNextLocation() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying by parentAlpha lets the background fade with the scene; a scene at alpha 1
        // in a parent at 0.5 draws the background at 0.5.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The background is drawn before super.draw, so the scene's children appear on top of it.
        batch.draw(background, 0f, 0f, GameScreen.STAGE_WIDTH, GameScreen.STAGE_HEIGHT);
        super.draw(batch, parentAlpha);
    }

    public void setGameStage(GameStage gameStage) {
        this.gameStage = gameStage;
    }

    public GameStage getGameStage() {
        return gameStage;
    }

    public void setBackground(Texture background) {
        // The old background is removed from the list and disposed here, so dispose() won't reach
        // it through the list again.
        if (this.background != null) {
            textures.remove(this.background);
            this.background.dispose();
        }
        this.background = background;
    }

    public void setBackground(String backgroundPath) {
        setBackground(loadTexture(backgroundPath));
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public void dispose() {
        if (background != null)
            background.dispose();
        for (Texture texture : textures) {
            texture.dispose();
        }
        textures.clear();
        soundManager.dispose();
        Gdx.app.log("abstract scene", "disposed");
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    protected Texture loadTexture(String path) {
        // The path is prefixed with GameScreen.currentPartPrefix and "/scenes/", so the same
        // relative path resolves to a different file for each part.
        Texture texture = new Texture(Gdx.files.internal(GameScreen.currentPartPrefix + "/scenes/" + path));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textures.add(texture);
        return texture;
    }

    /**
     * The gate is a bare Actor with no drawable, so it is an invisible clickable rectangle.
     */
    protected void createGate(int x, int y, int w, int h, final Class scene) {
        Actor gate = new Actor();
        gate.setPosition(x, y);
        gate.setSize(w, h);
        createGateFromActor(gate, scene);
        addActor(gate);
    }

    protected void createGateFromActor(Actor gate, final Class<? extends AbstractScene> scene) {
        gate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // gameStage must be set before the first click; loadScene ignores the click while
                // another transition is running.
                gameStage.loadScene(scene);
            }
        });
    }

    /**
     * The default pickup adds the thing to the inventory under its own name, with the popup flag
     * set to true.
     */
    protected void addThing(final String name, String texturePath, float x, float y) {
        addThing(name, texturePath, x, y, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                inventory.addThing(name, true);
            }
        });
    }

    protected void addThing(final String name, String texturePath, float x, float y, final ICallbackListener callback) {
        // A thing whose "taken_" + name event is already set is never created, so a picked item
        // stays gone when the scene is built again.
        if (!LogicHelper.isEvent("taken_" + name)) {
            Texture texture = loadTexture(texturePath);
            Image img = new Image(texture);
            img.setName(name);
            img.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // The image is detached and the event recorded before the callback runs, so
                    // the callback receives an actor that is no longer in the scene.
                    event.getListenerActor().remove();
                    LogicHelper.setEvent("taken_" + event.getListenerActor().getName());
                    if(callback != null)
                        callback.doAfter(event.getListenerActor());
                }
            });
            img.setPosition(x, y);
            addActor(img);
        }
    }

    /**
     * Unlike createGate, this does not add the zone to the scene, so the caller must add it;
     * callback is called without a null check here.
     */
    protected Actor getTouchZone(float x, float y, float width, float height, final ICallbackListener callback) {
        Actor zone = new Actor();
        zone.setPosition(x, y);
        zone.setSize(width, height);
        zone.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                callback.doAfter(event.getListenerActor());
            }
        });
        return zone;
    }
}
