/*
 * Runs the chest lock as a two-stage puzzle stored in events. Stage one takes the star-shaped key,
 * spins it, and reloads DowerChest, which then shows the half-open chest. Stage two draws six
 * wheel parts, takes the wheel from the inventory, and lets the player drag it round its pivot.
 * Each time the wheel angle falls inside a part's window, that part is compared with the next
 * index in rightInput: a match slides it outward, a mismatch sends every part back and restarts
 * the count. After six matches the opened event is set and DowerChest is reloaded one second
 * later.
 */
package com.brivarix.gunfight.scenes.part2.room3;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

@NavInfo(parent = DowerChest.class)
public class DowerChestZoom extends AbstractScene {

    /**
     * Resting position of each part by index; used when the parts are built and when a wrong input
     * resets them.
     */
    private static final Vector2[] wheelPartStartPos = {new Vector2(221, 234), new Vector2(245, 310),
            new Vector2(515, 305), new Vector2(542, 229), new Vector2(516, 138), new Vector2(255, 139)};

    /**
     * Position a part slides to when it is accepted in the right order.
     */
    private static final Vector2[] wheelPartEndPos = {new Vector2(157, 234), new Vector2(192, 345),
            new Vector2(564, 339), new Vector2(603, 229), new Vector2(554, 113), new Vector2(216, 114)};

    /**
     * wheelAngles[i] is the wheel rotation in degrees that triggers part i; no two angles are
     * within 10°, so the ±5° windows never overlap.
     */
    private static final float[] wheelAngles = {90, 60, 300, 270, 240, 125};

    /**
     * Expected order of part indices: part 1 first, then 2, 0, 3, 5 and 4.
     */
    private static final int[] rightInput = {1, 2, 0, 3, 5, 4};

    private Hint hint;
    private Image[] wheelParts = new Image[6];
    /**
     * Number of parts accepted in the current attempt, and the index into rightInput of the next
     * expected part.
     */
    private int currentInput = 0;
    /**
     * A flag stays true until a wrong input clears all of them, so a part fires only once per
     * attempt even if the wheel passes its angle again.
     */
    private boolean wheelPartStates[] = new boolean[wheelParts.length]; //true - in right position at this moment

    @Override
    public void create() {
        if (!LogicHelper.isEvent("room3_dower_chest_key_inserted")) {
            setBackground("room3/dower_chest_zoom.jpg");

            addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 252, 294));

