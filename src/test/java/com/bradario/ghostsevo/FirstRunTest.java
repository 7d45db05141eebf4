/*
 * Drives a new player's first minutes through the UI, starting each test from freshGame so no
 * earlier save leaks in. The first test checks the starting grant and the consent window. The
 * second walks the tutorial from buying a ghost to the first merge. Both advance time only through
 * frames and act only through taps and drags on the stage.
 */
package com.bradario.ghostsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.gameobjects.Box;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.systems.ShopSystem;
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

        // Half a second of frames (5 × 0.1 s) before the first tap.
        frames(5, 0.1f);
        tap(label(LevelUI.consentWindow, Localizaton.get("confidentiality")));
        // openedUris lists the Gdx.net.openURI calls oldest first, so the last entry is the one
        // this tap made.
        assertEquals(Localizaton.get("privacy_policy_url"), openedUris().get(openedUris().size() - 1));
        ImageWithTextActor accept = findAll(LevelUI.consentWindow, ImageWithTextActor.class).first();
        tap(accept);
        // A tap this early must not grant consent; a grant would reach events through the
        // listener's setConsent.
        assertFalse(events.contains("consent true"));
        // Another 2 s (20 × 0.1 s), after which the same button does grant it.
        frames(20, 0.1f);
        tap(accept);
        assertTrue(events.contains("consent true"));
        frames(10, 0.1f);
        assertFalse(LevelUI.consentWindow.isVisible());
    }


    @Test
    public void tutorialLeadsFromTheGhostShopToTheFirstMerge() {
        LevelUI ui = LevelUI.getIns();
        // Hidden directly rather than tapped, so it cannot take the taps meant for the shop
        // buttons.
        LevelUI.consentWindow.hide();
        frames(5, 0.1f);
        assertTrue(ui.getMouseBtn().isVisible());
        assertFalse(ui.getboxBtn().isVisible());

        tap(ui.getMouseBtn());
        frames(5, 0.1f);
        assertFalse(LevelUI.mouseShopWindow.findActor("itemGem").isVisible());
        tap(LevelUI.mouseShopWindow.findActor("itemGold"));
        assertTrue(TutorialSystem.isCompleted(TutorialSystem.TYPE.BUY_MOUSE));
        assertEquals(1, EarthScreen.getIns().getMousesWithWorldNum(0).size);
        frames(5, 0.1f);
        assertTrue(ui.getboxBtn().isVisible());
        assertFalse(ui.getMouseBtn().isVisible());

        tap(ui.getboxBtn());
        frames(5, 0.1f);
        tap(LevelUI.shopWindow.findActor("itemGold"));
        assertTrue(TutorialSystem.isCompleted(TutorialSystem.TYPE.BUY_BOX));
        // Four seconds of frames before the bought box is looked up and tapped.
        frames(40, 0.1f);
        Box box = EarthScreen.getIns().getBoxes(0).first();
        tap(box);
        assertTrue(TutorialSystem.isCompleted(TutorialSystem.TYPE.OPEN_BOX_ONE));
        Array<EarthMouse> ghosts = EarthScreen.getIns().getMousesWithWorldNum(0);
        assertEquals(2, ghosts.size);
        // The ghost from the box is type 0; dragging the first ghost onto it is the merge that
        // ends the tutorial.
        assertEquals(0, ghosts.get(1).getType());

        drag(ghosts.get(0), ghosts.get(1));
        assertFalse(TutorialSystem.isActive());
        assertTrue(events.contains("tutorial finished"));
        assertTrue(ShopSystem.getIns().isOn(ShopSystem.BOX_DELIVERY));
        assertTrue(ui.getMouseBtn().isVisible() && ui.getboxBtn().isVisible() && ui.getPediaBtn().isVisible());
    }
}
