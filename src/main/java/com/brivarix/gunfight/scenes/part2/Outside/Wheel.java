/*
 * A wheel puzzle: the player drags to turn the wheel, and each time its rotation enters one of six
 * narrow angle windows, the matching part is checked against a fixed order. A correct part slides
 * outward; a wrong one sends every part back and restarts the sequence. When all six are placed,
 * the wheel is removed, "wheel" goes into the inventory and the completion event is set. create
 * builds either the playable layout or the finished one from that event, and draw polls the touch
 * every frame to rotate the wheel and call gameWheelLogic.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.GameScreen;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = EnterLeft.class)
public class Wheel extends AbstractScene {

    /**
     * Lower bound, in degrees of normalized wheel rotation, of a 10-degree window per part index,
     * with both ends exclusive; part 0 fires while rotation is strictly between 50 and 60.
     */
    private static final float[] anglePartPosition = {50, 84, 120, 300, 267, 237};
    private static final Vector2[] wheelPartsStartPosition = { new Vector2(155, 333), new Vector2(124, 227), new Vector2(173, 95),
            new Vector2(531, 330), new Vector2(570, 227), new Vector2(537, 98)};
    private static final Vector2[] wheelPartsEndPosition = { new Vector2(84, 377), new Vector2(33, 227), new Vector2(118, 58),
            new Vector2(595, 375), new Vector2(650, 227), new Vector2(585, 67)};
    /**
     * Required order of part indices: part 3 first, then 0, 1, 4, 2 and 5.
     */
    private static final int[] rightInput = {3, 0, 1, 4, 2, 5};

    private Actor wheel;
    private Actor[] wheelPartsArray = new Actor[6];
    private Vector2 wheelOrigin;
    private Vector2 startCoord;
    private Vector2 nowCoord;
    private float startAngle;

    /**
     * Number of parts accepted so far, and also the index into rightInput of the next expected
     * part; it runs from 0 to 6.
     */
    private int nowInput = 0;

    private void addWheel() {
        wheel = new Image(loadTexture("outside/things/wheel.png"));
        wheel.setPosition(197, 56);
        addActor(wheel);
        wheel.setOrigin(190, 190);
        // Negated stage position of the pivot, here (-387, -246), so adding it to a touch point
        // gives the vector from the pivot to the touch.
        wheelOrigin = new Vector2(-(wheel.getX() + wheel.getOriginX()), -(wheel.getY() + wheel.getOriginY()));
    }

    private void addWheelPart(int index, Vector2[] allPosition) {
        // The file number is one-based, so part 0 loads wheel_part_1.png.
        wheelPartsArray[index] = new Image(loadTexture("outside/things/wheel_part_" + (index + 1) + ".png"));
        wheelPartsArray[index].setPosition(allPosition[index].x, allPosition[index].y);
        addActor(wheelPartsArray[index]);
    }

    private void animateWheelPartTo(int index, Vector2 pos) {
        // Clearing first lets a reset replace a slide that is still running instead of competing
        // with it.
        wheelPartsArray[index].clearActions();
        wheelPartsArray[index].addAction(Actions.moveTo(pos.x, pos.y, 0.3f));
    }

    private void gameWheelLogic(int i) {
        boolean isPartRepeat = false;

        // Parts already accepted are ignored; this matters because draw calls this every frame
        // while the rotation stays inside a window.
        for (int j = 0; j < nowInput; j++) {
            if (i == rightInput[j]) {
                isPartRepeat = true;
                break;
            }
        }

        if (!isPartRepeat) {
            if (i == rightInput[nowInput]) {
                animateWheelPartTo(i, wheelPartsEndPosition[i]);
                nowInput++;
                if (nowInput == 6) {
                    // Nulling the wheel is what stops draw from handling touches once the puzzle
                    // is solved.
                    wheel.remove();
                    wheel = null;
                    inventory.addThing("wheel", true);
                    LogicHelper.setEvent("outside_wheel_complete");
                }
            } else {
                // A wrong part restarts progress and animates all six parts home, including ones
                // that never moved.
                nowInput = 0;
                for (int j = 0; j < 6; j++) {
                    animateWheelPartTo(j, wheelPartsStartPosition[j]);
                }
            }
        }
    }

    @Override
    public void create() {
        setBackground("outside/wheel.jpg");

        // startCoord and nowCoord are allocated only in the playable branch; draw never reaches
        // them without a wheel.
        if (!LogicHelper.isEvent("outside_wheel_complete")) {
            addWheel();
            startCoord = new Vector2();
            nowCoord = new Vector2();
            for (int i = 0; i < 6; i++) {
                addWheelPart(i, wheelPartsStartPosition);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                addWheelPart(i, wheelPartsEndPosition);
            }
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative remainder is shifted up; -0.5 becomes
     * -0.5 + 2π, giving a result in [0, 2π).
     */
    private float normalizeAngle(float angle) {
        angle = angle % MathUtils.PI2;
        return (angle >= 0) ? angle : angle + MathUtils.PI2;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (wheel != null && Gdx.input.isTouched()) {

            // Screen pixels are scaled to stage units without flipping y, so touchY grows
            // downward.
            float touchX = (float) Gdx.input.getX() / Gdx.graphics.getWidth() * GameScreen.STAGE_WIDTH;
            float touchY = (float) Gdx.input.getY() / Gdx.graphics.getHeight() * GameScreen.STAGE_HEIGHT;

            // On the first frame of a touch, the start vector and the wheel's rotation are saved
            // as the reference for the whole drag.
            if (Gdx.input.justTouched()) {
                startCoord.set(touchX, touchY);
                startCoord.add(wheelOrigin);
                startAngle = wheel.getRotation();

            }

            nowCoord.set(touchX, touchY);
            nowCoord.add(wheelOrigin);

            // Vector2.angle() is in degrees; start minus now inverts the sign because touch y
            // points down while actor rotation is counter-clockwise with y up. A start of 30 and a
            // current 10 give +20.
            float ang = - nowCoord.angle() + startCoord.angle();

            wheel.setRotation(startAngle + ang);

            // Rotation builds up past 360 or below 0, so it is folded into [0, 360) through
            // radians; -70 becomes 290, which falls in no window.
            float rot = (float) Math.toDegrees(normalizeAngle((float) Math.toRadians(wheel.getRotation())));
            for (int i = 0; i < 6; i++) {
                if (rot > anglePartPosition[i] && rot < anglePartPosition[i] + 10) {
                    gameWheelLogic(i);
                }
            }
        }
    }
}
