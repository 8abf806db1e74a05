/*
 * Lets the player drag the hour and minute hands of the zoomed watch to a target time. One shared
 * DragListener rotates whichever hand is dragged around its pivot and checks both angles on every
 * release. When the hour hand is within 5 degrees of 240 and the minute hand within 5 degrees of
 * 150, it sets "room2_watch_success" and returns to Watch. Tick music plays while the scene is
 * shown; it is stopped on leave and released on dispose.
 */
package com.brivarix.gunfight.scenes.part2.room2.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

@NavInfo(parent = Watch.class)
public class WatchZoom extends AbstractScene {
    private Image hourHand;
    private Image minuteHand;
    private Music tickMusic;

    @Override
    public void create() {
        setBackground("room2/watch_zoom.jpg");

        hourHand = new Image(loadTexture("room2/things/hour_hand.png"));
        hourHand.setPosition(389, 213);
        // The pivot sits 16 pixels in from the hand's left end, so rotation turns the hand about
        // that end rather than its middle.
        hourHand.setOrigin(16, hourHand.getHeight() / 2);
        hourHand.setRotation(0);
        addActor(hourHand);

        minuteHand = new Image(loadTexture("room2/things/minute_hand.png"));
        minuteHand.setPosition(389, 228);
        minuteHand.setOrigin(13, minuteHand.getHeight() / 2);
        // The minute hand starts at 75 degrees, outside its success window.
        minuteHand.setRotation(75);
        addActor(minuteHand);

        DragListener dragListener = new DragListener() {
            private float offset;
            Vector2 stageCenterOrigin;
            private final float dAngle = 5;
            private final int successHourHandAngle = 240;
            private final int successMinuteHandAngle = 150;

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                Actor actor = event.getTarget();
                // The pivot in stage coordinates is stored here and reused by every drag() call
                // until the next press.
                stageCenterOrigin = actor.localToStageCoordinates(new Vector2(actor.getOriginX(), actor.getOriginY()));

                float dx = event.getStageX() - stageCenterOrigin.x;
                float dy = event.getStageY() - stageCenterOrigin.y;

                // offset keeps the hand from jumping to the pointer: a hand at 75 degrees grabbed
                // at a pointer angle of 30 gives offset 45, so the hand keeps that 45-degree lead
                // as the pointer moves.
                offset = MathUtils.floor(actor.getRotation() - MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                float dx = event.getStageX() - stageCenterOrigin.x;
                float dy = event.getStageY() - stageCenterOrigin.y;
                // atan2 yields -180 to 180 degrees, so adding offset can leave 0 to 360; the next
                // steps fold it back, for example -170 + 45 = -125 becomes 235.
                float deg = MathUtils.floor(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees) + offset;
                if (deg < 0)
                    deg += 360;
                deg %= 360;
                event.getTarget().setRotation(deg);
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                // Runs after either hand is released, so the hands can be set in any order.
                boolean success = false;
                float hAngle = hourHand.getRotation();
                float mAngle = minuteHand.getRotation();
                // Bounds are strict: the hour hand passes only strictly between 235 and 245, and
                // the minute hand only strictly between 145 and 155.
                if (hAngle > successHourHandAngle - dAngle && hAngle < successHourHandAngle + dAngle &&
                        mAngle > successMinuteHandAngle - dAngle && mAngle < successMinuteHandAngle + dAngle)
                    success = true;

                if (success) {
                    Gdx.app.log("watch_zoom", "success");
                    LogicHelper.setEvent("room2_watch_success");
                    getGameStage().loadScene(Watch.class);
                }
            }
        };
        hourHand.addListener(dragListener);
        minuteHand.addListener(dragListener);

        // Starts the track only if this instance has none yet.
        if(tickMusic == null){
            tickMusic = SoundManager.playMusic("tik_tok", 1, true);
        }
    }

    @Override
    public void willMoveNextLocation() {
        super.willMoveNextLocation();
        if (tickMusic != null)
            tickMusic.stop();
    }

    @Override
    public void dispose() {
        super.dispose();
        if (tickMusic != null) {
            tickMusic.stop();
            tickMusic.dispose();
            tickMusic = null;
        }
    }
}
