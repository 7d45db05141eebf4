/*
 * Drives the Mars screen through the shared game harness as a player would, by tapping, dragging
 * and advancing frames, then checks rubins, gems, alien counts and which windows are visible.
 * Before each test, a returning Earth player unlocks Mars on the world bar and taps its icon, so
 * every test starts on a fresh MarsScreen. Aliens are counted by type over the static
 * MarsMouse.objects list, and the newest alien is read as the last element of that list. Some
 * tests pause the screen, forget the loaded MarsSystem and reopen Mars, to check what comes back
 * from the save.
 */
package com.bradario.ghostsevo.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.GameTest;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.windows.MouseLimitAlertWindow;
import com.bradario.ghostsevo.windows.NoteAchievsWindow;
import com.bradario.ghostsevo.windows.NotePediaWindow;
import com.bradario.ghostsevo.windows.NoteWindow;
import com.bradario.ghostsevo.windows.OpenedMouseWindow;
import com.bradario.ghostsevo.windows.PayShopWindow;


import org.junit.Before;
import org.junit.Test;

public class MarsTest extends GameTest {
    private MarsScreen mars;

    /** A player who has met the Earth UFO opens Mars from the world bar. */
    @Before
    public void travelToMars() {
        EarthScreen earth = returningPlayer();
        earth.getLevelBuilder().generateMouse(6, 300, 300);
        frames(1, 0.1f);
        // The Mars entry must be unlocked before its image can be tapped; the two frames let the
        // bar show that image first.
        LevelUI.worldBarWidget.checkAndOpen("world_mars");
        frames(2, 0.1f);
        tap(findImage(LevelUI.worldBarWidget, "world_bar_mars.png"));
        // Later steps call generateMouse and openRoom on this screen, so the test must wait until
        // the game really shows it.
        mars = renderUntil(MarsScreen.class);
    }

    /**
     * Counts aliens of one type across every room; for example, after two type-0 aliens merge,
     * aliens(1) is 1 and aliens(0) is 0.
     */
    private int aliens(int type) {
        int n = 0;
        for (MarsMouse m : MarsMouse.objects) if (m.getType() == type) n++;
        return n;
    }

    /**
     * Creates an alien at (300, 500) and returns it as the newest entry in the list. The new-kind
     * window is closed afterwards so that later taps and drags reach the board.
     */
    private MarsMouse alien(int type) {
        mars.generateMouse(type, 300, 500);
        MarsMouse made = MarsMouse.objects.peek(); // hidden while its boom plays
        closeNewAlienWindow();
        return made;
    }

    /** A new kind of alien is shown in a window that takes a tap after 2 s. */
    private void closeNewAlienWindow() {
        // Only the first OpenedMouseWindow is checked. If the alien's kind has been seen before,
        // the window stays hidden and nothing is tapped.
        frames(5, 0.1f);
        OpenedMouseWindow window = findAll(MarsLevelUI.ins, OpenedMouseWindow.class).first();
        if (window.isVisible()) {
            // 25 frames of 0.1 s add 2.5 s, which is past the 2 s during which the window ignores
            // a tap.
            frames(25, 0.1f);
            tap(window);
            frames(2, 0.1f);
        }
    }

    @Test
    public void marsRestoresItsAliensAndPaysRubinsEveryMinute() {
        alien(0);
        alien(1);
        MarsSystem.getIns().setRubins(100);
        // Pausing, dropping the loaded MarsSystem and reopening Mars makes the two aliens and the
        // rubins come back from the save.
        mars.pause();
        forgetLoaded(MarsSystem.class);
        game.setMarsScreen();
        frames(10, 0.1f);
        assertEquals(2, MarsMouse.objects.size);
        long perMinute = MarsSystem.getIns().getRubinsPerMin();
        assertTrue(perMinute > 0);
        long rubins = MarsSystem.getIns().getRubins();
        // 61 * 4 + 1 = 245 frames of 0.25 s is 61.25 s, just over one minute. So at least one
        // payout has been made, and the >= check allows for more.
        frames(61 * 4 + 1, 0.25f);
        assertTrue(MarsSystem.getIns().getRubins() >= rubins + perMinute);
    }

