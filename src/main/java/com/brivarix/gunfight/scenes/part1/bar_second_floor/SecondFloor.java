/*
 * Shows the bar's second floor with a closed door and the dower chest. The first tap on the door
 * plays the opening sound, records the event and draws the open door with a gate to the room.
 * Later visits draw the open door at once. The closed chest image shows until the chest is opened
 * in its own scene, and the gate to that scene is always present.
 */
package com.brivarix.gunfight.scenes.part1.bar_second_floor;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.scenes.part1.bar.Bar2;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = Bar2.class)
public class SecondFloor extends AbstractScene {
    @Override
    public void create() {
        setBackground("bar_second_floor/second_floor.jpg");

        // The door sound is loaded on every create so that play can use it inside the touch
        // callback.
        getSoundManager().load("door_opening2");

        if(!LogicHelper.isEvent("bar_second_floor_door_opened")) {
            addActor(getTouchZone(441f, 125f, 179f, 340f, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // The zone removes itself first, so a second tap cannot replay the sound or
                    // add a second door image and gate.
                    eventListener.remove();
                    LogicHelper.setEvent("bar_second_floor_door_opened");
                    getSoundManager().play("door_opening2");
                    openDoor();
                }
            }));
        } else {
            openDoor();
        }

        if (!LogicHelper.isEvent("bar_dower_chest_opened")) {
            Image dowerChestClosed = new Image(loadTexture("bar_second_floor/things/dower_chest_closed.png"));
            dowerChestClosed.setPosition(300, 103);
            addActor(dowerChestClosed);
        }

        // This gate is created whether or not the chest is open, so the chest scene stays
        // reachable either way.
        createGate(326, 51, 184, 158, DowerChest.class);
    }

    private void openDoor() {
        Image door = new Image(loadTexture("bar_second_floor/things/door.png"));
        door.setPosition(438, 90);
        // Index 0 puts the door image ahead of the other actors in the scene's actor order; the
        // gate is built from this image, so it covers the door's area.
        addActorAt(0, door);
        createGateFromActor(door, Room.class);
    }
}
