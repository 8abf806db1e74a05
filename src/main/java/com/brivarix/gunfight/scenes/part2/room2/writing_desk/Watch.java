/*
 * Shows the desk watch. Until "room2_watch_success" is set, it plays a looping tick track and
 * offers a gate to WatchZoom; afterwards it shows the opened watch with key5 to take. The music is
 * stopped on leaving, and stopped and released on dispose.
 */
package com.brivarix.gunfight.scenes.part2.room2.writing_desk;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;

@NavInfo(parent = WritingDesk.class)
public class Watch extends AbstractScene {
    private Music tickMusic;

    @Override
    public void create() {
        if (!LogicHelper.isEvent("room2_watch_success")) {
            setBackground("room2/watch.jpg");
            createGate(264, 87, 250, 377, WatchZoom.class);
            tickMusic = SoundManager.playMusic("tik_tok", 1, true);
        } else {
            setBackground("room2/watch_opened.jpg");
            addThing("key5", "room2/things/key.png", 307, 137);
        }
    }

    @Override
    public void willMoveNextLocation() {
        super.willMoveNextLocation();
        // Null on the opened branch, where no music was started.
        if (tickMusic != null)
            tickMusic.stop();
    }

    @Override
    public void dispose() {
        super.dispose();
        if (tickMusic != null) {
            tickMusic.stop();
            tickMusic.dispose();
            tickMusic = null;
        }
    }
}