    @Test
    public void eggBoxCostsRisingRubinsAndHatchesAnAlienUpToSixteen() {
        MarsSystem.getIns().setRubins(100_000);
        tap(MarsLevelUI.generateBoxBtn);
        // The first box costs 2000 rubins, and the price then rises by one, to 2001.
        assertEquals(100_000 - 2000, MarsSystem.getIns().getRubins());
        assertEquals(2001, MarsSystem.getIns().getGenerateBoxPrice());
        frames(10, 0.1f);
        assertEquals(1, MarsMouse.objects.size);

        // One hatched alien plus 15 generated makes 16. The next box is refused: no rubins are
        // taken and the limit alert shows instead.
        for (int i = 1; i < 16; i++) mars.generateMouse(0, 300, 500);
        long rubins = MarsSystem.getIns().getRubins();
        tap(MarsLevelUI.generateBoxBtn);
        frames(5, 0.1f);
        assertEquals(rubins, MarsSystem.getIns().getRubins());
        assertTrue(findAll(MarsLevelUI.ins, MouseLimitAlertWindow.class).first().isVisible());
    }

    @Test
    public void mergingAliensRaisesTheTypeAndTypeFiveOpensTheSecondRoom() {
        MarsMouse a = alien(0);
        MarsMouse b = alien(0);
        // Moves the second alien 200 px away, so the drag really carries the first alien onto it.
        b.moveBy(200, 0);
        drag(a, b);
        assertEquals(1, aliens(1));
        assertEquals(0, aliens(0));

        MarsMouse c = alien(5);
        MarsMouse d = alien(5);
        d.moveBy(200, 0);
        drag(c, d);
        // Two type-5 aliens merge into a type 6, which opens the second room; the two frames let
        // that take effect.
        frames(2, 0.1f);
        assertEquals(1, aliens(6));
        assertTrue(MarsSystem.getIns().isRoom2Open());
    }

    /** Merges two type-10 aliens in the opened second room; the type-11 alien made brings the UFO. */
    private MarsMouse mergeTopAlienInTheSecondRoom() {
        // Both calls are needed: the system records the second room as open, and the screen shows
        // room index 1, where the aliens are made.
        MarsSystem.getIns().openRoom2();
        mars.openRoom(1);
        frames(5, 0.1f);
        MarsMouse a = alien(10);
        MarsMouse b = alien(10);
        b.moveBy(200, 0);
        drag(a, b);
        closeNewAlienWindow();
        // The merge result is the newest alien, type 11, and its new-kind window has already been
        // closed.
        return MarsMouse.objects.peek();
    }

    @Test
    public void theUfoBuysATopAlienForGems() {
        MarsMouse top = mergeTopAlienInTheSecondRoom();
        assertEquals(11, top.getType());
        UfoActor ufo = findAll(mars.roomsHolder, UfoActor.class).first();
        assertTrue(ufo.isVisible());
        int gems = GameInfo.getGems();
        MarsSellMouseWindow sell = findAll(MarsLevelUI.ins, MarsSellMouseWindow.class).first();
        // A type-7 alien dropped on the UFO must not bring up the sell window; only the top alien
        // does.
        drag(alien(7), ufo);
        frames(5, 0.1f);
        assertFalse(sell.isVisible());
        drag(top, ufo);
        frames(5, 0.1f);
        assertTrue(sell.isVisible());
        tap(button(sell, Localizaton.get("YES")));
        // Saying yes in the sell window pays 30 gems.
        assertEquals(gems + 30, GameInfo.getGems());
    }

    @Test
    public void mergingLowerAliensLeavesTheUfoToATopAlienInTheSecondRoom() {
        MarsMouse top = mergeTopAlienInTheSecondRoom();
        UfoActor ufo = findAll(mars.roomsHolder, UfoActor.class).first();
        // Merging type 7 into type 8 in the same room must leave the UFO visible for the type-11
        // alien made earlier.
        MarsMouse c = alien(7);
        MarsMouse d = alien(7);
        d.moveBy(200, 0);
        drag(c, d);
        closeNewAlienWindow();
        assertEquals(1, aliens(8));
        assertTrue(ufo.isVisible());
        int gems = GameInfo.getGems();
        drag(top, ufo);
        frames(5, 0.1f);
        tap(button(findAll(MarsLevelUI.ins, MarsSellMouseWindow.class).first(), Localizaton.get("YES")));
        assertEquals(gems + 30, GameInfo.getGems());
    }

