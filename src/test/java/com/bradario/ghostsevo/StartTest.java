/*
 * Checks startup and travel: the loading screen hands over to Earth with all assets loaded, and
 * leaving Earth passes through the travel screen to Mars, then Titans, then back to Earth.
 */
package com.bradario.ghostsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradario.ghostsevo.mars.MarsScreen;
import com.bradario.ghostsevo.titans.TitanScreen;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void loadingScreenHandsOverToEarth() {
        startGame();
        assertTrue(game.getScreen() instanceof EarthScreen);
        assertEquals(1f, Assets.ins().manager.getProgress(), 0);
        assertEquals(EvolutionGame.SCREEN_EARTH, EvolutionGame.currentScreenId);
    }

    @Test
    public void travelLoadsMarsAndTitanScreens() {
        startGame();
        EarthScreen.getIns().goToMars();
        assertTrue(game.getScreen() instanceof TravelScreen);
        // renderUntil waits up to 500 frames for each screen, so each hop must finish loading
        // within that many.
        renderUntil(MarsScreen.class).goToTitans();
        renderUntil(TitanScreen.class).goToEarth();
        assertTrue(renderUntil(EarthScreen.class) != null);
    }
}
