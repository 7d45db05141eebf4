/*
 * Holds titan progress as a lazily created singleton: ins() restores it from the string GameInfo
 * stores, or creates TITAN_COUNT level-0 items when nothing parses, then wraps each item in an
 * adapter joined with its settings row, localized texts and texture. libGDX Json saves only the
 * non-transient items, suns and isOpen; settings, texts and adapters are rebuilt on creation.
 * Lookups and bonus sums read the adapters, and buying spends suns, raises a level and saves.
 */
package com.bradario.ghostsevo.titans;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.Localizaton;

public class TitanSystem {

    /**
     * Skill kinds, also used as indexes into skillDescriptions and skillPrefix, so they must stay
     * 0 to 3.
     */
    public static int BONUS_PERCENT = 0;
    public static int BONUS_SUNS = 1;
    public static int BONUS_START_COINS = 2;
    public static int BONUS_GEMS = 3;
    public static transient int TITAN_COUNT = 6;
    /**
     * Row i feeds item i its skill kind, skill start and step, and price start and step, so there
     * must be a row for each saved item; row 2, for example, gives start coins from 400000, priced
     * from 2 in steps of 4.
     */
    private transient MouseTypeSettings[] mouseTypeSettings = new MouseTypeSettings[]{
            mts(BONUS_PERCENT, 10, 10, 1, 1),
            mts(BONUS_SUNS, 1, 1, 1, 2),
            mts(BONUS_START_COINS, 400000, 400000, 2, 4),
            mts(BONUS_GEMS, 5, 5, 5, 4),
            mts(BONUS_SUNS, 2, 2, 8, 4),
            mts(BONUS_PERCENT, 20, 20, 12, 4),
    };
    private transient String[] skillDescriptions = new String[]{
            "Increase your Coin Production on Earth",
            "Gives extra Suns per Recreation",
            "Saves more Coins through Recreation",
            "Gives Extra Gems per Recreation",
    };
    private transient String[] skillPrefix = new String[]{
            "Bonus: ",
            "Suns: ",
            "Coins: ",
            "Gems: "
    };

    private transient static TitanSystem ins;

    private TitanSystem() {
        AUtils.print("TitanSystem constructor");
    }

    private MouseTypeSettings mts(int skillIndex, int start, int delta, int priceStart, int priceDelta) {
        return new MouseTypeSettings(skillIndex, start, delta, priceStart, priceDelta);
    }

    private transient Array<TitanMouseItemAdapter> itemsAdapters = new Array<TitanMouseItemAdapter>();
    private Array<TitanMouseItem> items = new Array<TitanMouseItem>();
    private int suns = 1;
    private boolean isOpen = false;

    public void save() {
        Json json = new Json();
        String saveStr = json.toJson(this);

        AUtils.print("TitanSystem save: \n " + saveStr);

        GameInfo.saveTitanString(saveStr);
    }

    /**
     * A null parse leaves ins null, which makes ins() fall back to a fresh instance.
     */
    private static TitanSystem load() {
        String save = GameInfo.loadTitanString();
        AUtils.print("TitanSystem load:\n " + save);

        Json json = new Json();
        ins = json.fromJson(TitanSystem.class, save);

        return ins;
    }

    /**
     * Only an existing instance is dropped and rebuilt through ins() from the cleared store;
     * otherwise rebuilding waits for the next ins() call.
     */
    public static void clear() {
        GameInfo.clearTitan();

        if (ins != null) {
            ins.items.clear();
            ins = null;
            TitanSystem.ins();
        }
    }

    public static TitanSystem ins() {
        if (ins == null) {

            if (load() == null) {
                ins = new TitanSystem();
                ins.firstLoad();
            }

            // Needed for loaded and fresh instances alike, since adapters are transient and never
            // saved.
            ins.fillItemsAdapters();
        }

        return ins;
    }

    private void firstLoad() {
        AUtils.print("TitanSystem firstLoad");
        for(int i =0; i< TITAN_COUNT; i++){
            items.add(new TitanMouseItem(i, 0));
        }
    }

    private void fillItemsAdapters() {
        AUtils.print("TitanSystem: fillItemsAdapters");

        itemsAdapters = new Array<TitanMouseItemAdapter>();

        for (int i = 0; i < items.size; i++) {
            TitanMouseItem item = items.get(i);

            // Name and description keys, texture and settings row all come from the item's
            // position i in items.
            TitanMouseItemAdapter adapter = new TitanMouseItemAdapter(item,
                    Localizaton.get("TITAN_MOUSE" + i + "_NAME"),
                    Localizaton.get("TITAN_MOUSE" + i + "_DESC"),
                    "titan_mouse" + i + ".png",
                    300000,
                    mouseTypeSettings[i].skillIndex,
                    mouseTypeSettings[i].skillStart,
                    mouseTypeSettings[i].skillDelta,
                    mouseTypeSettings[i].priceStart,
                    mouseTypeSettings[i].priceDelta
            );
            itemsAdapters.add(adapter);

            AUtils.print(adapter.toString());
        }
    }

