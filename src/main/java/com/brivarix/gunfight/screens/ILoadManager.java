/*
 * Two-step lifecycle: build content in load, release it in unload.
 */
package com.brivarix.gunfight.screens;

public interface ILoadManager {
    public void load();

    public void unload();
}
