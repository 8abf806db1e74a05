/*
 * Shows a poster background with a "tap to continue" sprite whose alpha rises and falls, and moves
 * to MenuScreen on the first touch. Drawing goes through a fixed 800 by 480 orthographic camera.
 * resize does nothing, so that area is always stretched to the window.
 */
package com.brivarix.gunfight.screens;

import com.brivarix.gunfight.GunFightGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PosterScreen implements Screen {
    private static final int WIDTH = 800;
    private static final int HEIGHT = 480;

    /**
     * Sprite opacity between 0 and 1. isFadeIn picks the direction it moves next frame.
     */
    private float alpha = 1f;
    private boolean isFadeIn = false;
    private OrthographicCamera camera = new OrthographicCamera();
    private SpriteBatch spriteBatch;
    private Texture bgTexture, tapToContinueTexture;
    private Sprite tapSprite;


    public PosterScreen() {
        camera.setToOrtho(false, WIDTH, HEIGHT);
        spriteBatch = new SpriteBatch();

        bgTexture = new Texture(Gdx.files.internal("poster/bg.jpg"));
        bgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tapToContinueTexture = new Texture(Gdx.files.internal("poster/tap_to_continue.png"));
        tapToContinueTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tapSprite = new Sprite(tapToContinueTexture);
        tapSprite.setPosition(14, 28);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // setScreen hides this screen, which disposes its textures, so the rest of this frame is
        // not drawn.
        if (Gdx.input.justTouched()) {
            GunFightGame.getInstance().setScreen(new MenuScreen());
            return;
        }
        // Alpha changes by one unit per second of frame time. Starting at 1, it reaches 0 after
        // about one second and then climbs back. The clamps pin it to the ends, so overshoot from
        // a long frame never leaves the range.
        alpha += (isFadeIn) ? delta : -delta;
        if (alpha >= 1f) {
            alpha = 1f;
            isFadeIn = false;
        } else if (alpha <= 0f) {
            alpha = 0f;
            isFadeIn = true;
        }


        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        // The background is drawn opaque at its native size from the origin; blending is
        // re-enabled for the fading sprite.
        spriteBatch.disableBlending();
        spriteBatch.draw(bgTexture, 0, 0);
        spriteBatch.enableBlending();
        tapSprite.draw(spriteBatch, alpha);
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
        bgTexture.dispose();
        tapToContinueTexture.dispose();
    }
}
