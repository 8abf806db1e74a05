/*
 * Draws the left entrance to match progress made elsewhere: the three wall pieces placed in Wall,
 * whether the wheel is still attached, and whether the door has been unlocked. Using key6 unlocks
 * the door, which then becomes a gate into Room1. Gates to the Wall and Wheel close-ups are
 * created in every state.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part2.room1.Room1;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Outside.class)
public class EnterLeft extends AbstractScene {

    /**
     * Locked-door message, created only while the door is still locked.
     */
    private Hint hint;

    private void addDoor() {
        Image image = new Image(loadTexture("outside/things/enter_left_door_open.png"));
        image.setPosition(125, 0);
        addActor(image);
        // The open-door image itself becomes the gate, so the clickable area matches the drawn
        // door.
        createGateFromActor(image, Room1.class);
    }

    private void addPart1() {
        Image image = new Image(loadTexture("outside/things/enter_left_part_1.png"));
        image.setPosition(62, 314);
        addActor(image);
    }

    private void addPart2() {
        Image image = new Image(loadTexture("outside/things/enter_left_part_2.png"));
        image.setPosition(69, 270);
        addActor(image);
    }

    private void addPart3() {
        Image image = new Image(loadTexture("outside/things/enter_left_part_3.png"));
        image.setPosition(130, 299);
        addActor(image);
    }

    private void addWheel() {
        Image image = new Image(loadTexture("outside/things/enter_left_wheel.png"));
        image.setPosition(264, 366);
        addActor(image);
    }

    @Override
    public void create() {
        setBackground("outside/enter_left.jpg");

        // Each wall_part_input_N flag is set in Wall when piece N+1 is inserted, so the pieces
        // appear independently and in any combination.
        if (LogicHelper.isEvent("wall_part_input_0"))
            addPart1();
        if (LogicHelper.isEvent("wall_part_input_1"))
            addPart2();
        if (LogicHelper.isEvent("wall_part_input_2"))
            addPart3();
        // The wheel stays drawn until outside_wheel_complete is set.
        if (!LogicHelper.isEvent("outside_wheel_complete"))
            addWheel();

        if (!LogicHelper.isEvent("outside_enter_left_door_open")) {
            getSoundManager().load("lock_open_key", "lockclosed");
            addActor(hint = new Hint("part2/hints/its_locked.png", 304, 219));
            addActor(
                    getTouchZone(230, 0, 310, 390, new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            // Unlocking consumes key6 and stores the flag, and addDoor adds the
                            // Room1 gate right away, so the player can enter without the scene
                            // being rebuilt.
                            if ("key6".equals(inventory.getSelectedName())) {
                                eventListener.remove();
                                LogicHelper.setEvent("outside_enter_left_door_open");
                                inventory.removeThing("key6");
                                addDoor();
                                getSoundManager().play("lock_open_key");
                            } else {
                                getSoundManager().play("lockclosed");
                                hint.show();
                            }
                        }
                    })
            );
        } else {
            addDoor();
        }

        // These gates are created after the door setup, whatever the door's state.
        createGate(0, 240, 250, 240, Wall.class);
        createGate(255, 370, 250, 110, Wheel.class);
    }
}