    public Array<TitanMouseItemAdapter> getItems() {
        return itemsAdapters;
    }

    /**
     * Linear search returning null for an unknown type; buy, getSkillDesc and the other callers
     * dereference the result, so the type must exist.
     */
    public TitanMouseItemAdapter getItem(int type) {
        TitanMouseItemAdapter result = null;

        for (TitanMouseItemAdapter item : getItems()) {
            if (item.getType() == type) {
                result = item;
                break;
            }
        }

        return result;
    }

    public int getSuns() {
        return suns;
    }

    public void setSuns(int suns) {
        this.suns = suns;
    }

    /**
     * The compound assignment narrows the long sum back to int; the change is saved at once, and
     * buy passes a negative count to spend.
     */
    public long addSuns(long count) {
        suns += count;
        save();
        return suns;
    }

    public boolean buy(int type) {
        boolean result = false;

        TitanMouseItemAdapter adapter = getItem(type);

        // addSuns already saves before the level rises, so the second save is what stores the new
        // level. Example: price 4 with 6 suns leaves 2 and returns true; with 3 suns it returns
        // false and changes nothing.
        if (adapter.getPrice() <= getSuns()) {
            addSuns(-adapter.getPrice());
            adapter.incLevel();
            save();
            result = true;
        }

        return result;
    }

    public String getSkillDesc(int type) {
        TitanMouseItemAdapter adapter = getItem(type);
        int skillIndex = adapter.getSkillIndex();
        return skillDescriptions[skillIndex];
    }

    public String getSkillPrefix(int skillIndex) {
        return skillPrefix[skillIndex];
    }

    /**
     * Gives a shape like "Bonus: <current>%-><next>%", with the percent sign only for
     * BONUS_PERCENT and both numbers formatted by AUtils.convertCoins.
     */
    public String getUpgradeValueStringWithPrefix(int type) {
        TitanMouseItemAdapter adapter = getItem(type);
        String end = "";

        if (adapter.getSkillIndex() == BONUS_PERCENT) {
            end = "%";
        }

        return getSkillPrefix(adapter.getSkillIndex()) +
                AUtils.convertCoins(adapter.getCurrentSkillValue()) + end + "->" +
                AUtils.convertCoins(adapter.getNextSkillValue()) + end;
    }

    /**
     * Only opened titans count; with the rows above, BONUS_PERCENT sums titans 0 and 5 and
     * BONUS_SUNS sums titans 1 and 4, and with none opened the result is 0.
     */
    public int getSkillValueSumFromAllTitansForSkillIndex(int skillIndex) {
        int result = 0;

        for (TitanMouseItemAdapter adapter : getItems()) {
            if (adapter.isOpened() && adapter.getSkillIndex() == skillIndex) {
                result += adapter.getCurrentSkillValue();
            }
        }

        return result;
    }

    public int getBonusCoinsPercent() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_PERCENT);
    }

    public int getBonusSunsCount() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_SUNS);
    }

    public int getBonusStartCoins() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_START_COINS);
    }

    public int getBonusGems() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_GEMS);
    }

    public boolean hasAnyTitans() {
        boolean result = false;

        for (TitanMouseItemAdapter item : getItems()) {
            if (item.isOpened()) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean canBuyAnyTitan() {
        boolean result = false;

        for (TitanMouseItemAdapter item : getItems()) {
            if (item.getPrice() <= getSuns()) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean canBuyTitan(int type) {
        return getItem(type).getPrice() <= getSuns();
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Sets the flag in memory only; it is stored on the next save().
     */
    public void setOpen() {
        isOpen = true;
    }


    public class MouseTypeSettings {
        public int skillIndex;
        public int skillStart;
        public int skillDelta;
        public int priceStart;
        public int priceDelta;

        public MouseTypeSettings(int skillIndex, int skillStart, int skillDelta, int priceStart, int priceDelta) {
            this.skillIndex = skillIndex;
            this.skillStart = skillStart;
            this.skillDelta = skillDelta;
            this.priceStart = priceStart;
            this.priceDelta = priceDelta;
        }
    }
}
