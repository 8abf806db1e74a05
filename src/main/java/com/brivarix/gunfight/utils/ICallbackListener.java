/*
 * A callback that receives the actor that triggered it.
 */
package com.brivarix.gunfight.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ICallbackListener {

    void doAfter(Actor actor);
}
