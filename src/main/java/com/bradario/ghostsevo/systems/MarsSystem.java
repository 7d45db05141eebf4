/*
 * Keeps the persistent state of the Mars mode: rubin balance, per-type mouse items, purchased box
 * count, box quality level, the room 2 flag and the UFO sale count. getIns lazily loads the
 * singleton from a JSON string held by GameInfo, or creates fresh state with only type 0 unlocked.
 * In both cases it then rebuilds the transient adapters, which callers use to read and change each
 * mouse type. Purchases deduct the current price from rubins before they bump the counter that
 * drives the next price. Static helpers map mouse types to rooms and count live MarsMouse objects.
 */
package com.bradario.ghostsevo.systems;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.mars.MarsBox;
import com.bradario.ghostsevo.mars.MarsConst;
import com.bradario.ghostsevo.mars.MarsMouse;
import com.bradario.ghostsevo.mars.RoomsHolder;
import com.bradario.ghostsevo.other.Triple;

public class MarsSystem {

    /**
     * Marked transient along with the adapters, so Json.toJson in save writes only the other
     * fields.
     */
    private static transient MarsSystem ins;
    /**
     * Rebuilt from items by fillItemsAdapters after every load or fresh start, because it is never
     * saved.
     */
    private transient Array<MarsMouseItemAdapter> itemsAdapters = new Array<>();

    private boolean isRoom2Open = false;
    private long rubins = 0;
    private Array<MarsMouseItem> items = new Array<>();
    private long ufoSellCount = 0;
    private int purchasedBoxCount = 0;

    /**
     * Starts at 1. getQualityBoxPrice and the upgrade checks all read this level.
     */
    private int boxQuality = 1;

    private MarsSystem() {
        AUtils.print("MarsSystem constructor");
    }

    public void save() {
        Json json = new Json();
        String str = json.toJson(this);
        AUtils.print("MarsSystem save: \n " + str);
        GameInfo.saveMarsString(str);
    }

    private static MarsSystem load() {
        AUtils.print("MarsSystem load:\n " + GameInfo.loadMarsString());
        Json json = new Json();
        // Assigns ins as a side effect. getIns treats a null result as "no save" and builds a
        // fresh instance.
        ins = json.fromJson(MarsSystem.class, GameInfo.loadMarsString());
        return ins;
    }

    /**
     * Tells GameInfo to drop the stored data first. If an instance existed, getIns then rebuilds
     * it from whatever GameInfo returns afterwards.
     */
    public static void clear() {
        GameInfo.clearMars();
        if (ins != null) {
            ins.items.clear();
            ins = null;
            getIns();
        }
    }

    public static MarsSystem getIns() {
        if (ins == null) {
            // The call to load() sets ins itself, so ins only needs to be assigned here when
            // nothing was loaded.
            if (load() == null) {
                ins = new MarsSystem();
                ins.firstLoad();
            }
            // Runs for both loaded and fresh state, since the adapters are transient and are
            // missing after deserialization.
            ins.fillItemsAdapters();
        }
        return ins;
    }

    private void firstLoad() {
        AUtils.print("MarsSystem firstLoad");
        //add mouses
        for (int i = 0; i < MarsConst.MOUSE_COUNT_MAX; i++) {
            // The type equals the array index. getItem and getLastOpenedMouseType rely on this
            // order.
            MarsMouseItem item = new MarsMouseItem(i, 0, firstItemOpen(i), 0);
            items.add(item);
        }
    }

    private void fillItemsAdapters() {
        AUtils.print("MARSYSTEM: fillItemsAdapters");
        itemsAdapters = new Array<>();
        // Productivity doubles per index, so type i yields 2^i: type 0 gives 1, type 3 gives 8.
        long productivity = 1;
        for (int i = 0; i < items.size; i++) {
            MarsMouseItem item = items.get(i);
            // Adapter i is paired with items[i] and uses keys such as "MARS_MOUSE3_NAME" and
            // texture "mars_mouse3.png". This assumes the saved items array is still ordered by
            // type.
            MarsMouseItemAdapter adapter = new MarsMouseItemAdapter(item,
                    Localizaton.get("MARS_MOUSE" + i + "_NAME"),
                    Localizaton.get("MARS_MOUSE" + i + "_DESC"),
                    "mars_mouse" + (i) + ".png",
                    productivity,
                    calcSize(i),
                    calcShit(i));
            productivity *= 2;
            itemsAdapters.add(adapter);
            AUtils.print(adapter.toString());
        }
    }

    private boolean firstItemOpen(int i) {
        // Only type 0 starts unlocked.
        return i == 0;
    }

