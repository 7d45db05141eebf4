package com.bradario.ghostsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.systems.TutorialSystem;

import org.junit.Before;
import org.junit.Test;

public class FirstRunTest extends GameTest {

    @Before
    public void newPlayer() {
        freshGame();
    }

    @Test
    public void firstRunGivesCoinsSoundTutorialAndConsent() {
        assertEquals(3000, GameInfo.getCoins());
        assertTrue(GameInfo.isSound() && GameInfo.isMusic());
        assertTrue(TutorialSystem.isActive());
        assertTrue(LevelUI.consentWindow.isVisible());

        assertTrue(openedUris().isEmpty());
        ImageWithTextActor accept = findAll(LevelUI.consentWindow, ImageWithTextActor.class).first();
        tap(accept);
        assertFalse(events.contains("consent true"));
        frames(20, 0.1f);
        tap(accept);
        assertTrue(events.contains("consent true"));
        frames(10, 0.1f);
        assertFalse(LevelUI.consentWindow.isVisible());
    }

}
