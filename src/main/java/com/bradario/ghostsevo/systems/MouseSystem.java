/*
 * Builds and holds the singleton catalog of regular mouse classes. getIns creates it, fills
 * defaults through load, then runs checkStringsAndValidate. load adds entries 0–21 with sprite
 * names and a gold price chain. The validation step cuts the list to MOUSE_COUNT_MAX and refills
 * names, descriptions, productivity and gem prices from Localizaton and AUtils. isFakeMouseNewOpen
 * keeps state between calls through prevSize.
 */
package com.bradario.ghostsevo.systems;

import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.Localizaton;

public class MouseSystem {
    /**
     * With 19, truncation keeps class ids 0–18, so 18 is the only divinity entry that remains.
     */
    public static transient int MOUSE_COUNT_MAX = 19;
    private static MouseSystem instance;
    Array<MouseItem> items;
    /**
     * Last value seen by isFakeMouseNewOpen. It starts at 1, the floor of getFakeMouseItemsSize.
     */
    int prevSize = 1;

    public static MouseSystem getIns() {
        if (instance == null) {
            instance = new MouseSystem();
            instance.load();
            instance.checkStringsAndValidate();
        }
        return instance;
    }

    /**
     * The supplied system is revalidated too, so its list is truncated and its strings,
     * productivity and gem prices are overwritten.
     */
    public static void setMouseSystem(MouseSystem ms) {
        instance = ms;
        instance.checkStringsAndValidate();
    }

    public MouseSystem(Array<MouseItem> items) {
        this.items = items;
    }

    public MouseSystem() {
        items = new Array<MouseItem>();
    }

    /**
     * Drops the singleton, and getIns then builds a new one from the defaults. The object this is
     * called on stops being the instance.
     */
    public void clear() {
        items.clear();
        instance = null;
        getIns();
    }

    public void save() {
    }

    public void load() {
        //Fill default field
        addItem(0, "", "", "", "", 530, 1, 0, AUtils.MOUSE_PRODUCTIVITY.get(0), 1, true);
        addItem(1, "", "", "", "", 0, 1, 0, AUtils.MOUSE_PRODUCTIVITY.get(1), 1.7f, false);
        addItem(2, "", "", "", "", 0, 2, 0, AUtils.MOUSE_PRODUCTIVITY.get(2), 2, false);
        addItem(3, "", "", "", "", 0, 2, 0, AUtils.MOUSE_PRODUCTIVITY.get(3), 4, false);
        addItem(4, "", "", "", "", 0, 3, 0, AUtils.MOUSE_PRODUCTIVITY.get(4), 9, false);
        addItem(5, "", "", "", "", 0, 3, 0, AUtils.MOUSE_PRODUCTIVITY.get(5), 21, false);
        addItem(6, "", "", "", "", 0, 4, 0, AUtils.MOUSE_PRODUCTIVITY.get(6), 44, false);
        addItem(7, "", "", "", "", 0, 4, 0, AUtils.MOUSE_PRODUCTIVITY.get(7), 92, false);
        addItem(8, "", "", "", "", 0, 5, 0, AUtils.MOUSE_PRODUCTIVITY.get(8), 187, false);
        addItem(9, "", "", "", "", 0, 5, 0, AUtils.MOUSE_PRODUCTIVITY.get(9), 379, false);
        addItem(10, "", "", "", "", 0, 6, 0, AUtils.MOUSE_PRODUCTIVITY.get(10), 762, false);
        addItem(11, "", "", "", "", 0, 6, 0, AUtils.MOUSE_PRODUCTIVITY.get(11), 1530, false);
        addItem(12, "", "", "", "", 0, 7, 0, AUtils.MOUSE_PRODUCTIVITY.get(12), 3065, false);
        addItem(13, "", "", "", "", 0, 7, 0, AUtils.MOUSE_PRODUCTIVITY.get(13), 6137, false);
        addItem(14, "", "", "", "", 0, 8, 0, AUtils.MOUSE_PRODUCTIVITY.get(14), 12280, false);
        addItem(15, "", "", "", "", 0, 8, 0, AUtils.MOUSE_PRODUCTIVITY.get(15), 24568, false);
        addItem(16, "", "", "", "", 0, 9, 0, AUtils.MOUSE_PRODUCTIVITY.get(16), 49143, false);
        addItem(17, "", "", "", "", 0, 9, 0, AUtils.MOUSE_PRODUCTIVITY.get(17), 98295, false);
        // Divinity entries take their open state from GameInfo flags and use a size of 1e9. Their
        // zero gold price is replaced by the chain below.
        addItem(18, "", "", "", "", 0, 0, 0, AUtils.MOUSE_PRODUCTIVITY.get(18), 1000000000f, GameInfo.isDivinity1Opened());
        addItem(19, "", "", "", "", 0, 0, 0, AUtils.MOUSE_PRODUCTIVITY.get(19), 1000000000f, GameInfo.isDivinity2Opened());
        addItem(20, "", "", "", "", 0, 0, 0, AUtils.MOUSE_PRODUCTIVITY.get(20), 1000000000f, GameInfo.isDivinity3Opened());
        addItem(21, "", "", "", "", 0, 0, 0, AUtils.MOUSE_PRODUCTIVITY.get(21), 1000000000f, GameInfo.isDivinity4Opened());
        // The chain starts at entry 0's 530. Each later entry gets AUtils.getPriceForNextMouse of
        // the previous price, so the default gold prices above are overwritten.
        long prevValue = items.get(0).getGoldPrice();
        MouseItem tmp;
        for (int i = 0; i < items.size; i++) {
            tmp = items.get(i);
            tmp.setGameSrc("game_mouse" + i + ".png");
            tmp.setMenuSrc("shop_mouse" + i + ".png");
            if (i > 0) {
                prevValue = AUtils.getPriceForNextMouse(prevValue);
                tmp.setGoldPrice(prevValue);
            }
        }
    }