    public Array<MarsMouseItemAdapter> getItems() {
        return itemsAdapters;
    }

    /**
     * Linear scan on type that returns null when nothing matches. openMouse and the count methods
     * dereference the result directly, so the type must exist.
     */
    public MarsMouseItemAdapter getItem(int type) {
        for (MarsMouseItemAdapter m : getItems()) {
            if (m.getType() == type) {
                return m;
            }
        }
        return null;
    }

    public void setRubins(long rubins) {
        this.rubins = rubins;
    }

    public long getRubins() {
        return rubins;
    }

    public long addRubins(long value) {
        return rubins += value;
    }

    /**
     * product = itemCount  * productivity;
     */
    public long getRubinsPerMin() {
        // Adds count × productivity for each type. For example, 3 of type 0 (productivity 1) plus
        // 2 of type 2 (productivity 4) gives 3 + 8 = 11. The int count is widened to long before
        // the multiplication.
        long res = 0;
        for (MarsMouseItemAdapter m : getItems()) {
            res += m.getCount() * m.getProductivity();
        }
        return res;
    }

    public void setIsRoom2Open(boolean isRoom2Open) {
        this.isRoom2Open = isRoom2Open;
    }

    public boolean isRoom2Open() {
        return isRoom2Open;
    }

    /**
     * Returns true only on the call that actually flips the flag. Later calls return false.
     */
    public boolean openRoom2() {
        if (!isRoom2Open) {
            setIsRoom2Open(true);
            return true;
        }
        return false;
    }

    public void setBoxQuality(int boxQuality) {
        this.boxQuality = boxQuality;
    }

    public int getBoxQuality() {
        return boxQuality;
    }

    public int getBoxQualityMax() {
        return MarsConst.BOX_QUALITY_MAX;
    }

    public String getBoxQualityCurAndMaxString() {
        // Shows "MAX" once the quality reaches the cap. Otherwise it shows the current level and
        // the cap joined by " -> ".
        return (isMaxQualityBoxUpgrade() ? "MAX" :
                (getBoxQuality() + " -> " + getBoxQualityMax()));
    }

    //private calculations
    private int calcShitValue(int i) {
        // Integer division splits types into bands of width (int)(MAX_MOUSE_TYPE_IN_ROOM × 1.5),
        // and each band is ten times the previous one. With a band width of 6, indices 0–5 give 1
        // and indices 6–11 give 10.
        return (int) (Math.pow(10, ((i) / (int) (MarsConst.MAX_MOUSE_TYPE_IN_ROOM * 1.5f))));
    }

    private Triple<Integer, Integer, Integer> calcShit(int i) {
        // The three values are taken at i, i+1 and i+2. Near a band boundary they differ, for
        // example 1, 1, 10.
        return Triple.of(calcShitValue(i), calcShitValue(i + 1), calcShitValue(i + 2));
    }

    public boolean canBuyBox() {
        // The box price is GENERATE_BOX_START_PRICE plus the number of boxes already bought, so it
        // rises by one with each purchase.
        return getRubins() >= calcGenerateBoxPrice();
    }

    public boolean buyBox() {
        if (canBuyBox()) {
            AUtils.print("buyBox: " + (-calcGenerateBoxPrice()));
            // Rubins are deducted before the counter increments, so the charge uses the
            // pre-purchase price.
            addRubins(-calcGenerateBoxPrice());
            incPurchasedBoxCount();
            return true;
        }
        return false;
    }

    public boolean openMouse(int number) {
        MarsMouseItemAdapter m = getItem(number);
        // Returns true only when the type was still locked.
        if (!m.isOpen()) {
            m.setIsOpen(true);
            return true;
        }
        return false;
    }

    public boolean isMaxQualityBoxUpgrade() {
        return getBoxQuality() >= MarsConst.BOX_QUALITY_MAX;
    }

    public long getQualityBoxPrice() {
        // The divisor c is max(1, quality−1), and the price is 10^(quality−1) × (3000 / c) with
        // integer division. Quality 1 costs 3000, quality 2 costs 30000, quality 3 costs 150000
        // (100 × 1500), and quality 4 costs 1000000.
        int c = getBoxQuality() < 2 ? 1 : getBoxQuality() - 1;
        return (int) Math.pow(10, getBoxQuality() - 1) * (3000 / c);
    }

    public String getQualityBoxPriceString() {
        return AUtils.convertCoins(getQualityBoxPrice());
    }

    public boolean canBuyQualityBoxUpgrade() {
        return getRubins() >= getQualityBoxPrice();
    }

