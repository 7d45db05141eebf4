/*
 * Keeps the player's game state in static fields and persists it through libGDX Preferences. Most
 * values live only in memory until saveAll writes them all to the main store and flushes; loadAll
 * reads them back with defaults, so it must run before the getters return saved data. The rate
 * counter and spin count skip the fields and read or write their stores directly, flushing on
 * every change. Two extra stores each hold one string for the Mars and Titan systems. The static
 * initializers call Gdx.app.getPreferences, so the class must first be used only after Gdx.app is
 * set.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameInfo {
    static final String PrefName = "PREF_NAME";
    static final String PrefRate = "PREF_RATE";

    /**
     * Main store: saveAll, loadAll, clearAll and the spin count use it. The rate counter has its
     * own store, so clearAll does not reset it.
     */
    static Preferences pref = Gdx.app.getPreferences(PrefName);
    static Preferences prefRate = Gdx.app.getPreferences(PrefRate);

    /**
     * Public, but it is saved and loaded under IS_NO_ADS like the other fields, so a direct write
     * is only kept once saveAll runs.
     */
    public static boolean isNoAds;

    static final String PLAYER_COINS = "PLAYER_COINS";
    static final String PLAYER_GEMS = "PLAYER_GEMS";
    static final String PLAYER_COINSPERSEC = "PLAYER_COINSPERSEC";

    //struct key
    static final String PLAYER_GAME_WORLD_STRUCTURE = "PLAYER_GAME_WORLD_STRUCTURE";

    //worlds opens keys
    static final String WORLD_OPEN_1 = "WORLD_OPEN_1";
    static final String WORLD_OPEN_2 = "WORLD_OPEN_2";
    static final String WORLD_OPEN_3 = "WORLD_OPEN_3";
    static final String WORLD_OPEN_4 = "WORLD_OPEN_4";

    //divinities opens keys
    static final String DIVINITY_OPEN_1 = "DIVINITY_OPEN_1";
    static final String DIVINITY_OPEN_2 = "DIVINITY_OPEN_2";
    static final String DIVINITY_OPEN_3 = "DIVINITY_OPEN_3";
    static final String DIVINITY_OPEN_4 = "DIVINITY_OPEN_4";
    static final String DIVINITY_LAST_UPGRADE = "DIVINITY_LAST_UPGRADE";

    static final String DIVINITY_UPGRADE_LEVEL = "DIVINITY_UPGRADE_LEVEL";

    private static final String MARS_SAVE_KEY = "MARS_SYSTEM_SAVE_KEY";
    private static final String PrefMarsKey = "PREF_MARS";
    private static final String TITAN_SAVE_KEY = "TITAN_SYSTEM_SAVE_KEY";
    private static final String PrefTitanKey = "PREF_TITAN";
    /**
     * Each of these stores holds one string under its own key. clearAll does not touch them; only
     * clearMars and clearTitan empty them.
     */
    private static Preferences prefMars = Gdx.app.getPreferences(PrefMarsKey);
    private static Preferences prefTitan = Gdx.app.getPreferences(PrefTitanKey);

    //sound keys
    static final String IS_SOUND = "IS_SOUND";
    static final String IS_MUSIC = "IS_MUSIC";

    //no ads keys
    static final String IS_NO_ADS = "IS_NO_ADS";

    //game keys
    static final String FIRST_GAME = "FIRST_GAME";
    static final String CHEESE_OPEN = "CHEESE_OPEN";
    static final String SOAP_OPEN = "SOAP_OPEN";

    static final String UNIVERSE_NUMBER = "UNIVERSE_NUMBER";
    static final String LAST_GAME_TIME = "LAST_GAME_TIME";
    static final String RAINBOW_END_TIME = "RAINBOW_END_TIME";
    static final String RATE = "RATE";
    static final String SPIN_COUNT = "SPIN_COUNT";


    //data
    static long coins;
    /**
     * Only these static fields are read and written at runtime. A change is lost when the app ends
     * unless saveAll runs first.
     */
    static int gems;
    static long coinsPerSec;
    /**
     * loadAll defaults this to -1, not 0, when nothing is stored.
     */
    static long rainbowEndtime;

    static String wStruct;
    static boolean worldOpen1;
    static boolean worldOpen2;
    static boolean worldOpen3;
    static boolean worldOpen4;

    static boolean divinityOpen1;
    static boolean divinityOpen2;
    static boolean divinityOpen3;
    static boolean divinityOpen4;
    static boolean divinityLastUpgrade;

    static int divinityUpgradeLevel;

    static boolean firstGame;
    static boolean isSound;
    static boolean isMusic;
    static boolean cheeseOpen;
    static boolean soapOpen;

    static int universeNumber;
    static long lastGameTime;

    /**
     * Flushes at once, unlike the field setters, so the string is stored even if saveAll never
     * runs.
     */
    public static void saveMarsString(String dataString) {
        prefMars.putString(MARS_SAVE_KEY, dataString).flush();
    }

    public static String loadMarsString() {
        return prefMars.getString(MARS_SAVE_KEY);
    }

    /**
     * Removes every key in the Mars store, then flushes so the removal is written.
     */
    public static void clearMars() {
        prefMars.clear();
        prefMars.flush();
    }

    public static void saveTitanString(String dataString) {
        prefTitan.putString(TITAN_SAVE_KEY, dataString).flush();
    }

    public static String loadTitanString() {
        return prefTitan.getString(TITAN_SAVE_KEY);
    }

    /**
     * Same as clearMars, for the Titan store.
     */
    public static void clearTitan() {
        prefTitan.clear();
        prefTitan.flush();
    }

    public static long getRainbowEndTime() {
        return rainbowEndtime;
    }

    public static void setRainbowEndTime(long rainbowEndTime) {
        GameInfo.rainbowEndtime = rainbowEndTime;
    }

    /**
     * Adds to the current end time. On a fresh load the base is -1, so adding 5000 gives 4999.
     */
    public static void addRainbowEndTime(long rainbowTime) {
        setRainbowEndTime(getRainbowEndTime() + rainbowTime);
    }

    public static long getCoins() {
        return coins;
    }

    public static void setCoins(long coins) {
        GameInfo.coins = coins;
    }

    /**
     * The check looks only at the balance before the add. A call just under the limit still adds
     * the full amount and can pass the limit. Once coins reach the limit, every later add is
     * ignored, negative amounts included.
     */
    public static void addCoins(long coins) {
        if (GameInfo.coins < 999999999999999999L) {
            GameInfo.coins += coins;
        }
    }

    public static int getGems() {
        return gems;
    }

    /**
     * No bound either way: a negative amount subtracts, and the int can go below zero.
     */
    public static void addGems(int gems) {
        GameInfo.gems += gems;
    }

    public static void setGems(int gems) {
        GameInfo.gems = gems;
    }

    public static long getCoinsPerSec() {
        return coinsPerSec;
    }

    /**
     * Unbounded like addGems; a negative amount lowers the rate.
     */
    public static void addCoinsPerSec(long coinsPerSec) {
        GameInfo.coinsPerSec += coinsPerSec;
    }

    public static void setCoinsPerSec(long coinsPerSec) {
        GameInfo.coinsPerSec = coinsPerSec;
    }

    public static void setGameWorldStructure(String wStruct) {
        GameInfo.wStruct = wStruct;
    }

    public static String getGameWorldStructure() {
        return wStruct;
    }

    /**
     * Returns true only on the call that switches the world from closed to open, and false if it
     * was already open. A caller can use this to run unlock logic once.
     */
    public static boolean setWorld1Open() {
        if(!isWorld1Opened()) {
            worldOpen1 = true;
            return true;
        }
        return false;
    }

    /**
     * Same one-time pattern as world 1.
     */
    public static boolean setWorld2Open() {
        if(!isWorld2Opened()) {
            worldOpen2 = true;
            return true;
        }
        return false;
    }

    /**
     * Same one-time pattern as world 1.
     */
    public static boolean setWorld3Open() {
        if(!isWorld3Opened()) {
            worldOpen3 = true;
            return true;
        }
        return false;
    }

    /**
     * Same one-time pattern as world 1.
     */
    public static boolean setWorld4Open() {
        if(!isWorld4Opened()) {
            worldOpen4 = true;
            return true;
        }
        return false;
    }

    public static boolean isWorld1Opened() {
        return worldOpen1;
    }

    public static boolean isWorld2Opened() {
        return worldOpen2;
    }

    public static boolean isWorld3Opened() {
        return worldOpen3;
    }

    public static boolean isWorld4Opened() {
        return worldOpen4;
    }

    /**
     * Unlike the world setters, the divinity setters set the flag with no check and return
     * nothing.
     */
    public static void setDivinity1Open() {
        divinityOpen1 = true;
    }

    public static boolean isDivinity1Opened() {
        return divinityOpen1;
    }

    public static void setDivinity2Open() {
        divinityOpen2 = true;
    }

    public static boolean isDivinity2Opened() {
        return divinityOpen2;
    }

    public static void setDivinity3Open() {
        divinityOpen3 = true;
    }

    public static boolean isDivinity3Opened() {
        return divinityOpen3;
    }

    public static void setDivinity4Open() {
        divinityOpen4 = true;
    }

    public static boolean isDivinity4Opened() {
        return divinityOpen4;
    }

    public static void setDivinityLastUpgradeOpen() {
        divinityLastUpgrade = true;
    }

    public static boolean isDivinityLastUpgradeOpened() {
        return divinityLastUpgrade;
    }

    /**
     * Stored as given, with no range check; loadAll defaults it to 0.
     */
    public static void setDivinityUpgradeLevel(int upgradeLevel) {
        divinityUpgradeLevel = upgradeLevel;
    }

    public static int getDivinityUpgradeLevel() {
        return divinityUpgradeLevel;
    }

    /**
     * The flag only goes to true here; only clearAll followed by its reload sets it back to false.
     */
    public static void setFirstGameOpen() {
        firstGame = true;
    }

    public static boolean isFirstGameOpened() {
        return firstGame;
    }

    public static void setSounds(boolean isSound) {
        GameInfo.isSound = isSound;
    }

    public static boolean isSound() {
        return GameInfo.isSound;
    }

    public static void setMusic(boolean isMusic) {
        GameInfo.isMusic = isMusic;
    }

    public static boolean isMusic() {
        return GameInfo.isMusic;
    }

    public static void setCheeseOpen() {
        cheeseOpen = true;
    }

    public static boolean isCheeseOpen() {
        return cheeseOpen;
    }

    public static void setSoapOpen() {
        soapOpen = true;
    }

    public static boolean isSoapOpen() {
        return soapOpen;
    }

    public static void setUniverseNumber(int universeNumber) {
        GameInfo.universeNumber = universeNumber;
    }

    /**
     * Pre-increment, so the returned value is the new one. loadAll defaults to 1, so the first
     * call after a fresh load returns 2.
     */
    public static int incUniverseNumber() {
        return ++universeNumber;
    }

    public static int getUniverseNumber() {
        return universeNumber;
    }

    public static void setLastGameTime(long lastGameTime) {
        GameInfo.lastGameTime = lastGameTime;
    }

    public static long getLastGameTime() {
        return lastGameTime;
    }

    /**
     * Reads the rate store on each call, with 0 when the key is missing; no static field caches
     * it.
     */
    public static int getRateInt() {
        return prefRate.getInteger(RATE, 0);
    }

    public static void setRateInt(int rate) {
        prefRate.putInteger(RATE, rate).flush();
    }

    /**
     * Writes the incremented value, then reads it back from the store. From a missing key this
     * writes and returns 1.
     */
    public static int incRate() {
        setRateInt(getRateInt() + 1);
        return getRateInt();
    }

    /**
     * Lives in the main store, so clearAll sets it back to 0 through this default.
     */
    public static int getSpinCount() {
        return pref.getInteger(SPIN_COUNT, 0);
    }

    public static void setSpinCount(int spinCount) {
        pref.putInteger(SPIN_COUNT, spinCount).flush();
    }

    /**
     * Each call flushes. Starting from 3, adding 2 writes 5 and returns 5.
     */
    public static int addSpinCount(int spinCount) {
        setSpinCount(getSpinCount() + spinCount);
        return getSpinCount();
    }

    /**
     * No lower bound: from 0 this writes and returns -1.
     */
    public static int decSpinCount() {
        setSpinCount(getSpinCount() - 1);
        return getSpinCount();
    }

    public static void setNoAds(boolean isNoAds) {
        GameInfo.isNoAds = isNoAds;
    }

    public static boolean isNoAds() {
        return isNoAds;
    }

    /**
     * Empties the main store and flushes, then loadAll puts every field back to its default. The
     * rate, Mars and Titan stores keep their data.
     */
    public static void clearAll() {
        pref.clear();
        pref.flush();
        loadAll();
    }

    /**
     * Puts every field, then flushes once at the end, so the values are written together. The spin
     * count and rate are not written here because their own setters already flushed them.
     */
    public static void saveAll() {
        pref.putLong(PLAYER_COINS, coins);
        pref.putInteger(PLAYER_GEMS, gems);

        pref.putLong(PLAYER_COINSPERSEC, coinsPerSec);

        pref.putString(PLAYER_GAME_WORLD_STRUCTURE, wStruct);
        pref.putBoolean(WORLD_OPEN_1, worldOpen1);
        pref.putBoolean(WORLD_OPEN_2, worldOpen2);
        pref.putBoolean(WORLD_OPEN_3, worldOpen3);
        pref.putBoolean(WORLD_OPEN_4, worldOpen4);

        pref.putBoolean(DIVINITY_OPEN_1, divinityOpen1);
        pref.putBoolean(DIVINITY_OPEN_2, divinityOpen2);
        pref.putBoolean(DIVINITY_OPEN_3, divinityOpen3);
        pref.putBoolean(DIVINITY_OPEN_4, divinityOpen4);
        pref.putBoolean(DIVINITY_LAST_UPGRADE, divinityLastUpgrade);

        pref.putInteger(DIVINITY_UPGRADE_LEVEL, divinityUpgradeLevel);

        pref.putBoolean(FIRST_GAME, firstGame);
        pref.putBoolean(IS_SOUND, isSound);
        pref.putBoolean(IS_MUSIC, isMusic);
        pref.putBoolean(IS_NO_ADS, isNoAds);
        pref.putBoolean(CHEESE_OPEN, cheeseOpen);
        pref.putBoolean(SOAP_OPEN, soapOpen);

        pref.putInteger(UNIVERSE_NUMBER, universeNumber);
        pref.putLong(LAST_GAME_TIME, lastGameTime);
        pref.putLong(RAINBOW_END_TIME, rainbowEndtime);
        pref.flush();
    }

    /**
     * Defaults when a key is missing: sound and music on, universe number 1, rainbow end time -1,
     * and 0 or false for the rest. The world structure is read with an empty default.
     */
    public static void loadAll() {
        coins = pref.getLong(PLAYER_COINS, 0);
        gems = pref.getInteger(PLAYER_GEMS, 0);

        coinsPerSec = pref.getLong(PLAYER_COINSPERSEC, 0);

        wStruct = pref.getString(PLAYER_GAME_WORLD_STRUCTURE, "");
        worldOpen1 = pref.getBoolean(WORLD_OPEN_1, false);
        worldOpen2 = pref.getBoolean(WORLD_OPEN_2, false);
        worldOpen3 = pref.getBoolean(WORLD_OPEN_3, false);
        worldOpen4 = pref.getBoolean(WORLD_OPEN_4, false);

        divinityOpen1 = pref.getBoolean(DIVINITY_OPEN_1, false);
        divinityOpen2 = pref.getBoolean(DIVINITY_OPEN_2, false);
        divinityOpen3 = pref.getBoolean(DIVINITY_OPEN_3, false);
        divinityOpen4 = pref.getBoolean(DIVINITY_OPEN_4, false);
        divinityLastUpgrade = pref.getBoolean(DIVINITY_LAST_UPGRADE, false);

        divinityUpgradeLevel = pref.getInteger(DIVINITY_UPGRADE_LEVEL, 0);

        firstGame = pref.getBoolean(FIRST_GAME, false);
        isSound = pref.getBoolean(IS_SOUND, true);
        isMusic = pref.getBoolean(IS_MUSIC, true);
        isNoAds = pref.getBoolean(IS_NO_ADS, false);
        cheeseOpen = pref.getBoolean(CHEESE_OPEN, false);
        soapOpen = pref.getBoolean(SOAP_OPEN, false);

        universeNumber = pref.getInteger(UNIVERSE_NUMBER, 1);
        lastGameTime = pref.getLong(LAST_GAME_TIME, 0);
        rainbowEndtime = pref.getLong(RAINBOW_END_TIME, -1);
    }
}
