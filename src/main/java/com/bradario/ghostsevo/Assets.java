/*
 * Loads and hands out the game's textures, sounds, music and fonts through one libGDX
 * AssetManager, held by a singleton that ins() creates on first use. Atlases must be queued and
 * finished loading before the region getters run, because findRegion goes through manager.get,
 * which rejects an asset that is not loaded. Audio works differently: get loads one file on first
 * request and blocks until it is ready. Fonts are built on first use and kept until dispose, which
 * also clears the singleton so that the next ins() builds a fresh instance.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's resources: the logo atlas, the shared atlas of the HUD, windows and game objects,
 * one atlas of backgrounds per screen (Earth, Mars, Titan), the sounds, the music and the fonts.
 */
public class Assets {
    private static final String LOGO_ATLAS = "logo/logo.atlas";
    private static final String GAME_ATLAS = "game.atlas";
    private static final String[] SCENE_ATLASES = {"earth.atlas", "mars.atlas", "titan.atlas"};
    private static final String EARTH_MUSIC = "music/earth.mp3";
    private static final String MARS_MUSIC = "music/mars.mp3";

    private static Assets instance;

    public AssetManager manager = new AssetManager();
    private BitmapFont font600;
    private BitmapFont font600WithBorder;

    public static Assets ins() {
        if (instance == null) {
            instance = new Assets();
        }
        return instance;
    }

    public void loadLogoWithFinishLoading() {
        manager.load(LOGO_ATLAS, TextureAtlas.class);
        // finishLoadingAsset waits for the logo atlas alone, so getRegionLogo can be called right
        // after this without waiting for anything else in the queue.
        manager.finishLoadingAsset(LOGO_ATLAS);
    }

    public void unloadLogoWithFinishLoading() {
        manager.unload(LOGO_ATLAS);
    }

    public TextureRegion getRegionLogo(String name) {
        return findRegion(LOGO_ATLAS, name);
    }

    /**
     * Queues the shared atlas and the backgrounds of this screen; the other screens' backgrounds are unloaded.
     */
    public void loadForId(int screenId) {
        manager.load(GAME_ATLAS, TextureAtlas.class);
        // For example, screenId 1 queues mars.atlas and unloads earth.atlas and titan.atlas if
        // they are loaded. An id outside 0..2 queues no background and unloads every loaded one.
        for (int id = 0; id < SCENE_ATLASES.length; id++) {
            if (id == screenId) {
                manager.load(SCENE_ATLASES[id], TextureAtlas.class);
            } else if (manager.isLoaded(SCENE_ATLASES[id])) {
                manager.unload(SCENE_ATLASES[id]);
            }
        }
    }

    public TextureAtlas.AtlasRegion getRegion(String name) {
        return findRegion(GAME_ATLAS, name);
    }

    public TextureRegion getRegionForSceneId(String path, int sceneId) {
        // sceneId indexes SCENE_ATLASES directly, so it must be 0..2, and that atlas must already
        // be loaded.
        return findRegion(SCENE_ATLASES[sceneId], path);
    }

    private TextureAtlas.AtlasRegion findRegion(String atlas, String fileName) {
        // Callers may pass file names: "shop_box.png" looks up the region "shop_box".
        return manager.get(atlas, TextureAtlas.class).findRegion(fileName.replace(".png", ""));
    }

    public BitmapFont getFont600() {
        if (font600 == null) {
            // The two fonts differ only in createFont's last argument, which is 0 here and 3 for
            // the bordered font.
            font600 = AUtils.createFont(64, Color.WHITE, 0);
        }
        return font600;
    }

    public BitmapFont getFont600WithBorder() {
        if (font600WithBorder == null) {
            font600WithBorder = AUtils.createFont(64, Color.WHITE, 3);
        }
        return font600WithBorder;
    }

    public void loadAudio() {
        // The getters are called only for their side effect, which loads both tracks now so that
        // later music requests return at once.
        getEarthMusic();
        getMarsMusic();
    }

    public Music getEarthMusic() {
        return get(EARTH_MUSIC, Music.class);
    }

    public Music getMarsMusic() {
        return get(MARS_MUSIC, Music.class);
    }

    public Sound getSound(String path) {
        return get(path, Sound.class);
    }

    public <T> T get(String path, Class<T> type) {
        // The first request queues the path and waits for it alone; later requests find it loaded
        // and return the instance the manager already holds.
        if (!manager.isLoaded(path, type)) {
            manager.load(path, type);
            manager.finishLoadingAsset(path);
        }
        return manager.get(path, type);
    }

    public void dispose() {
        // The fonts are not held by the manager, so they are freed separately and only if they
        // were ever built.
        manager.dispose();
        if (font600 != null) font600.dispose();
        if (font600WithBorder != null) font600WithBorder.dispose();
        // Clearing the singleton makes the next ins() create a new Assets with a new manager.
        instance = null;
    }
}
