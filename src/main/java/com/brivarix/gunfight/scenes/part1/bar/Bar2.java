/*
 * Shows the second bar view, with one gate to GameTable and one to SecondFloor, and plays the
 * looping bar track at 0.3 volume; dispose() stops and releases the track.
 */
package com.brivarix.gunfight.scenes.part1.bar;

import com.brivarix.gunfight.scenes.part1.bar_second_floor.SecondFloor;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.NavInfo;
import com.brivarix.gunfight.utils.SoundManager;
import com.badlogic.gdx.audio.Music;

@NavInfo(right = Bar.class)
public class Bar2 extends AbstractScene {

    Music barMusic;

    @Override
    public void create() {
        setBackground("bar/bar2.jpg");
        createGate(371, 100, 339, 256, GameTable.class);
        createGate(0, 0, 349, 480, SecondFloor.class);

        barMusic = SoundManager.playMusic("bar", 0.3f, true);
    }

    @Override
    public void dispose(){
        super.dispose();
        barMusic.stop();
        barMusic.dispose();
    }
}
