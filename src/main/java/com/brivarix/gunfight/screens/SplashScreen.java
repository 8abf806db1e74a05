/*
 * Plays a short eye animation over a splash logo and then switches to PosterScreen. render adds
 * frame time to a timer, and once the non-looping animation has finished it changes screen;
 * otherwise it draws the logo and the current frame through a fixed 800 by 480 camera. hide
 * disposes the textures and batch.
 */
package com.brivarix.gunfight.screens;

import com.brivarix.gunfight.GunFightGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SplashScreen implements Screen {
    static final int WIDTH = 800;
    static final int HEIGHT = 480;
    private OrthographicCamera camera;
    private Texture logo;
    private Texture eyeAnimTexture;
    private Animation<TextureRegion> eyeAnimation;
    private SpriteBatch spriteBatch;
    private float timer = 0f;

    public SplashScreen() {
        logo = new Texture(Gdx.files.internal("splash/splash.jpg"));
        logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, WIDTH, HEIGHT);


        eyeAnimTexture = new Texture(Gdx.files.internal("splash/anim.png"));
        eyeAnimTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Splits the sheet into two equal halves side by side, so tmp[0][0] is the left half and
        // tmp[0][1] the right.
        TextureRegion[][] tmp = TextureRegion.split(eyeAnimTexture, eyeAnimTexture.getWidth() / 2, eyeAnimTexture.getHeight());
        // Eight frames at 0.3 seconds each give 2.4 seconds. The right half shows during 0.6 to
        // 0.9 and 1.5 to 1.8 seconds, and the left half at all other times.
        TextureRegion[] eyeFrames = {tmp[0][0], tmp[0][0], tmp[0][1], tmp[0][0], tmp[0][0], tmp[0][1], tmp[0][0], tmp[0][0]};

        eyeAnimation = new Animation<TextureRegion>(0.3f, eyeFrames);
        spriteBatch = new SpriteBatch();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The timer only grows, and the animation does not loop, so the switch below happens once,
        // after 2.4 seconds.
        timer += delta;

        // The screen switch disposes these textures in hide, so nothing more is drawn this frame.
        if (eyeAnimation.isAnimationFinished(timer)) {
            GunFightGame.getInstance().setScreen(new PosterScreen());
            return;
        }

        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        spriteBatch.draw(logo, 0, 0);
        // The frame is placed over a fixed spot on the logo, in the camera's 800 by 480 units.
        spriteBatch.draw(eyeAnimation.getKeyFrame(timer), 344, 298);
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
        logo.dispose();
        eyeAnimTexture.dispose();
    }
}
