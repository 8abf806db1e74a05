/*
 * A scene2d actor that plays a frame animation while drawing itself. It keeps its own clock, which
 * play and stop switch on and off. Each draw while playing adds the frame delta, picks the current
 * frame and, for a non-looping animation, stops and runs an optional callback once the last frame
 * is reached.
 */
package com.brivarix.gunfight.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimatedSprite extends Actor{

    private Animation<TextureRegion> animation;
    private float stateTime = 0;
    private boolean state = false;
    private boolean loop;
    private TextureRegion currentFrame;
    private ICallbackListener callback;

    /**
     * Actor size comes from the first region, so the array must hold at least one frame; the first
     * frame is selected right away so draw works before play is called.
     */
    public AnimatedSprite(TextureRegion[] textures, float frameDuration, boolean looping) {
        this.loop = looping;
        setWidth(textures[0].getRegionWidth());
        setHeight(textures[0].getRegionHeight());
        animation = new Animation<TextureRegion>(frameDuration, textures);
        currentFrame = animation.getKeyFrame(stateTime, loop);
    }

    public void play(){
        this.state = true;
    }

    public void stop(){
        this.state = false;
    }

    /**
     * Only the clock is reset; the shown frame changes on the next draw while playing, or on
     * setStateTime.
     */
    public void resetAnimation(){
        stateTime = 0f;
    }

    public void setStateTime(float stateTime) {
        this.stateTime = stateTime;
        currentFrame = animation.getKeyFrame(stateTime, loop);
    }

    public boolean isAnimationFinished(){
        return animation.isAnimationFinished(stateTime);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (state) {
            // Time advances from the global frame delta, not the delta passed to act, and only
            // while the sprite is drawn.
            stateTime += Gdx.graphics.getDeltaTime();
            currentFrame = animation.getKeyFrame(stateTime, loop);
            // Setting state to false after the callback makes it run once per finish; play must be
            // called again to restart.
            if (!loop && animation.isAnimationFinished(stateTime)) {
                Gdx.app.log("Animated sprite", "animation is finished");
                if (callback != null) {
                    callback.doAfter(this);
                    Gdx.app.log("Animated sprite", "callback is running");
                }
                state = false;
            }
        }
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Draws at the region's own size, so setWidth and setHeight don't scale the image.
        batch.draw(currentFrame, getX(), getY());
    }

    public Animation<TextureRegion> getAnimation() {
        return animation;
    }

    public void setCallback(ICallbackListener callback) {
        this.callback = callback;
    }
}
