/*
 * Lazily builds a single shared instance that fetches every sound effect and background track from
 * Assets once, then plays them at fixed per-sound volumes. Each effect method first checks
 * GameInfo's sound flag, and music calls check its music flag. Tracks live in a map keyed by
 * screen id; playMusic stops every mapped track before looping the one for that id. dispose drops
 * the shared instance, so the next ins() call builds and loads a new one.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class Sounds {
    private static Sounds instance;

    /**
     * Indexed by the same screen id as the musics map, so ids must stay within 0 to 2; id 1 gets
     * 0.6 and ids 0 and 2 get 0.2.
     */
    private float[] musicsVolumes = new float[]{0.2f, 0.6f, 0.2f};


    private Sound button;
    private Sound box_open;
    private Sound world_up;
    private Sound world_down;
    private Sound window_show;
    private Sound mouse_evo;
    private Sound warning;
    private Sound mouse_falling;
    private Sound mouse_laugh;

    private Sound collect1;
    private Sound collect2;
    private Sound collect3;
    private Sound collect4;

    private Sound mars_pig_voice;
    private Sound ufo_voice;

    /**
     * Keys 0 and 2 both hold the Music returned by getEarthMusic.
     */
    private ObjectMap<Integer, Music> musics = new ObjectMap<Integer, Music>();


    private Sounds() {
    }

    /**
     * The first call runs load, so Assets must be able to supply every sound at that point.
     */
    public static Sounds ins() {
        if (instance == null) {
            instance = new Sounds();
            instance.load();
        }
        return instance;
    }

    public void load() {
        Assets assets = Assets.ins();
        musics.put(0, assets.getEarthMusic());
        musics.put(1, assets.getMarsMusic());
        musics.put(2, assets.getEarthMusic());

        button = assets.getSound("sounds/button.mp3");
        box_open = assets.getSound("sounds/box_open.mp3");
        world_up = assets.getSound("sounds/world_up1.mp3");
        world_down = assets.getSound("sounds/world_down.mp3");
        window_show = assets.getSound("sounds/open.mp3");
        mouse_evo = assets.getSound("sounds/mouse_evo.mp3");
        warning = assets.getSound("sounds/warning.mp3");
        mouse_falling = assets.getSound("sounds/mouse_falling.mp3");
        mouse_laugh = assets.getSound("sounds/mouse_laugh.mp3");

        collect1 = assets.getSound("sounds/collect1.mp3");
        collect2 = assets.getSound("sounds/collect2.mp3");
        collect3 = assets.getSound("sounds/collect3.mp3");
        collect4 = assets.getSound("sounds/collect4.mp3");

        mars_pig_voice = assets.getSound("sounds/mars_pig_voice.mp3");
        ufo_voice = assets.getSound("sounds/ufo_voice.mp3");
    }

    public void playUfoVoice() {
        if (!GameInfo.isSound()) return;

        ufo_voice.play(0.1f);
    }

    public void playMarsPigVoice() {
        if (!GameInfo.isSound()) return;

        mars_pig_voice.play(.1f);
    }

    public void playCoin() {
        if (!GameInfo.isSound()) return;

        // playRandomCollect repeats the sound-flag check, so coins stay silent when sound is off.
        playRandomCollect();
    }


    public void playFart() {

    }

    public void playButton() {
        if (!GameInfo.isSound()) return;

        // play returns an id for this one playback, and setVolume changes only that instance,
        // leaving overlapping plays of the same sound as they were.
        long id = button.play();
        button.setVolume(id, .5f);
    }


    public void playBoxOpen() {
        if (!GameInfo.isSound()) return;

        long id = box_open.play();
        box_open.setVolume(id, .5f);
    }

    public void playWorldUp() {
        if (!GameInfo.isSound()) return;

        long id = world_up.play();
        world_up.setVolume(id, .5f);
    }

    public void playWorldDown() {
        if (!GameInfo.isSound()) return;

        long id = world_down.play();
        world_down.setVolume(id, .5f);
    }

    public void playWindowShow() {
        if (!GameInfo.isSound()) return;

        long id = window_show.play();
        window_show.setVolume(id, .05f);
    }

    public void playMouseEvo() {
        if (!GameInfo.isSound()) return;

        long id = mouse_evo.play();
        mouse_evo.setVolume(id, .05f);

    }

    public void playWarning() {
        if (!GameInfo.isSound()) return;

        long id = warning.play();
        warning.setVolume(id, .5f);
    }

    public void playMouseFalling() {
        if (!GameInfo.isSound()) return;

        long id = mouse_falling.play();
        mouse_falling.setVolume(id, .1f);
    }

    public void playMouseLaugh() {
        if (!GameInfo.isSound()) return;

        long id = mouse_laugh.play();
        mouse_laugh.setVolume(id, .25f);
    }

    public void playRandomCollect() {
        if (!GameInfo.isSound()) return;

        // Rebuilt on each call from the current fields, then indexed by AUtils.randInt(0, 3) to
        // pick one of the four collect sounds.
        Sound arr[] = {collect1, collect2, collect3, collect4};

        long id;
        Sound sound = arr[AUtils.randInt(0, 3)];
        id = sound.play();
        sound.setVolume(id, .05f);
    }

    public void onOffSounds() {
        GameInfo.setSounds(!GameInfo.isSound());
    }

    public void onOffMusic() {
        // The flag is flipped before it is read, so the new value decides the branch: turning
        // music on restarts the track for EvolutionGame.currentScreenId.
        GameInfo.setMusic(!GameInfo.isMusic());
        if (GameInfo.isMusic()) {
            playMusic(EvolutionGame.currentScreenId);
        } else {
            stopAllMusic();
        }
    }

    public void playMusic(int id) {
        if (GameInfo.isMusic()) {
            // Stopping every mapped track first keeps the previous screen's track from playing
            // alongside the new one.
            stopAllMusic();
            Music music = musics.get(id);
            music.setLooping(true);
            music.setVolume(musicsVolumes[id]);
            music.play();
        }
    }

    public void stopAllMusic() {

        for (Music music : musics.values()) {
            music.stop();
        }
    }

    public void dispose() {
        // Only the reference is cleared.
        instance = null;
    }
}
