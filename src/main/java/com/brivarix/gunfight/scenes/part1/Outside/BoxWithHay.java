/*
 * A hay box that breaks open with the crowbar and then gives hay once. Both states are stored as
 * LogicHelper events, so coming back to the scene restores the broken box and does not hand out
 * hay again. The smash sound is loaded on create so it is ready when the box breaks.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;

@NavInfo(parent = Saloon.class)
public class BoxWithHay extends AbstractScene {

    @Override
    public void create() {

        getSoundManager().load("smash");

        // A box already broken skips the crowbar zone and goes straight to the hay state.
        if(LogicHelper.isEvent("box_with_hay_broken")) {

            breakBox();

        } else {

            setBackground("outside/box_with_hay.jpg");

            addActor(getTouchZone(247, 120, 309, 300, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    // A tap does nothing unless the crowbar is the selected item.
                    if("crowbar".equals(inventory.getSelectedName())) {

                        // The zone is removed first so a second tap cannot break the box again.
                        eventListener.remove();

                        LogicHelper.setEvent("box_with_hay_broken");

                        if(LogicHelper.isEvent("room_1_destroy_box")) {
                            // the box in room 1 is destroyed as well, so the crowbar is no longer needed
                            inventory.removeThing("crowbar");

                        }
                        // breakBox replaces the background and adds the hay zone that sits over
                        // the same rectangle.
                        breakBox();
                        soundManager.play("smash");
                    }

                }
            }));

        }

    }

    private void breakBox() {

        setBackground("outside/box_with_hay_broken.jpg");

        addActor(getTouchZone(247, 120, 309, 300, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {

                // Once the hay is taken, the zone stays but does nothing. Taking the hay sets the
                // flag and removes the zone, so only one hay is given.
                if(LogicHelper.isEvent("box_with_hay_taken_hay")) {

                } else {
                    LogicHelper.setEvent("box_with_hay_taken_hay");
                    inventory.addThing("hay", true);
                    eventListener.remove();
                }

            }
        }));

    }

}
