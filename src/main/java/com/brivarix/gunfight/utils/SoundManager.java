/*
 * Loads short sounds into a cache keyed by name and plays them by that name, and separately starts
 * streamed music. Sound files are read from the sounds folder, with ".mp3" as the extension unless
 * one is given. A sound-enabled flag kept in the game's preferences applies to both: when it is
 * off, sounds and music still start, but at volume 0. Disposing the manager stops and frees every
 * cached sound; music returned by playMusic is not cached here and stays with the caller.
 */
package com.brivarix.gunfight.utils;

import com.brivarix.gunfight.GunFightGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

public class SoundManager implements Disposable{

    /**
     * Keys are resource names without folder or extension, e.g. "shot" for "sounds/shot.mp3".
     */
    private HashMap<String, Sound> soundsCache;

    public SoundManager(){
        soundsCache = new HashMap<String, Sound>();
    }

    public SoundManager(String... resourceNames){
        this();
        load(resourceNames);
    }

    public void load(String resourceName){
        loadWithNameAndExtension(resourceName, ".mp3");
    }

    public void loadWithNameAndExtension(String resourceName, String extension){
        Sound newSound = Gdx.audio.newSound(Gdx.files.internal("sounds/" + resourceName + extension));
        // Loading a name that is already cached replaces the map entry; this method does not
        // dispose the earlier Sound.
        soundsCache.put(resourceName, newSound);
    }

    public void load(String... resourceNames){
        for(String resourceName : resourceNames){
            load(resourceName);
        }
    }

    /**
     * Returns null, after logging an error, if the name was never loaded. The play or loop id is
     * only logged, so the returned Sound can't target that one instance.
     */
    public Sound play(String resourceName, float volume, boolean looping){
        Sound sound = soundsCache.get(resourceName);
        if(sound == null){
            Gdx.app.error("SoundManager", resourceName + " not found.");
        }
        else{
            // With sound off the sound still plays, silently, so a looping sound keeps running and
            // stays silent even if sound is turned back on.
            if (!isSoundEnabled())
                volume = 0;

            long idSound = looping ? sound.loop(volume) : sound.play(volume);
            Gdx.app.log("SoundManager", "idSound: " + idSound);
        }
        return sound;
    }

    public Sound play(String resourceName){
        return play(resourceName, 1f, false);
    }

    public Sound loop(String resourceName){
        return play(resourceName, 1f, true);
    }

    /**
     * Every cached sound is stopped before it is disposed; afterwards the map is empty and sounds
     * must be loaded again before play finds them.
     */
    public void clearSounds(){
        for(Sound s : soundsCache.values()){
            s.stop();
            s.dispose();
        }
        soundsCache.clear();
    }

    public HashMap<String, Sound> getSoundsCache(){
        return soundsCache;
    }

    /**
     * Each call makes a new Music; the caller must stop and dispose it.
     */
    public static Music playMusic(String resourceName, String extension, float volume, boolean looping){
        Music newMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/" + resourceName + extension));
        newMusic.setVolume(isSoundEnabled() ? volume : 0);
        newMusic.setLooping(looping);
        newMusic.play();
        return newMusic;
    }

    public static Music playMusic(String resourceName, float volume, boolean looping){
        return playMusic(resourceName, ".mp3", volume, looping);
    }

    public static Music playMusic(String resourceName){
        return playMusic(resourceName, 1f, false);
    }

    public static void setSoundEnabled(boolean soundEnabled) {
        Preferences pref = GunFightGame.getInstance().getPreferences();
        pref.putBoolean("soundenabled", soundEnabled);
        // Flushing writes the setting to storage at once, so it survives a restart.
        pref.flush();
    }

    public static boolean isSoundEnabled() {
        // When nothing has been saved yet, sound counts as enabled.
        return GunFightGame.getInstance().getPreferences().getBoolean("soundenabled", true);
    }


    @Override
    public void dispose() {
        clearSounds();
    }
}
