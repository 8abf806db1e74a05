/*
 * A rotating-ring puzzle of five circles around a center. Circle 1 is missing until the
 * puzzle_detail item is used on its spot. After that, every circle can be dragged to spin around
 * its own center. Each time a drag is released, all five rotations are checked against target
 * angles; if every one is within tolerance, the success event is set, the drag listeners are
 * removed and the cover fades out to uncover key3. On later visits the event flags decide which
 * circles exist, whether they are draggable and whether the cover remains.
 */
package com.brivarix.gunfight.scenes.part2.room1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

@NavInfo(parent = Puzzle.class)
public class PuzzleZoom extends AbstractScene {

    /**
     * Target rotation in degrees for each circle index, matched by position with circlesPos.
     */
    private final float[] successAngles = new float[]{115, 350, 300, 180, 250};
    final int circlesPos[][] = {{306, 280}, {447, 182}, {394, 17}, {220, 18}, {164, 183}};

    /**
     * Allowed error in degrees on either side of each target.
     */
    private static final float dAngle = 20f;

    private Image[] circles;
    private Hint hint;
    private Image cover;

    @Override
    public void create() {
        setBackground("room1/puzzle_zoom.jpg");

        circles = new Image[5];

        boolean isPuzzleInserted = LogicHelper.isEvent("room1_puzzle_inserted");

        if (!isPuzzleInserted) {
            addActor(hint = new Hint("part2/hints/some_pieces_are_missing.png", 252, 294));
            // Drop zone for the missing piece; it exists only while the piece is not inserted.
            addActor(getTouchZone(454, 186, 180, 180, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("puzzle_detail".equals(inventory.getSelectedName())) {
                        eventListener.remove();
                        inventory.removeThing("puzzle_detail");

                        LogicHelper.setEvent("room1_puzzle_inserted");

                        // circles[1] stays null until here, and initListeners runs only after it
                        // is created, because the listener loop touches all five circles.
                        initCircle(1);
                        circles[1].addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));

                        initListeners();
                    } else {
                        hint.show();
                    }
                }
            }));
        }

        boolean isSuccess = LogicHelper.isEvent("room1_puzzle_success");

        // Circle 1 is skipped until it is inserted; once the puzzle is solved, each circle is
        // shown at its target angle.
        for (int i = 0; i < circles.length; i++) {
            if (i != 1 || isPuzzleInserted) {
                initCircle(i);
                if (isSuccess) {
                    circles[i].setRotation(successAngles[i]);
                }
            }
        }

        // The circles are draggable only while all five exist and the puzzle is unsolved.
        if (isPuzzleInserted && !isSuccess) {
            initListeners();
        }

        Image centerCircle = new Image(loadTexture("room1/puzzle/center_circle.png"));
        // The center circle ignores touches, so drags near the middle still reach the circles
        // beneath it.
        centerCircle.setTouchable(Touchable.disabled);
        centerCircle.setPosition(400 - centerCircle.getWidth() / 2, 240 - centerCircle.getHeight() / 2 - 10);
        addActor(centerCircle);

        // key3 is always added; the cover added after it is drawn on top of it until the puzzle is
        // solved.
        addThing("key3", "room1/puzzle/key.png", 350, 199);

        if (!isSuccess) {
            cover = new Image(loadTexture("room1/puzzle/cover.png"));
            cover.setPosition(344, 191);
            addActor(cover);
        }
    }

    private void initCircle(int index) {
        Image c = new Image(loadTexture("room1/puzzle/circle" + index + ".png"));
        c.setPosition(circlesPos[index][0], circlesPos[index][1]);
        // Centering the origin makes rotation pivot on the circle's middle, and dragStart relies
        // on this to find the pivot.
        c.setOrigin(c.getWidth() / 2, c.getHeight() / 2);
        // Inserting at index 0 draws the circle beneath actors that were added before it.
        addActorAt(0, c);
        circles[index] = c;
    }

    private void initListeners() {
        for (int i = 0; i < circles.length; i++) {
            circles[i].addListener(new DragListener() {
                // The gap between the circle's rotation and the finger's angle at grab time, so
                // the circle does not jump. A rotation of 90 grabbed at a finger angle of 30 gives
                // 60, and a finger moved to 45 then sets 105.
                private float offset;

                Vector2 stageCenterOrigin;

                @Override
                public void dragStart(InputEvent event, float x, float y, int pointer) {
                    Actor actor = event.getTarget();

                    stageCenterOrigin = actor.localToStageCoordinates(new Vector2(actor.getOriginX(), actor.getOriginY()));
                    float dx = event.getStageX() - stageCenterOrigin.x;
                    float dy = event.getStageY() - stageCenterOrigin.y;
                    offset = MathUtils.floor(actor.getRotation() - MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
                }

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    float dx = event.getStageX() - stageCenterOrigin.x;
                    float dy = event.getStageY() - stageCenterOrigin.y;
                    float deg = MathUtils.floor(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees) + offset;
                    // The result is wrapped into [0, 360): -170 + 20 becomes 210, and 170 + 300 =
                    // 470 becomes 110 via % below.
                    if (deg < 0) {
                        deg = 360 + deg;
                    }
                    deg = deg % 360;
                    event.getTarget().setRotation(deg);
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    // Every circle is checked on each release, not just the one that was dragged.
                    for (int i = 0; i < circles.length; i++) {
                        float r = circles[i].getRotation();
                        Gdx.app.log("puzzle", "[" + i + "] : r = " + r + " ld=" + (Math.abs(r - successAngles[i])));
                        // Handles wrap-around: for a target of 350 and r = 5, 5 - 350 = -345 is
                        // below -20, so r becomes 365 and the difference of 15 passes.
                        if (r - successAngles[i] < -dAngle) {
                            r = 360 + r;
                        }
                        // One circle out of tolerance ends the check without any change.
                        if (Math.abs(r - successAngles[i]) > dAngle) {
                            return;
                        }
                    }
                    Gdx.app.log("puzzle", "success");
                    LogicHelper.setEvent("room1_puzzle_success");

                    for (int i = 0; i < circles.length; i++) {
                        // Removing the listeners locks every circle at its solved angle.
                        circles[i].clearListeners();
                    }

                    cover.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
                }
            });
        }
    }
}
