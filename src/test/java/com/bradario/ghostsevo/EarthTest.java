/*
 * Plays the Earth screen frame by frame from a returning player and checks the ghosts, the skulls,
 * the flying bonuses, the shop items, the world bar, saving and loading, and the ways on to
 * rubins, Titan and a recreated universe. frames(n, dt) advances n frames of dt seconds, so every
 * timer in these tests can be worked out as frames times step. ghost(type) places a ghost of that
 * type at (300, 300) through the level builder.
 */
package com.bradario.ghostsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.bradario.ghostsevo.gameobjects.BalloonActor;
import com.bradario.ghostsevo.gameobjects.CheeseActor;
import com.bradario.ghostsevo.gameobjects.FusionBarActor;
import com.bradario.ghostsevo.gameobjects.MagnetActor;
import com.bradario.ghostsevo.gameobjects.ShitActor;
import com.bradario.ghostsevo.gameobjects.SoapActor;
import com.bradario.ghostsevo.mars.EarthUfoActor;
import com.bradario.ghostsevo.other.RainbowWidget;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.titans.TitanScreen;
import com.bradario.ghostsevo.titans.TitanSystem;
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
        // 13 frames of 0.25 s make 3.25 s, which gives three payments of 100.
        assertEquals(before + 300, GameInfo.getCoins());
    }

    @Test
    public void tappingASkullOpensAGhost() {
        Box box = earth.getLevelBuilder().generateBoxWithoutFalling();
        int ghosts = earth.getMousesWithWorldNum(0).size;
        // Tapping the skull leaves one more ghost, no skulls, and an open-box count of 1.
        tap(box);
        assertEquals(ghosts + 1, earth.getMousesWithWorldNum(0).size);
        assertEquals(0, earth.getBoxes(0).size);
        assertEquals(1, AchievsSystem.getIns().getOpenBox());
    }

    @Test
    public void aJumpingSkullIsMarkedFallingWhileInTheAir() {
        Box box = earth.getLevelBuilder().generateBoxWithoutFalling();
        float ground = box.getY();
        int inTheAir = 0;
        // 160 frames of 0.05 s watch the skull for 8 s. Any height more than 1 unit above where it
        // started counts as in the air.
        for (int i = 0; i < 160; i++) {
            frames(1, 0.05f);
            if (box.getY() > ground + 1) {
                inTheAir++;
                assertEquals("fall", box.getUserObject()); // sorted in front of the ghosts it jumps over
            }
        }
        assertTrue(inTheAir > 0);
    }

    @Test
    public void draggingAGhostOntoItsTwinMergesThem() {
        EarthMouse a = ghost(0);
        EarthMouse b = ghost(0);
        // b is moved 200 units right so that the drag carries a across to it. Two type-0 ghosts
        // become one type-1 ghost, which raises income, counts one evolution and one tap, and
        // opens type 1.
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
        // 25 frames of 0.1 s pass the 2 s before the new-ghost window accepts a tap.
        frames(25, 0.1f);
        tap(LevelUI.openedMouseWindow);
        assertEquals(1, AUtils.getMouseCount(1));
    }

    @Test
    public void ghostsOfOtherTypesDoNotMerge() {
        EarthMouse a = ghost(0);
        EarthMouse b = ghost(1);
        drag(a, b);
        assertEquals(2, earth.getMousesWithWorldNum(0).size);
    }

    /** Waits for the flyer's next crossing (every 500 s) until a finger can reach it on its way. */
    private boolean tapOnItsWay(Actor flyer) {
        for (int crossing = 0; crossing < 8; crossing++) {
            // Each wait is 98 frames of 5 s, or 490 s, and there are up to 8 waits before the test
            // gives up.
            frames(98, 5f);
            if (tapWhenReachable(flyer, 20)) return true;
        }
        return false;
    }

    @Test
    public void balloonAndSputnikPayTheirCoins() {
        GameInfo.setCoinsPerSec(0);
        long coins = GameInfo.getCoins();
        earth.getWorldManager().changeWorld(1);
        assertTrue(tapOnItsWay(findAll(RoomsHolder.ins, BalloonActor.class).first()));
        // Income is zeroed so that only the flyers count: the balloon pays 10 000, and the sputnik
        // adds 100 000 more, for 110 000 in total.
        assertEquals(coins + 10000, GameInfo.getCoins());
        earth.getWorldManager().changeWorld(2);
        assertTrue(tapOnItsWay(findAll(RoomsHolder.ins, SputnikActor.class).first()));
        assertEquals(coins + 110000, GameInfo.getCoins());
    }

    @Test
    public void gemCounterOffersAFreeGemForAVideo() {
        ghost(6); // the world bar shows
        frames(1, 0.1f);
        int gems = GameInfo.getGems();
        tap(findImage(LevelUI.getIns(), "game_gem.png"));
        frames(2, 0.1f);
        assertTrue(LevelUI.adsDialog.isVisible());
        // The first ImageWithTextActor in the ads dialog is taken as its YES button.
        Actor yes = findAll(LevelUI.adsDialog, ImageWithTextActor.class).get(0);
        tap(yes);
        frames(2, 0.1f);
        assertEquals(gems + 1, GameInfo.getGems());
    }

    @Test
    public void saveAndRestoreKeepsGhostsSystemsAndAchievements() {
        ghost(0);
        ghost(7);
        AchievsSystem.getIns().incTapCnt();
        ShopSystem.getIns().setOn(ShopSystem.BOX_DELIVERY);
        // pause saves the world, and setEarthScreen rebuilds the screen from that save.
        earth.pause();
        game.setEarthScreen();
        EarthScreen restored = EarthScreen.getIns();
        assertEquals(1, restored.getMousesWithWorldNum(0).size);
        assertEquals(7, restored.getMousesWithWorldNum(1).first().getType());
        assertEquals(1, AchievsSystem.getIns().getTapCnt());
        assertTrue(ShopSystem.getIns().isOn(ShopSystem.BOX_DELIVERY));
    }

    @Test
    public void anOlderSaveWithFewerOrNoGhostCountsStillLoads() {
        ghost(7);
        earth.pause();
        String saved = GameInfo.getGameWorldStructure();
        for (String counts : new String[]{"", "mousesCounts:[3]"}) {
            // The regex first removes the ghost-count array entirely, then replaces it with a
            // single count of 3. Both saves must still load with the type-7 ghost, and the second
            // leaves a count of 3 for type 0.
            GameInfo.setGameWorldStructure(saved.replaceAll("mousesCounts:\\[[^\\]]*\\]", counts));
            GameInfo.saveAll();
            game.setEarthScreen();
            assertEquals(7, EarthScreen.getIns().getMousesWithWorldNum(1).first().getType());
        }
        assertEquals(3, AUtils.getMouseCount(0));
    }

    @Test
    public void skullsArriveWhileTheWorldHasRoom() {
        ShopSystem.getIns().setOn(ShopSystem.BOX_DELIVERY);
        float every = ShopSystem.getIns().getCurValue(ShopSystem.BOX_DELIVERY);
        // every × 4 frames of 0.25 s equal every seconds, and the 8 extra frames add 2 s. For
        // example, every = 10 gives 48 frames, or 12 s.
        frames((int) (every * 4) + 8, 0.25f);
        assertTrue(earth.getBoxes(0).size >= 1);

        // Ghosts fill the world up to 16 things. After about twice the delivery interval, skulls
        // plus ghosts must still be exactly 16, so no skull arrives once the world is full.
        for (int i = earth.getBoxes(0).size; i < 16; i++) ghost(0);
        frames((int) (every * 8) + 8, 0.25f);
        assertEquals(16, earth.getBoxes(0).size + earth.getMousesWithWorldNum(0).size);
    }

    @Test
    public void droppingsTurnIntoCoins() {
        EarthMouse g = ghost(3);
        GameInfo.setCoinsPerSec(0);
        g.clearActions();
        long coins = GameInfo.getCoins();
        g.generateShit();
        assertEquals(1, findAll(RoomsHolder.ins, ShitActor.class).size);
        // With income at zero, the coins gained over these 2 s must come from the dropping, which
        // must pay at least MOUSE_SHIT.get(3).x for a type-3 ghost.
        frames(20, 0.1f);
        assertTrue(GameInfo.getCoins() >= coins + (long) AUtils.MOUSE_SHIT.get(3).x);
    }

    @Test
    public void bottleEvolvesAFirstWorldGhost() {
        EarthMouse g = ghost(2);
        CheeseActor bottle = CheeseActor.create();
        RoomsHolder.ins.addActorToFirstRoom(bottle);
        bottle.setPosition(500, 600);
        // Dropping the bottle onto a type-2 ghost turns it into type 3 and removes the bottle from
        // the stage.
        drag(bottle, g);
        assertEquals(3, earth.getMousesWithWorldNum(0).first().getType());
        assertEquals(null, bottle.getParent());
    }

    @Test
    public void lemonPutsAGhostIntoFastDroppings() {
        EarthMouse g = ghost(2);
        SoapActor lemon = SoapActor.create();
        RoomsHolder.ins.addActorToFirstRoom(lemon);
        lemon.setPosition(500, 600);
        drag(lemon, g);
        assertTrue(g.isSoap());
        // SOAP's value × 10 frames of 0.1 s equals its value in seconds; the 10 extra frames add 1
        // s.
        frames((int) ShopSystem.getIns().getCurValue(ShopSystem.SOAP) * 10 + 10, 0.1f);
        assertFalse(g.isSoap());
    }

    @Test
    public void magnetMergesTwinsOnItsOwn() {
        ShopSystem.getIns().setOn(ShopSystem.MAGNET);
        MagnetActor.start(ShopSystem.MAGNET);
        ghost(1);
        ghost(1).moveBy(150, 150);
        // The magnet runs for its value in seconds plus 3 s. Two type-1 ghosts placed apart must
        // end up as one type-2 ghost.
        frames((int) ShopSystem.getIns().getCurValue(ShopSystem.MAGNET) * 10 + 30, 0.1f);
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertEquals(2, earth.getMousesWithWorldNum(0).first().getType());
    }

    @Test
    public void fusionBarDoublesIncome() {
        ShopSystem.getIns().setOn(ShopSystem.FUSION_BAR);
        // Adding as many fusions as the FUSION_BAR value fills the bar. Five frames of 0.25 s then
        // cover one payment, which is doubled from 100 to 200. The timer value plus 1 s later, bar
        // mode ends.
        for (int i = 0; i < ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR); i++) {
            FusionBarActor.addFusion(0);
        }
        assertTrue(FusionBarActor.isBarMode());
        GameInfo.setCoinsPerSec(100);
        long coins = GameInfo.getCoins();
        frames(5, 0.25f);
        assertEquals(coins + 200, GameInfo.getCoins());
        frames((int) ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR_TIMER) * 4 + 4, 0.25f);
        assertFalse(FusionBarActor.isBarMode());
    }

    @Test
    public void firstGhostOfAWorldOpensItAndItsShopItems() {
        assertFalse(ShopSystem.getIns().isOpenInShop(ShopSystem.MAGNET));
        // A type-6 ghost opens the second world and its shop items. A type-12 ghost opens the
        // third world, more items, and the UFO.
        ghost(6);
        frames(1, 0.1f);
        assertTrue(GameInfo.isWorld2Opened());
        assertTrue(ShopSystem.getIns().isOpenInShop(ShopSystem.BOX_QUALITY));
        assertTrue(ShopSystem.getIns().isOpenInShop(ShopSystem.MAGNET));
        ghost(12);
        frames(1, 0.1f);
        assertTrue(GameInfo.isWorld3Opened());
        assertTrue(ShopSystem.getIns().isOpenInShop(ShopSystem.SOAP));
        assertTrue(earth.canUfoShow());
    }

    @Test
    public void worldBarIconsMoveBetweenRooms() {
        ghost(6);
        frames(1, 0.1f);
        // Tapping a world icon switches the current world. It takes effect after the bar's
        // transition frames.
        tap(findImage(LevelUI.worldBarWidget, "world_bar_world1.png"));
        frames(5, 0.1f);
        assertEquals(1, earth.getWorldManager().getCurWorld().getNum());
        tap(findImage(LevelUI.worldBarWidget, "world_bar_world0.png"));
        frames(5, 0.1f);
        assertEquals(0, earth.getWorldManager().getCurWorld().getNum());

        Image world1 = findImage(LevelUI.worldBarWidget, "world_bar_world1.png");
        // The arrow hides and shows the world icons. A world that opens while the bar is closed
        // still shows its icon, and the next arrow tap hides it.
        tap(findImage(LevelUI.worldBarWidget, "world_bar_arrow1.png"));
        frames(10, 0.1f);
        assertFalse(world1.isVisible());
        tap(findImage(LevelUI.worldBarWidget, "world_bar_arrow1.png"));
        frames(10, 0.1f);
        assertTrue(world1.isVisible());

        tap(findImage(LevelUI.worldBarWidget, "world_bar_arrow1.png"));
        frames(10, 0.1f);
        ghost(12); // world 3 opens while the bar is closed
        frames(1, 0.1f);
        Image world2 = findImage(LevelUI.worldBarWidget, "world_bar_world2.png");
        assertTrue(world2.isVisible());
        tap(findImage(LevelUI.worldBarWidget, "world_bar_arrow1.png"));
        frames(10, 0.1f);
        assertFalse(world2.isVisible());
    }

    @Test
    public void ufoTakesTheGhostItAsksForAndPaysRubins() {
        ghost(12);
        frames(1, 0.1f);
        long rubins = MarsSystem.getIns().getRubins();
        // 600 frames of 0.1 s give the UFO 60 s to appear. A type-1 ghost is refused with no
        // rubins paid. A type-0 ghost is taken, pays rubins and adds the Mars icon to the world
        // bar.
        frames(600, 0.1f);
        EarthUfoActor ufo = findAll(RoomsHolder.ins, EarthUfoActor.class).first();
        drag(ghost(1), ufo);
        frames(40, 0.1f);
        assertEquals(rubins, MarsSystem.getIns().getRubins());
        assertEquals(1, earth.getMousesWithWorldNum(0).size);

        drag(ghost(0), ufo);
        frames(40, 0.1f);
        assertTrue(MarsSystem.getIns().getRubins() > rubins);
        assertNotNull(findImage(LevelUI.worldBarWidget, "world_bar_mars.png"));
    }

    @Test
    public void theFirstTitanGhostBringsTheSunThatLeadsToTitan() {
        // The third room is shown first, so the merge of two type-15 ghosts puts a "sun" actor
        // there.
        earth.getWorldManager().changeWorld(2);
        frames(1, 0.5f);
        EarthMouse a = ghost(15);
        drag(a, ghost(15));
        Actor sun = RoomsHolder.ins.thirdRoom().findActor("sun");
        assertNotNull(sun);
        frames(25, 0.1f);
        tap(LevelUI.openedMouseWindow);
        frames(1, 0.1f);
        tap(sun);
        frames(5, 0.1f);
        assertTrue(LevelUI.afterFirstSunWindow.isVisible());
        tap(findAll(LevelUI.afterFirstSunWindow, ImageWithTextActor.class).first());
        assertTrue(TitanSystem.ins().isOpen());
        // renderUntil keeps rendering and returns non-null once a TitanScreen is showing.
        assertTrue(renderUntil(TitanScreen.class) != null);
    }

    @Test
    public void recreatingTheUniverseKeepsGemsAndGivesSuns() {
        // 42 gems must come through the recreation plus calcGemsFromRecreation. The universe
        // number becomes 2, suns grow by calcSunsFromRecreation, and the first Earth world is
        // emptied.
        GameInfo.setGems(42);
        GameInfo.setDivinity1Open();
        GameInfo.setDivinityLastUpgradeOpen();
        ghost(5);
        ghost(18);
        frames(1, 0.1f);
        earth.getWorldManager().changeWorld(3);
        frames(5, 0.1f);
        int suns = TitanSystem.ins().getSuns();
        // The recreate button is found through its localized label text.
        tap(findAll(LevelUI.getIns(), ImageWithTextActor.class).select(a -> a.getLabel().getText().toString().equals(Localizaton.get("RECREATE_UNIVERSE"))).iterator().next());
        frames(5, 0.1f);
        assertTrue(LevelUI.recreateUniverseDialog.isVisible());
        tap(findAll(LevelUI.recreateUniverseDialog, ImageWithTextActor.class).first());
        assertEquals(2, GameInfo.getUniverseNumber());
        assertEquals(42 + AUtils.calcGemsFromRecreation(), GameInfo.getGems());
        assertTrue(GameInfo.isDivinity1Opened());
        assertEquals(suns + AUtils.calcSunsFromRecreation(), TitanSystem.ins().getSuns());
        assertEquals(0, EarthScreen.getIns().getMousesWithWorldNum(0).size);
        assertTrue(AchievsSystem.getIns().getItems().select(AchievItem::isOpen).iterator().hasNext());
    }

    @Test
    public void broomPaysForTheTimeAway() {
        ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
        GameInfo.setCoinsPerSec(10);
        earth.save();
        // The last game time is set an hour back, so reloading shows the tractor window and adds
        // coins for the time away.
        GameInfo.setLastGameTime(TimeUtils.millis() - 60 * 60 * 1000);
        GameInfo.saveAll();
        long coins = GameInfo.getCoins();
        game.setEarthScreen();
        assertTrue(LevelUI.tractorWindow.isVisible());
        assertTrue(GameInfo.getCoins() > coins);
    }

    @Test
    public void rainbowVideosStackUpToEightHoursOfDoubleCoins() {
        // 5.5 s of frames are enough for the rainbow widget to appear.
        frames(55, 0.1f);
        assertTrue(LevelUI.getIns().getRainbowWidget().isVisible());
        tap(LevelUI.getIns().getRainbowWidget());
        frames(5, 0.1f);
        assertTrue(LevelUI.rainbowWindow.isVisible());
        tap(findAll(LevelUI.rainbowWindow, ImageWithTextActor.class).first());
        frames(2, 0.1f);
        // One video gives about an hour of double coins, so the end time must be more than 59
        // minutes away.
        assertTrue(GameInfo.getRainbowEndTime() > TimeUtils.millis() + 59 * 60 * 1000);
        assertTrue(RainbowWidget.ins().canDoubleCoin());
        // Eight more videos (hours 2 to 9) must still stop at 8 hours. The time left then lies
        // between 7 h 59 min and 8 h, and the button reads MAX.
        for (int hour = 2; hour <= 9; hour++) {
            tap(findAll(LevelUI.rainbowWindow, ImageWithTextActor.class).first());
            frames(2, 0.1f);
        }
        long left = GameInfo.getRainbowEndTime() - TimeUtils.millis();
        assertTrue(left > 7 * 60 * 60 * 1000 + 59 * 60 * 1000 && left <= 8 * 60 * 60 * 1000);
        assertNotNull(button(LevelUI.rainbowWindow, "MAX"));
    }
}