    @Test
    public void aSavedTopAlienBringsTheUfoAfterMoreAliensThanTypes() {
        MarsSystem.getIns().openRoom2();
        // Makes one type-0 alien for each item type, then a saved type-11 alien, so the UFO check
        // after the reload runs with more aliens than there are types.
        for (int i = 0; i < MarsSystem.getIns().getItems().size; i++) mars.generateMouse(0, 300, 500);
        alien(11);
        mars.pause();
        forgetLoaded(MarsSystem.class);
        game.setMarsScreen();
        // 30 frames give 3 s for the reloaded screen to bring the UFO in.
        frames(30, 0.1f);
        assertTrue(findAll(MarsScreen.ins.roomsHolder, UfoActor.class).first().isVisible());
    }

    @Test
    public void upgradeShopRaisesEggQualityForRubins() {
        mars.openRoom2();
        MarsSystem.getIns().setRubins(1_000_000);
        // The box button on Mars opens the upgrade shop, not a box purchase.
        tap(findImage(MarsLevelUI.ins, "game_box_btn.png"));
        frames(5, 0.1f);
        MarsUpgradeShop shop = findAll(MarsLevelUI.ins, MarsUpgradeShop.class).first();
        assertTrue(shop.isVisible());
        // The price is read before buying, so the deduction can be checked against the amount
        // actually paid.
        long price = MarsSystem.getIns().getQualityBoxPrice();
        tap(shop.findActor("itemGem"));
        assertEquals(2, MarsSystem.getIns().getBoxQuality());
        assertEquals(1_000_000 - price, MarsSystem.getIns().getRubins());
    }

    @Test
    public void freeRubinsForAVideo() {
        long rubins = MarsSystem.getIns().getRubins();
        // The video button is the Image that has listeners and shows the rubin region. The region
        // is compared with ==, so it must be the same TextureRegion object that Assets hands out.
        Image video = findAll(MarsLevelUI.ins, Image.class).select(i -> i.getListeners().size > 0
                && i.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) i.getDrawable()).getRegion() == Assets.ins().getRegion("game_rubin.png")).iterator().next();
        tap(video);
        frames(3, 0.1f);
        tap(button(MarsLevelUI.adsDialog, Localizaton.get("YES")));
        frames(2, 0.1f);
        // One video pays 2200 rubins.
        assertEquals(rubins + 2200, MarsSystem.getIns().getRubins());
    }

    @Test
    public void payShopFreeGemWorksOnMars() {
        int gems = GameInfo.getGems();
        tap(findImage(MarsLevelUI.ins, "ui_gem_button.png"));
        frames(5, 0.1f);
        PayShopWindow shop = findAll(MarsLevelUI.ins, PayShopWindow.class).first();
        assertTrue(shop.isVisible());
        tap(button(shop, "FREE"));
        frames(3, 0.1f);
        tap(button(MarsLevelUI.adsDialog, Localizaton.get("YES")));
        frames(2, 0.1f);
        assertEquals(gems + 1, GameInfo.getGems());
    }

    @Test
    public void noteMenuShowsMarsAliens() {
        tap(findImage(MarsLevelUI.ins, "game_note_btn.png"));
        frames(5, 0.1f);
        NoteWindow note = findAll(MarsLevelUI.ins, NoteWindow.class).first();
        tap(label(note, "PEDIA"));
        frames(5, 0.1f);
        NotePediaWindow pedia = findAll(MarsLevelUI.ins, NotePediaWindow.class).first();
        assertTrue(pedia.isVisible());
        // The pedia must show a label with the name of the first Mars item.
        assertTrue(label(pedia, MarsSystem.getIns().getItem(0).getName()) != null);
    }

    @Test
    public void noteMenuShowsAchievementsAndLeadsBackToMarsNote() {
        tap(findImage(MarsLevelUI.ins, "game_note_btn.png"));
        frames(5, 0.1f);
        NoteWindow note = findAll(MarsLevelUI.ins, NoteWindow.class).first();
        tap(label(note, "ACHIEVS"));
        frames(5, 0.1f);
        NoteAchievsWindow achievs = findAll(MarsLevelUI.ins, NoteAchievsWindow.class).first();
        assertTrue(achievs.isVisible());
        // Closing the achievements window must hide it and leave the note window showing.
        tap(findImage(achievs, "shop_close_btn.png"));
        frames(5, 0.1f);
        assertFalse(achievs.isVisible());
        assertTrue(note.isVisible());
    }

    @Test
    public void worldBarLeadsBackToEarth() {
        tap(findImage(MarsLevelUI.worldBarWidget, "world_bar_earth.png"));
        assertTrue(renderUntil(EarthScreen.class) != null);
    }
}
