/*
 * Shows a locked chest that opens when key5 is the selected inventory item. The opening is stored
 * in the outside_chest_open event flag, so later visits go straight to the open state. Both paths
 * end in open(), which swaps the background and places the pecker item.
 */
package com.brivarix.gunfight.scenes.part2.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;

@NavInfo(parent = EnterRight.class)
public class Chest extends AbstractScene {

    /**
     * Message shown when the lock is tapped without key5 selected.
     */
    private Hint hint;

    @Override
    public void create() {
        if (!LogicHelper.isEvent("outside_chest_open")) {
            setBackground("outside/chest.jpg");
            // Sounds are loaded only while the chest is locked, since the open branch plays none.
            getSoundManager().load("door_key", "lockclosed");
            addActor(hint = new Hint("part2/hints/need_key.png", 128, 333));
            addActor(
                    getTouchZone(350, 140, 220, 180, new ICallbackListener() {
                        @Override
                        public void doAfter(Actor eventListener) {
                            if ("key5".equals(inventory.getSelectedName())) {
                                eventListener.remove();
                                // The flag is set before open(), so EnterRight and Outside also
                                // draw the open chest on later visits.
                                LogicHelper.setEvent("outside_chest_open");
                                inventory.removeThing("key5");
                                open();
                                getSoundManager().play("door_key");
                            } else {
                                getSoundManager().play("lockclosed");
                                hint.show();
                            }
                        }
                    })
            );
        } else {
            open();
        }
    }

    private void open() {
        setBackground("outside/chest_open.jpg");
        addThing("pecker", "outside/things/pecker.png", 238, 242);
    }
}
