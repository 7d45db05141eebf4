/*
 * Drives top-level screen flow on libGDX: one static instance starts on a loading screen, then
 * switches among the Earth, Mars and Titan screens or a travel screen toward one. Every switch
 * passes through the overridden setScreen. currentScreenId keeps the last world entered so
 * setScreenWithInternalId can return to it, and render ticks the ad controller each frame.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.bradario.ghostsevo.mars.MarsScreen;
import com.bradario.ghostsevo.titans.TitanScreen;

public class EvolutionGame extends Game {
    ActionResolver actionResolver;
    FullAdController fullAdController;

    private static EvolutionGame ins;

    public static EvolutionGame ins() {
        return ins;
    }

    /**
     * The static instance is set first, so ins() returns this game from here on.
     */
    public EvolutionGame(ActionResolver.Listener listener) {
        ins = this;
        actionResolver = new ActionResolver(listener);
        fullAdController = new FullAdController();
    }

    @Override
    public void create() {
        setIntroScreen();
    }

    final public static int SCREEN_EARTH = 0;
    final public static int SCREEN_MARS = 1;
    final public static int SCREEN_TITAN = 2;

    /**
     * Starts as SCREEN_TITAN, but create switches it to SCREEN_EARTH through setIntroScreen.
     */
    public static int currentScreenId = SCREEN_TITAN;

    @Override
    public void render() {
        // Clearing to opaque black before super.render gives the active screen a fresh frame; the
        // ad timer advances after drawing.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render();

        fullAdController.update();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void setScreen(Screen screen) {
        ActionResolver.hideBanner();

        // libGDX's Game only hides the previous screen, so it is disposed here; it is null on the
        // first call from create.
        if (getScreen() != null) {
            getScreen().dispose();
        }
        super.setScreen(screen);
    }

    @Override
    public void dispose() {
        super.dispose();
        Assets.ins().dispose();
        Sounds.ins().dispose();
        DarkPools.dispose();
        AUtils.disposeDarkHolder();
    }

    public void setIntroScreen() {
        currentScreenId = SCREEN_EARTH;
        setScreen(new LoadingScreen(this));
    }

    public void setEarthScreen() {
        currentScreenId = SCREEN_EARTH;
        setScreen(new EarthScreen(this));
        Sounds.ins().playMusic(currentScreenId);
    }

    public void setMarsScreen() {
        currentScreenId = SCREEN_MARS;
        setScreen(new MarsScreen(this));
        Sounds.ins().playMusic(currentScreenId);
    }

    public void setTitanScreen() {
        currentScreenId = SCREEN_TITAN;
        setScreen(new TitanScreen(this));
        Sounds.ins().playMusic(currentScreenId);
    }

    /**
     * Any id other than SCREEN_EARTH or SCREEN_MARS, e.g. 7, falls through to Titan.
     */
    public void setScreenWithId(int id) {
        if (id == SCREEN_EARTH) {
            setEarthScreen();
        } else if (id == SCREEN_MARS) {
            setMarsScreen();
        } else {
            setTitanScreen();
        }
    }

    public void setScreenWithInternalId() {
        setScreenWithId(currentScreenId);
    }


    /**
     * These leave currentScreenId and the music unchanged; the target id goes to TravelScreen
     * instead.
     */
    public void setEarthScreenWithTravel() {
        setScreen(new TravelScreen(this, SCREEN_EARTH));
    }

    public void setMarsScreenWithTravel() {
        setScreen(new TravelScreen(this, SCREEN_MARS));
    }

    public void setTitanScreenWithTravel() {
        setScreen(new TravelScreen(this, SCREEN_TITAN));
    }

    public static boolean isEarthScreen(int id) {
        return id == SCREEN_EARTH;
    }

    public static boolean isMarsScreen(int id) {
        return id == SCREEN_MARS;
    }

    public static boolean isTitanScreen(int id) {
        return id == SCREEN_TITAN;
    }
}