    public boolean buyUpgradeQualityBox() {
        // Needs both enough rubins and a level below the cap. The price is read again before the
        // level rises, so the charge matches the level being left.
        if (canBuyQualityBoxUpgrade() && !isMaxQualityBoxUpgrade()) {
            AUtils.print("quality box: " + (-getQualityBoxPrice()));
            addRubins(-getQualityBoxPrice());
            setBoxQuality(getBoxQuality() + 1);
            return true;
        }
        return false;
    }

    //----------------------------------------
    public boolean canGenerateMouse(int room) {
        // Counts live MarsMouse objects in the given room against MAX_MOUSES_COUNT_IN_ROOM.
        int count = 0;
        for (MarsMouse m : MarsMouse.objects) {
            if (m.getRoomNumber() == room) {
                count++;
            }
        }
        //for room 1 add count of boxes
        if (room == RoomsHolder.ROOM1_INDEX) {
            count += MarsBox.objects.size;
        }

        return count < MarsConst.MAX_MOUSES_COUNT_IN_ROOM;
    }

    //Room
    public static int getRoomNumberFromMouseType(int type) {
        // Integer division, so each run of MAX_MOUSE_TYPE_IN_ROOM consecutive types shares a room.
        // With 4 per room, types 4–7 map to room 1.
        return type / MarsConst.MAX_MOUSE_TYPE_IN_ROOM;
    }

    public static boolean isLastMouseType(int type) {
        // True for the final type of each room. With 4 per room, that is types 3, 7, 11 and so on.
        return (type + 1) % MarsConst.MAX_MOUSE_TYPE_IN_ROOM == 0;
    }

    public static boolean isLastMouseTypeInLastRoom(int type) {
        return isLastMouseType(type) && isLastRoom(getRoomNumberFromMouseType(type));
    }

    public static boolean canBeInExistRooms(int type) {
        return getRoomNumberFromMouseType(type) < MarsConst.MAX_ROOM_COUNT;
    }

    public static boolean isLastRoom(int room) {
        return room == MarsConst.MAX_ROOM_COUNT - 1;
    }

    public static boolean hasMouseTypeInRoom(int room, int type) {
        int count = 0;
        for (MarsMouse m : MarsMouse.objects) {
            if (m.getRoomNumber() == room && m.getType() == type) {
                count++;
            }
        }
        return count > 0;
    }

    public static boolean hasLastMouseTypeInLastRoom() {
        // Checks for the highest mouse type index inside the highest room index.
        return hasMouseTypeInRoom(MarsConst.MAX_ROOM_COUNT - 1, MarsConst.MOUSE_COUNT_MAX - 1);
    }

    public int getGenerateBoxPrice() {
        return calcGenerateBoxPrice();
    }

    public void incMouseCountForType(int type) {
        // Raises both the live count and the purchase total. decMouseCountForType lowers only the
        // live count.
        this.getItem(type).incCount();
        this.getItem(type).incPurchased();
    }

    public void decMouseCountForType(int type) {
        this.getItem(type).decCount();
    }

    public boolean needLoadMouses() {
        for (MarsMouseItemAdapter m : getItems()) {
            // True as soon as any type has a live count above zero.
            if (m.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private int calcGenerateBoxPrice() {
        return MarsConst.GENERATE_BOX_START_PRICE + getPurchasedBoxCount();
    }

    public int getPurchasedBoxCount() {
        return purchasedBoxCount;
    }

    public long getUfoSellCount() {
        return ufoSellCount;
    }

    private void incPurchasedBoxCount() {
        this.purchasedBoxCount += 1;
    }

    public void incUfoSellCount() {
        this.ufoSellCount += 1;
    }

    /**
     * @return type of last open mouse
     */
    public int getLastOpenedMouseType() {
        // Walks the adapters in type order and stops at the first locked one. It returns 0 when
        // type 0 is locked or when only type 0 is open.
        int type = 0;
        for (MarsMouseItemAdapter m : getItems()) {
            if (!m.isOpen()) {
                break;
            }
            type = m.getType();
        }
        return type;
    }

    public void updateRubinsCountAfter60sec() {
        AUtils.print("updateRubinsCountAfter60Sec: " + getRubinsPerMin());
        // Adds one minute's output per call. How often it runs is up to the caller.
        addRubins(getRubinsPerMin());
    }

    private int calcSize(int i) {
        // Indices 0 and 1 give 1. Otherwise the size is 1 + (i−1)²: i=2 gives 2, i=3 gives 5, i=4
        // gives 10.
        return i - 1 > 0 ? 1 + (i - 1) * (i - 1) : 1;
    }
}
