/*
 * Close-up of the horse: hay makes it move, but only once the rope is tied. The result is stored
 * as an event, and the Horse scene is reloaded to show it.
 */
package com.brivarix.gunfight.scenes.part1.Outside;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;

@NavInfo(parent = Horse.class)
public class HorseZoom extends AbstractScene {

    @Override
    public void create() {

        setBackground("outside/horse_zoom.jpg");
        getSoundManager().load("horse");

        addActor(getTouchZone(192, 110, 403, 346, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {

                // Both conditions must hold. Hay given before the rope is tied does nothing and
                // the hay is kept.
                if(LogicHelper.isEvent("horse_tied_rope") && "hay".equals(inventory.getSelectedName())) {

                    getSoundManager().play("horse");
                    inventory.removeThing("hay");
                    LogicHelper.setEvent("horse_moved");
                    // Reloading Horse makes it read horse_moved again, so it now shows the moved
                    // background and the gate to Stone.
                    getGameStage().loadScene(Horse.class);

                }

            }
        }));

    }

}