            addActor(getTouchZone(246, 125, 314, 301, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("star-shaped_key".equals(inventory.getSelectedName())) {
                        inventory.removeThing("star-shaped_key");
                        // The zone stays in place, but the scene is reloaded when the key
                        // animation ends.
                        LogicHelper.setEvent("room3_dower_chest_key_inserted");
                        insertKey();
                    } else hint.show();
                }
            }));

        } else {
            setBackground("room3/dower_chest_zoom2.jpg");

            // The parts are drawn before the wheel is inserted too, so they are visible in both
            // stage-two branches.
            initWheelParts();

            if (!LogicHelper.isEvent("room3_dower_chest_wheel_inserted")) {
                addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 290, 288));

                addActor(getTouchZone(250, 100, 325, 300, new ICallbackListener() {
                    @Override
                    public void doAfter(Actor eventListener) {
                        if ("wheel".equals(inventory.getSelectedName())) {
                            // Removing the zone stops further taps from running this handler again
                            // once the wheel is placed.
                            eventListener.remove();
                            inventory.removeThing("wheel");
                            LogicHelper.setEvent("room3_dower_chest_wheel_inserted");
                            insertWheel();
                        } else {
                            hint.show();
                        }
                    }
                }));
            } else {
                // After the wheel is in, each visit rebuilds the scene with currentInput at 0 and
                // every part at its start, so the order must be entered again from the beginning.
                insertWheel();
            }
        }
    }

    private void insertKey() {
        Image starShapedKey = new Image(loadTexture("room3/things/star-shaped_key1.png"));
        starShapedKey.setPosition(275, 146);
        // Centering the origin makes rotateTo spin the key in place.
        starShapedKey.setOrigin(starShapedKey.getWidth() / 2, starShapedKey.getHeight() / 2);
        addActor(starShapedKey);
        // After a 0.4 s pause and a one-second half turn, DowerChest is reloaded and now shows the
        // half-open chest.
        starShapedKey.addAction(sequence(
                delay(0.4f),
                rotateTo(-180, 1),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        getGameStage().loadScene(DowerChest.class);
                        return true;
                    }
                })
        );
    }

    private void initWheelParts() {
        for (int i = 0; i < wheelParts.length; i++) {
            wheelParts[i] = new Image(loadTexture("room3/things/wheel_part_" + i + ".png"));
            wheelParts[i].setPosition(wheelPartStartPos[i].x, wheelPartStartPos[i].y);
            addActor(wheelParts[i]);
        }
    }

    private void insertWheel() {
        Image wheel = new Image(loadTexture("room3/things/wheel.png"));
        wheel.setPosition(279, 115);
        // The wheel turns about its horizontal center at 130 px up, and the drag angles are
        // measured from this same point.
        wheel.setOrigin(wheel.getWidth() / 2, 130);
        addActor(wheel);

        wheel.addListener(new DragListener() {
            private final float dAngle = 5;
            private float offset;
            Vector2 stageCenterOrigin;


            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                Actor actor = event.getTarget();
                // The pivot is converted to stage coordinates so it can be compared with the
                // event's stage position.
                stageCenterOrigin = actor.localToStageCoordinates(new Vector2(actor.getOriginX(), actor.getOriginY()));

                //find start angle
                float dx = event.getStageX() - stageCenterOrigin.x;
                float dy = event.getStageY() - stageCenterOrigin.y;
                // Offset keeps the current rotation from jumping on grab: with rotation 90 and the
                // touch at 30°, offset is 60, so moving the touch to 40° gives 100°.
                offset = MathUtils.floor(actor.getRotation() - MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                //find angle of touch and set it as wheel rotation angle
                float dx = event.getStageX() - stageCenterOrigin.x;
                float dy = event.getStageY() - stageCenterOrigin.y;
                // Adding offset can move the angle out of range: a touch at -170° with offset 60
                // gives -110, and the steps below turn that into 250.
                float deg = MathUtils.floor(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees) + offset;
                if (deg < 0) deg += 360;
                // Maps values of 360 and above into [0, 360); for example, 380 becomes 20.
                deg %= 360;
                event.getTarget().setRotation(deg);

                for (int i = 0; i < wheelAngles.length; i++) {
                    // Strict bounds: part 1 (60°) triggers only for angles between 55 and 65, not
                    // at exactly 55 or 65.
                    if (deg > wheelAngles[i] - dAngle && deg < wheelAngles[i] + dAngle) {
                        if (!wheelPartStates[i]) { //part was not in the right position
                            wheelPartStates[i] = true; //part now in right position
                            // Stops any unfinished slide so the new moveTo does not compete with
                            // it.
                            wheelParts[i].clearActions();
                            // For example, with currentInput 0, reaching about 60° triggers part
                            // 1, which matches rightInput[0] and slides out; reaching 90° (part 0)
                            // next instead of 300° (part 2) resets the puzzle.
                            if (rightInput[currentInput] == i) {
                                wheelParts[i].addAction(moveTo(wheelPartEndPos[i].x, wheelPartEndPos[i].y, 0.5f));
                                // currentInput reaches 6 only after all six parts are accepted in
                                // order.
                                if (++currentInput == rightInput.length) {
                                    Gdx.app.log("DowerChestZoom", "wheel ok");
                                    LogicHelper.setEvent("room3_dower_chest_opened");
                                    // Added to the scene rather than a part; the 1 s delay lets
                                    // the last 0.5 s slide finish before the reload.
                                    addAction(sequence(
                                            delay(1),
                                            new Action() {
                                                @Override
                                                public boolean act(float delta) {
                                                    getGameStage().loadScene(DowerChest.class);
                                                    return true;
                                                }
                                            }));
                                }
                            } else { //input was wrong
                                // Every part is reset, including the one that caused the mismatch,
                                // so it can trigger again while the wheel stays in its window.
                                currentInput = 0;
                                for (int j = 0; j < wheelParts.length; j++) {
                                    wheelPartStates[j] = false;
                                    wheelParts[j].clearActions();
                                    wheelParts[j].addAction(moveTo(wheelPartStartPos[j].x, wheelPartStartPos[j].y, 0.5f));
                                }
                            }
                        }
                        // At most one part is handled per drag event; the windows are disjoint, so
                        // the loop can stop.
                        break;
                    }
                }
            }
        });
    }
}
