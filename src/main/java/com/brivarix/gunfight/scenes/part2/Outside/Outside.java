/*
 * Hub of the outside area. It builds the view from event flags set by the close-up scenes,
 * overlaying each finished change, and creates gates to six close-ups. The first load after the
 * manger gets bread plays a bird arrival and sets outside_bird_down, so later loads draw the bird
 * still. For the wall it prefers the full wall when all three pieces are placed, and otherwise the
 * fallen wall if it was knocked down.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Outside extends AbstractScene {

    @Override
    public void create() {
        setBackground("outside/outside.jpg");
        // Loaded on every build, though only the bird arrival plays it.
        getSoundManager().load("bird");

        if (LogicHelper.isEvent("outside_earth_open"))
            addEarth();
        if (LogicHelper.isEvent("outside_enter_left_door_open"))
            addLeftDoorOpen();
        if (!LogicHelper.isEvent("outside_wheel_complete"))
            addWheel();
        if (LogicHelper.isEvent("outside_chest_open"))
            addChestOpen();
        if (LogicHelper.isEvent("outside_manger_bread")) {
            if (!LogicHelper.isEvent("outside_bird_down")) {
                // The flag is set before the animation runs, so leaving during the fade still
                // counts the arrival as seen.
                LogicHelper.setEvent("outside_bird_down");
                Image bird = addBird();
                // The bird starts invisible, waits 1 s, plays the bird sound, then fades to full
                // opacity over 1 s.
                bird.addAction(
                        Actions.sequence(
                                Actions.alpha(0),
                                Actions.delay(1),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        getSoundManager().play("bird");
                                        return true;
                                    }
                                },
                                Actions.alpha(1, 1)
                        )
                );
            } else {
                addBird();
            }
        }

        // The three-piece check comes first, so once all pieces are placed the full wall wins,
        // even though outside_wall_down is set by then because Wall accepts pieces only after the
        // fall.
        if (LogicHelper.isEvent("wall_part_input_0") &&
                LogicHelper.isEvent("wall_part_input_1") &&
                LogicHelper.isEvent("wall_part_input_2")) {
            addWallFull();
        } else if (LogicHelper.isEvent("outside_wall_down")) {
            addWallDown();
        }

        // Gates are created after every overlay and in all states, so navigation never depends on
        // progress.
        createGate(467, 60, 75, 75, Stone.class);
        createGate(293, 30, 160, 100, Earth.class);
        createGate(112, 120, 160, 170, EnterLeft.class);
        createGate(355, 140, 210, 160, EnterRight.class);
        createGate(578, 210, 130, 85, Manger.class);
        createGate(700, 75, 100, 340, Stairs.class);
    }

    private void addEarth() {
        Image image = new Image(loadTexture("outside/things/outside_earth.png"));
        image.setPosition(284, 42);
        addActor(image);
    }

    private void addLeftDoorOpen() {
        Image image = new Image(loadTexture("outside/things/outside_left_enter_door_open.png"));
        image.setPosition(20, 0);
        addActor(image);
    }

    private void addWallDown() {
        Image image = new Image(loadTexture("outside/things/outside_wall_down.png"));
        image.setPosition(0, 202);
        addActor(image);
    }

    private void addWallFull() {
        Image image = new Image(loadTexture("outside/things/outside_wall_full.png"));
        image.setPosition(0, 205);
        addActor(image);
    }

    private void addWheel() {
        Image image = new Image(loadTexture("outside/things/outside_wheel.png"));
        image.setPosition(133, 269);
        addActor(image);
    }

    private void addChestOpen() {
        Image image = new Image(loadTexture("outside/things/outside_chest_open.png"));
        image.setPosition(562, 119);
        addActor(image);
    }

    private Image addBird() {
        Image image = new Image(loadTexture("outside/things/outside_bird.png"));
        image.setPosition(606, 209);
        // Made untouchable so the bird image cannot catch taps aimed at the Manger area it sits
        // over.
        image.setTouchable(Touchable.disabled);
        addActor(image);
        return image;
    }
}