    public boolean isFakeMouseNewOpen() {
        // The left operand is read before the assignment runs. The result is true only when the
        // size grew since the last call, and each call updates prevSize.
        return prevSize < (prevSize = getFakeMouseItemsSize());
    }

    /**
     * Counts opened items, adds the divinity upgrade level and subtracts 4, with a floor of 1. Six
     * opened at level 0 gives 2, and three opened gives 1.
     */
    public int getFakeMouseItemsSize() {
        int count = 0;
        for (MouseItem e : MouseSystem.getIns().getItems()) {
            if (e.isOpened()) {
                count++;
            }
        }
        count += GameInfo.getDivinityUpgradeLevel();
        count -= 4;
        return count <= 0 ? 1 : count;
    }

    public void addItem(int classId, String name, String menuSrc, String gameSrc, String description, long goldPrice, long gemPrice, int purchased, long productivity, float size, boolean isOpened) {
        items.add(new MouseItem(classId, name, menuSrc, gameSrc, description, goldPrice, gemPrice, purchased, productivity, size, isOpened));
    }

    public Array<MouseItem> getItems() {
        return items;
    }

    public MouseItem getMouseItemWithNumber(int number) {
        // Matches on classId and returns null when no entry has it.
        for (MouseItem m : getItems()) {
            if (m.getClassId() == number) {
                return m;
            }
        }
        return null;
    }

    public void checkStringsAndValidate() {
        // Removes any entries beyond MOUSE_COUNT_MAX before they are refilled.
        items.truncate(MOUSE_COUNT_MAX);
        // The index advances inside setGemPrice(++index), so each gem price is index + 1: entry 0
        // gets 1 and entry 5 gets 6.
        for (int index = 0; index < items.size; ) {
            MouseItem m = items.get(index);
            //Fill string fields from Localizaton
            m.setDescription(Localizaton.get("MOUSE" + index + "_NAME"));
            m.setName(Localizaton.get("MOUSE" + index));
            m.setProductivity(AUtils.MOUSE_PRODUCTIVITY.get(index));
            m.setGemPrice(++index);
        }

    }
}
