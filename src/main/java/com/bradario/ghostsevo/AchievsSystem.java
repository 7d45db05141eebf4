/*
 * Keeps one shared achievement list and four running counters. Each inc method bumps its counter
 * and pushes the new count into the matching item. checkProgress recomputes the state-based
 * achievements from GameInfo and ShopSystem whenever the list is read or an evolution is counted.
 * getIns builds and fills the list on first use, and setAchievsSystem replaces the shared instance
 * wholesale.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.systems.ShopSystem;

/**
 * Achievements and the counts behind them; saved inside GameWorldStructure.
 */
public class AchievsSystem {
    private static AchievsSystem instance;

    private Array<AchievItem> items = new Array<>();
    private long tapCnt;
    private long evoCnt;
    private long openBox;
    private long buyMouseCnt;

    public static AchievsSystem getIns() {
        if (instance == null) {
            instance = new AchievsSystem();
            // load runs only when getIns creates the instance; an instance passed to
            // setAchievsSystem keeps the items it already holds.
            instance.load();
        }
        return instance;
    }

    public static void setAchievsSystem(AchievsSystem system) {
        instance = system;
    }

    public void load() {
        // Clearing first means a repeat call resets every item to zero progress and closed.
        items.clear();
        items.add(new AchievItem("TAP_TAP", 300));
        items.add(new AchievItem("MOUSE_FUSION", 1000));
        items.add(new AchievItem("CATTLE_SALE", 123));
        items.add(new AchievItem("BOX_DELIVERY_ACHIEV", 2000));
        items.add(new AchievItem("FARM_BOY", 50000));
        items.add(new AchievItem("ECONOPIGST", 1000000));
        items.add(new AchievItem("TONS_FUN", 1));
        items.add(new AchievItem("ADVENT", 1));
        items.add(new AchievItem("WORLD_DOMINATION", 1));
        items.add(new AchievItem("WHAT", 1));
        items.add(new AchievItem("TIME_TRAVELER", 1));
    }

    public Array<AchievItem> getItems() {
        checkProgress();
        return items;
    }

    /**
     * Matches by key and updates every item with that key; an unknown key changes nothing.
     */
    private void setValue(String key, long value) {
        for (AchievItem item : items) {
            if (item.getKey().equals(key)) {
                item.setValue(value);
            }
        }
    }

    private void checkProgress() {
        // Coins per second feeds two items: FARM_BOY opens at 50000 and ECONOPIGST at 1000000; if
        // the rate later drops, the shown value drops but the open state stays.
        setValue("FARM_BOY", GameInfo.getCoinsPerSec());
        setValue("ECONOPIGST", GameInfo.getCoinsPerSec());
        setValue("TONS_FUN", ShopSystem.getIns().isOn(ShopSystem.BOX_QUALITY) ? 1 : 0);
        setValue("ADVENT", GameInfo.isWorld3Opened() ? 1 : 0);
        setValue("WORLD_DOMINATION", GameInfo.isWorld4Opened() ? 1 : 0);
        setValue("WHAT", GameInfo.isDivinityLastUpgradeOpened() ? 1 : 0);
    }

    public void incTapCnt() {
        // Pre-increment, so the first tap stores 1 and TAP_TAP opens on the 300th tap.
        setValue("TAP_TAP", ++tapCnt);
    }

    public void incEvoCnt() {
        setValue("MOUSE_FUSION", ++evoCnt);
        checkProgress();
    }

    public void incOpenBox() {
        setValue("BOX_DELIVERY_ACHIEV", ++openBox);
    }

    public void incBuyMouse() {
        setValue("CATTLE_SALE", ++buyMouseCnt);
    }

    public void checkRecreateUniverse() {
        setValue("TIME_TRAVELER", 1);
    }

    public long getTapCnt() {
        return tapCnt;
    }

    public long getEvoCnt() {
        return evoCnt;
    }

    public long getOpenBox() {
        return openBox;
    }

    public long getBuyMouseCnt() {
        return buyMouseCnt;
    }
}
