package com.bradario.ghostsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.gameobjects.BalloonActor;
import com.bradario.ghostsevo.gameobjects.Box;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.gameobjects.SputnikActor;
import com.bradario.ghostsevo.mars.RoomsHolder;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.systems.TutorialSystem;

import org.junit.Before;
import org.junit.Test;

public class EarthTest extends GameTest {
    private EarthScreen earth;

    @Before
    public void player() {
        earth = returningPlayer();
    }

    private EarthMouse ghost(int type) {
        return earth.getLevelBuilder().generateMouse(type, 300, 300);
    }

    @Test
    public void coinsPerSecondAreAddedEverySecond() {
        GameInfo.setCoinsPerSec(100);
        long before = GameInfo.getCoins();
        frames(13, 0.25f); // DarkTimer pays on the frame after each second runs out
        assertEquals(before + 300, GameInfo.getCoins());
    }

    @Test
    public void tappingASkullOpensAGhost() {
        Box box = earth.getLevelBuilder().generateBoxWithoutFalling();
        int ghosts = earth.getMousesWithWorldNum(0).size;
        tap(box);
        assertEquals(ghosts + 1, earth.getMousesWithWorldNum(0).size);
        assertEquals(0, earth.getBoxes(0).size);
        assertEquals(1, AchievsSystem.getIns().getOpenBox());
    }

    @Test
    public void draggingAGhostOntoItsTwinMergesThem() {
        EarthMouse a = ghost(0);
        EarthMouse b = ghost(0);
        b.moveBy(200, 0);
        long perSec = GameInfo.getCoinsPerSec();
        drag(a, b);
        Array<EarthMouse> ghosts = earth.getMousesWithWorldNum(0);
        assertEquals(1, ghosts.size);
        assertEquals(1, ghosts.first().getType());
        assertTrue(GameInfo.getCoinsPerSec() > perSec);
        assertEquals(1, AchievsSystem.getIns().getEvoCnt());
        assertEquals(1, AchievsSystem.getIns().getTapCnt());
        assertTrue(MouseSystem.getIns().getMouseItemWithNumber(1).isOpened());
        assertTrue(LevelUI.openedMouseWindow.isVisible());
    }

    @Test
    public void ghostsOfOtherTypesDoNotMerge() {
        EarthMouse a = ghost(0);
        EarthMouse b = ghost(1);
        drag(a, b);
        assertEquals(2, earth.getMousesWithWorldNum(0).size);
    }

    @Test
    public void balloonAndSputnikPayTheirCoins() {
        long coins = GameInfo.getCoins();
        tap(findAll(RoomsHolder.ins, BalloonActor.class).first());
        assertEquals(coins + 10000, GameInfo.getCoins());
        tap(findAll(RoomsHolder.ins, SputnikActor.class).first());
        assertEquals(coins + 110000, GameInfo.getCoins());
        assertEquals(1, findAll(RoomsHolder.ins, BalloonActor.class).size);
    }

    @Test
    public void gemCounterOffersAFreeGemForAVideo() {
        int gems = GameInfo.getGems();
        tap(findImage(LevelUI.getIns(), "game_gem.png"));
        frames(2, 0.1f);
        assertTrue(LevelUI.adsDialog.isVisible());
        Actor yes = findAll(LevelUI.adsDialog, ImageWithTextActor.class).get(0);
        tap(yes);
        frames(2, 0.1f);
        assertEquals(gems + 1, GameInfo.getGems());
    }
}
