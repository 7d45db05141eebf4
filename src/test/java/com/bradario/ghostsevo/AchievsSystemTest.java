/*
 * Checks that achievements follow counted actions and game progress and that they survive a JSON
 * round trip of the saved world. Before each test, game info is cleared and setAchievsSystem(null)
 * makes getIns build a new system, so counts never carry over from one test to the next.
 */
package com.bradario.ghostsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.bradario.ghostsevo.saver.GameWorldStructure;

import org.junit.Before;
import org.junit.Test;

public class AchievsSystemTest extends GameTest {
    private AchievsSystem achievs;

    @Before
    public void newAchievements() {
        GameInfo.clearAll();
        AchievsSystem.setAchievsSystem(null);
        achievs = AchievsSystem.getIns();
    }

    /**
     * Looks an achievement up by its localized title and fails, naming the key, when none matches.
     */
    private AchievItem item(String titleKey) {
        for (AchievItem item : achievs.getItems()) {
            if (item.getName().equals(Localizaton.get(titleKey))) return item;
        }
        throw new AssertionError(titleKey);
    }

    @Test
    public void countsOpenAnAchievementAtItsTargetAndStopThere() {
        // 299 taps leave the tap achievement one short. The 300th tap opens it, and the 301st
        // still raises getTapCnt while the item's value stays capped at 300.
        for (int i = 0; i < 299; i++) achievs.incTapCnt();
        assertFalse(item("TAP_TAP_TITLE").isOpen());
        assertEquals(299, item("TAP_TAP_TITLE").getValue());
        achievs.incTapCnt();
        achievs.incTapCnt();
        assertTrue(item("TAP_TAP_TITLE").isOpen());
        assertEquals(300, item("TAP_TAP_TITLE").getValue());
        assertEquals(301, achievs.getTapCnt());
        assertEquals(11, achievs.getItems().size);
    }

    @Test
    public void progressAchievementsFollowTheGameAndStayOpen() {
        // An income of 60 000 per second opens the farm-boy achievement but not the next one.
        // Setting the income back to 0 does not close it again.
        GameInfo.setCoinsPerSec(60_000);
        assertTrue(item("FARM_BOY_TITLE").isOpen());
        assertFalse(item("ECONOPIGST_TITLE").isOpen());
        GameInfo.setCoinsPerSec(0);
        assertTrue(item("FARM_BOY_TITLE").isOpen());
        assertFalse(item("TIME_TRAVELER_TITLE").isOpen());
        achievs.checkRecreateUniverse();
        assertTrue(item("TIME_TRAVELER_TITLE").isOpen());
    }

    @Test
    public void achievementsSurviveTheWorldSave() {
        achievs.incOpenBox();
        achievs.incBuyMouse();
        for (int i = 0; i < 300; i++) achievs.incTapCnt();
        GameWorldStructure saved = new GameWorldStructure();
        saved.setAchievsSystem(achievs);
        Json json = new Json();
        // The system is written and read back through GameWorldStructure with libGDX Json. The
        // restored copy is then installed as the current system so that item() reads from it.
        AchievsSystem restored = json.fromJson(GameWorldStructure.class, json.toJson(saved)).getAchievsSystem();
        AchievsSystem.setAchievsSystem(restored);
        achievs = restored;
        assertEquals(1, restored.getOpenBox());
        assertEquals(1, restored.getBuyMouseCnt());
        assertTrue(item("TAP_TAP_TITLE").isOpen());
        restored.incOpenBox();
        // The box count goes from the restored 1 to 2, so counting continues from the saved value
        // instead of restarting.
        assertEquals(2, item("BOX_DELIVERY_ACHIEV_TITLE").getValue());
    }
}
