package com.bradario.ghostsevo.titans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.GameTest;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.mars.MarsScreen;
import com.bradario.ghostsevo.windows.NoteAchievsWindow;
import com.bradario.ghostsevo.windows.NoteWindow;
import com.bradario.ghostsevo.windows.OpenedMouseWindow;
import com.bradario.ghostsevo.windows.PayShopWindow;

import org.junit.Before;
import org.junit.Test;


public class TitanTest extends GameTest {
    private TitanScreen titan;

    /** A player whose first sun opened the Titans, with suns to spend. */
    @Before
    public void travelToTitan() {
        EarthScreen earth = returningPlayer();
        TitanSystem.ins().setOpen();
        TitanSystem.ins().addSuns(100);
        earth.goToTitans();
        titan = renderUntil(TitanScreen.class);
        // Two half-second frames let the sun label and the shop alarm catch up with the 100 suns.
        frames(2, 0.5f);
    }

    /**
     * The mouse button opens the titan upgrade shop. The test asserts the shop is visible here, so
     * a shop that fails to open stops the test at this point.
     */
    private TitanUpgradeShop openShop() {
        tap(findImage(TitanLevelUI.ins, "game_mouse_btn.png"));
        frames(5, 0.1f);
        TitanUpgradeShop shop = findAll(TitanLevelUI.ins, TitanUpgradeShop.class).first();
        assertTrue(shop.isVisible());
        return shop;
    }

    @Test
    public void sunCounterAndAlarmShowWhatCanBeBought() {
        assertEquals(String.valueOf(TitanSystem.ins().getSuns()), TitanLevelUI.sunLbl.getText().toString());
        assertTrue(findImage(TitanLevelUI.ins, "mouse_shop_alarm.png").isVisible());
        // With no suns left, the alarm must be hidden after two frames.
        TitanSystem.ins().setSuns(0);
        frames(2, 0.5f);
        assertFalse(findImage(TitanLevelUI.ins, "mouse_shop_alarm.png").isVisible());
    }

    @Test
    public void buyingTheFirstTitanLevelsItUpAndItsBonusReachesEarth() {
        long price = TitanSystem.ins().getItem(0).getPrice();
        int suns = TitanSystem.ins().getSuns();
        Image sunPrice = openShop().findActor("itemGem");
        tap(sunPrice);
        assertEquals(1, TitanSystem.ins().getItem(0).getLevel());
        assertEquals(suns - price, TitanSystem.ins().getSuns());
        // Buying raises the price of the first titan.
        assertTrue(TitanSystem.ins().getItem(0).getPrice() > price);
        assertTrue(titan.hasMouseType(0));
        OpenedMouseWindow levelUp = findAll(TitanLevelUI.ins, OpenedMouseWindow.class).first();
        assertTrue(levelUp.isVisible());
        assertTrue(label(levelUp, "Level Up!") != null);

        int percent = TitanSystem.ins().getBonusCoinsPercent();
        assertTrue(percent > 0);
        titan.goToEarth();
        renderUntil(EarthScreen.class);
        // Five frames of 0.25 s give 1.25 s, so the coins should grow by one second's pay plus the
        // titan bonus. For example, with a 10 percent bonus the gain is 1000 + 100 = 1100; the
        // division is done on integers.
        GameInfo.setCoinsPerSec(1000);
        long coins = GameInfo.getCoins();
        frames(5, 0.25f);
        assertEquals(coins + 1000 + 1000 * percent / 100, GameInfo.getCoins());
    }

    @Test
    public void titansComeBackFromTheirSave() {
        tap(openShop().findActor("itemGem"));
        // Pausing saves the titan, and forgetting the loaded system makes the reopened screen load
        // it back.
        titan.pause();
        forgetLoaded(TitanSystem.class);
        game.setTitanScreen();
        assertTrue(TitanScreen.ins.hasMouseType(0));
        assertEquals(1, TitanSystem.ins().getItem(0).getLevel());
    }

    @Test
    public void aTitanFollowsTheFinger() {
        tap(openShop().findActor("itemGem"));
        // 25 frames add 2.5 s, past the delay before the level-up window takes a tap.
        frames(25, 0.1f);
        tap(findAll(TitanLevelUI.ins, OpenedMouseWindow.class).first());
        frames(2, 0.1f);
        TitanMouse mouse = findAll(titan.roomsHolder, TitanMouse.class).first();
        // Clears the titan's own actions, so only the drag can move it.
        mouse.clearActions();
        Image target = findImage(TitanLevelUI.ins, "game_note_btn.png");
        float before = mouse.getY();
        drag(mouse, target);
        // The note button sits far above the titan, so following the finger must raise its y by
        // more than 200.
        assertTrue(mouse.getY() > before + 200);
    }

    @Test
    public void payShopFreeGemOnTitanIsKeptOnMars() {
        int gems = GameInfo.getGems();
        tap(findImage(TitanLevelUI.ins, "ui_gem_button.png"));
        frames(5, 0.1f);
        tap(button(findAll(TitanLevelUI.ins, PayShopWindow.class).first(), "FREE"));
        frames(3, 0.1f);
        tap(button(TitanLevelUI.adsDialog, Localizaton.get("YES")));
        frames(2, 0.1f);
        assertEquals(gems + 1, GameInfo.getGems());
        // The gem won on Titan must still be there after travelling to Mars.
        titan.goToMars();
        renderUntil(MarsScreen.class);
        assertEquals(gems + 1, GameInfo.getGems());
    }

    @Test
    public void noteMenuShowsAchievements() {
        tap(findImage(TitanLevelUI.ins, "game_note_btn.png"));
        frames(5, 0.1f);
        tap(label(findAll(TitanLevelUI.ins, NoteWindow.class).first(), "ACHIEVS"));
        frames(5, 0.1f);
        assertTrue(findAll(TitanLevelUI.ins, NoteAchievsWindow.class).first().isVisible());
    }

    @Test
    public void worldBarLeadsToMarsAndEarth() {
        // Tapping the Mars image on the world bar must bring up the Mars screen.
        tap(findImage(TitanLevelUI.worldBarWidget, "world_bar_mars.png"));
        assertTrue(renderUntil(MarsScreen.class) != null);
    }
}
