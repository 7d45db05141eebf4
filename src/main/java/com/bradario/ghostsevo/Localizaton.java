/*
 * Holds the game's display strings in one static map and looks them up by key, loading every entry
 * lazily on the first lookup. The get methods check isInit, call setup once, and then read values
 * using a locale prefix joined to the key. setup registers each string through addEn, which passes
 * "EN" to set, so English is the only locale ever filled in here. A key that was never registered
 * makes either get return null.
 */
package com.bradario.ghostsevo;

import java.util.HashMap;
import java.util.Map;

public class Localizaton {
    /**
     * Prefix used by the one-argument get; setup only registers "EN" entries, so any other value
     * here makes every one-argument lookup return null unless entries for that locale are added
     * elsewhere.
     */
    static String currentLocale = "EN";
    /**
     * One flat map for all locales: each key is the locale string joined directly to the string
     * key with no separator, so "EN" plus "LEVEL" is stored and looked up as "ENLEVEL".
     */
    static Map<String, String> values = new HashMap<>();
    /**
     * Stays false until the first get call has run setup; both get overloads test it before
     * reading the map.
     */
    static boolean isInit = false;

    /**
     * HashMap.put replaces any earlier value under the same combined key, so when a key is
     * registered twice the last registration wins.
     */
    private static void set(String locale, String key, String value) {
        values.put(locale + key, value);
    }


    /**
     * Runs setup on first use, then looks up the key under currentLocale; an unknown key returns
     * null rather than throwing.
     */
    public static String get(String key) {
        if (!isInit) {
            // The map is empty until this runs, so without it the first lookup would find nothing.
            setup();
            isInit = true;
        }

        return values.get(currentLocale + key);
    }

    /**
     * Same lazy setup as the one-argument get, but looks up under the given locale and ignores
     * currentLocale; for example get("EN", "YES") returns "YES".
     */
    public static String get(String locale, String key) {
        if (!isInit) {
            setup();
            isInit = true;
        }

        return values.get(locale + key);
    }

    /**
     * Registers every English string in source order, so later duplicates overwrite earlier ones.
     * FREE_GEMS is added twice and its final value is "FREE GEMS!"; PEDIA, ACHIEVS, OPTIONS and
     * CHEESE_TITLE are also repeated, but with identical text, so repeating them changes nothing.
     */
    private static void setup() {

        addEn("privacy_policy_text",
                "We may use certain aspects of the personal information that this game collects to provide gaming services and support.");
        addEn("consent_window", "Consent");
        addEn("confidentiality", "Confidentiality");
        addEn("privacy_policy_url", "https://privacy.example/privacy_policy.txt");
        addEn("accept", "Accept");

        // Stored and fetched like any display text, so callers read the package name through
        // get("PACKAGE_NAME").
        addEn("PACKAGE_NAME", "com.bradario.ghostsevo.android");
        addEn("BOX_DELIVERY_TITLE", "Skull delivery");
        addEn("TRACTOR_TITLE", "Broom");
        addEn("FUSION_BAR_TITLE", "Fusion bar");
        addEn("BOX_QUALITY_TITLE", "Skull quality");
        addEn("FUSION_BAR_TIMER_TITLE", "Fusion bar timer");
        addEn("MAGNET_TITLE", "Magnet");
        addEn("BIG_MAGNET_TITLE", "Big magnet");
        addEn("HUGE_MAGNET_TITLE", "Huge magnet");
        addEn("SOAP_TITLE", "Lemon");
        addEn("CHEESE_TITLE", "Bottle");

        addEn("BOX_DELIVERY", "Delivers ghosts skulls faster.");
        addEn("TRACTOR", "Increases broom effect time.");
        addEn("FUSION_BAR", "Less merges to fill fusion bonus bar.");
        addEn("BOX_QUALITY", "Increase chance of better ghost!");
        addEn("FUSION_BAR_TIMER", "Increases fusion bonus duration.");
        addEn("MAGNET", "Less time between fusions on Forest.");
        addEn("BIG_MAGNET", "Less time between fusions on Plains.");
        addEn("HUGE_MAGNET", "Less time between fusions on Continent.");
        addEn("SOAP", "Normal lemon.");
        addEn("CHEESE", "Chance to get bottle from skull.");
        // Overwritten when the second FREE_GEMS registration below runs, so get("FREE_GEMS") never
        // returns this text.
        addEn("FREE_GEMS", "Get free gems!");
        addEn("SHOP_TITLE", "SHOP");

        addEn("MOUSE_SHOP_TITLE", "GHOST SHOP");
        addEn("MOUSE_SHOP_PRODUCED", "produced");
        addEn("MOUSE_SHOP_PURCHASED", "purchased");


        addEn("ACHIEVS", "ACHIEVS");
        addEn("OPTIONS", "OPTIONS");
        addEn("STATISTICS", "STATISTICS");
        addEn("PEDIA", "PEDIA");
        addEn("NOTE", "NOTE");
        addEn("COINS_SEC", "c/s");

        addEn("FULL", "FULL");

        addEn("COINS_PER_SEC", "Coins per sec:");
        addEn("SIZE", "Size");

        addEn("TAP_TAP_TITLE", "Tap-tap-tap-tap");
        addEn("MOUSE_FUSION_TITLE", "Ghost fusion");
        addEn("CATTLE_SALE_TITLE", "Ghostle for sale");
        addEn("BOX_DELIVERY_ACHIEV_TITLE", "Skull delivery");
        addEn("FARM_BOY_TITLE", "Farmboy");
        addEn("ECONOPIGST_TITLE", "Econoghost");
        addEn("TONS_FUN_TITLE", "Tons of Fun");
        addEn("ADVENT_TITLE", "Adventurer");
        addEn("WORLD_DOMINATION_TITLE", "World Domination");
        addEn("WHAT_TITLE", "Whaaat?");
        addEn("TIME_TRAVELER_TITLE", "Time traveler");


        addEn("TAP_TAP", "Tap 300 ghosts");
        addEn("MOUSE_FUSION", "Fuse ghosts 1,000 times");
        addEn("CATTLE_SALE", "Purchase 123 ghosts");
        addEn("BOX_DELIVERY_ACHIEV", "Open 2,000 skulls");
        addEn("FARM_BOY", "Reach 50,000 coins per second");
        addEn("ECONOPIGST", "Reach 1.0Mi coins per second");
        addEn("TONS_FUN", "Upgrade your Delivery Skulls to get bigger ghost");
        addEn("ADVENT", "Discover the Continent Level");
        addEn("WORLD_DOMINATION", "Discover the World Level");
        addEn("WHAT", "Create an Ultimate Being");
        addEn("TIME_TRAVELER", "Recreate the Universe");


        addEn("MOUSE0_NAME", "Ghost");
        addEn("MOUSE1_NAME", "Fatost");
        addEn("MOUSE2_NAME", "Emoky");
        addEn("MOUSE3_NAME", "Ripeen");
        addEn("MOUSE4_NAME", "Demure");
        addEn("MOUSE5_NAME", "Batto");
        addEn("MOUSE6_NAME", "Smoky");
        addEn("MOUSE7_NAME", "Hatster");
        addEn("MOUSE8_NAME", "Barry");
        addEn("MOUSE9_NAME", "Bella");
        addEn("MOUSE10_NAME", "Pompom");
        addEn("MOUSE11_NAME", "Rebz");
        addEn("MOUSE12_NAME", "Bonny");
        addEn("MOUSE13_NAME", "Gato");
        addEn("MOUSE14_NAME", "Jello");
        addEn("MOUSE15_NAME", "Macloud");
        addEn("MOUSE16_NAME", "Tuton");
        addEn("MOUSE17_NAME", "Kaos");
        addEn("MOUSE18_NAME", "Skeleto");
        addEn("MOUSE19_NAME", "Drumple");
        addEn("MOUSE20_NAME", "Dragono");
        addEn("MOUSE21_NAME", "Sweety");

        addEn("MOUSE0", "Little lovely ghost.");
        addEn("MOUSE1", "He enjoys a hearty lunch.");
        addEn("MOUSE2", "He never smiles.");
        addEn("MOUSE3", "It knows how to climb walls and to weave a web of sweet.");
        addEn("MOUSE4", "Previously, it was an octopus.");
        addEn("MOUSE5", "Flies and smiles. Funny forest ghost.");
        addEn("MOUSE6", "3 times more smiles and positive one ghost.");
        addEn("MOUSE7", "Even a hat can become a ghost.");
        addEn("MOUSE8", "Curl his pride.");
        addEn("MOUSE9", "Green hair are not only in the anime.");
        addEn("MOUSE10", "It appears when you need a pumpkin.");
        addEn("MOUSE11", "He wears different straps. With them, he feels more confident.");
        addEn("MOUSE12", "Wear a mask. Or maybe it's his face?");
        addEn("MOUSE13", "He pretends he cat.");
        addEn("MOUSE14", "Worry is always and everywhere.");
        addEn("MOUSE15", "It looks like a cloud, but it's a real ghost.");
        addEn("MOUSE16", "She likes to let bubbles.");
        addEn("MOUSE17", "It possesses telekinesis. Able to fly and walk.");
        addEn("MOUSE18", "Bone deity.");
        addEn("MOUSE19", "Quick, strong and agile.");
        addEn("MOUSE20", "Very fun deity. Able to spew fire.");
        addEn("MOUSE21", "Sweet deity. It makes your life sweeter.");

        // STATS
        addEn("MERGE_COUNTS", "Merge counts: ");
        addEn("BOX_OPENED", "Skulls opened: ");
        addEn("MICE_TAPS", "Ghosts taps: ");
        addEn("MICE_PURCHASE", "Ghosts purchase: ");

        addEn("NEW_MOUSE", "New ghost!");
        addEn("HELP_MICE", "Help ghosts!");
        addEn("PUSH_ARROW", "Push the arrow!");
        // The embedded \n puts the text on two lines wherever the string is drawn as-is.
        addEn("NEW_WORLD", "It's new world! \nGems saved :)");

        addEn("SHARE", "SHARE");
        addEn("PEDIA", "PEDIA");
        addEn("STATS", "STATS");
        addEn("ACHIEVS", "ACHIEVS");
        addEn("LIKE_US", "LIKE US");
        addEn("MORE", "MORE");
        addEn("OPTIONS", "OPTIONS");

        addEn("FREE", "FREE");
        addEn("LIMIT_MOUSE_DESCRIPTION", "You can only have up to 16 ghosts in that area");
        addEn("MERGE_FEW", "*Merge a few to make some room");

        // Replaces the earlier FREE_GEMS value because it is registered later in setup.
        addEn("FREE_GEMS", "FREE GEMS!");
        addEn("WATCH_VIDEO", "Would you like to watch a short video to earn a free gem?");
        addEn("YES", "YES");
        addEn("NO", "NO");

        addEn("WARNING", "WARNING!");
        addEn("FROM_BEGIN", "If you recreate the Universe you will restart game from the beginning");
        addEn("DISCOVER_DIVINITY", "Discover a new Divinity");
        addEn("KEEP_CURRENT", "Keep current gems and upgrades");
        addEn("LEVEL", "LEVEL");
        addEn("RECREATE_UNIVERSE", "RECREATE");

        addEn("TRUSTY_TRACTOR", "Offline work:");
        addEn("MANY_MONEY", "MUCH MONEY!");
        addEn("GAME_SAVED", "Game saved ;)");


        addEn("CONVERTER_TITLE", "Converter");
        addEn("CONVERTER_DESC", "Change gem to 1000 coins.");
        // Same key and text as the earlier CHEESE_TITLE entry, so the put leaves the stored value
        // unchanged.
        addEn("CHEESE_TITLE", "Bottle");
        addEn("CHEESE_DESC", "Chance to get bottle\nfrom bubble(level up\nghost");

        addEn("MARS_QUALITY_BOX_NAME", "Egg Quality");
        addEn("MARS_QUALITY_BOX_DESC", "Increase chance to get better ghost");
        addEn("MARS_UPGRADES_SHOP_TITLE", "UPGRADES");
        addEn("MARS_SELL_WINDOW_TITLE", "WARNING!");
        addEn("MARS_SELL_WINDOW_DESC", "If you trade this Alien, you will reduce your Rubies per Minute ratio. Do you really want to trade this alien for 30 DIAMONDS?");

        addEn("MARS_MOUSE0_NAME", "Chester");
        addEn("MARS_MOUSE1_NAME", "Tooto");
        addEn("MARS_MOUSE2_NAME", "Feero");
        addEn("MARS_MOUSE3_NAME", "Robby");
        addEn("MARS_MOUSE4_NAME", "Centurion");
        addEn("MARS_MOUSE5_NAME", "Uli");
        addEn("MARS_MOUSE6_NAME", "Snako");
        addEn("MARS_MOUSE7_NAME", "Iccu");
        addEn("MARS_MOUSE8_NAME", "Kale");
        addEn("MARS_MOUSE9_NAME", "Reverso");
        addEn("MARS_MOUSE10_NAME", "Osmic");
        addEn("MARS_MOUSE11_NAME", "Rogon");


        addEn("MARS_MOUSE0_DESC", "The first ghost with this hairdo.");
        addEn("MARS_MOUSE1_DESC", "Afraid of tooth fairies.");
        addEn("MARS_MOUSE2_DESC", "It shines like a fire.");
        addEn("MARS_MOUSE3_DESC", "In this robot possessed by a ghost.");
        addEn("MARS_MOUSE4_DESC", "Able to predict the future.");
        addEn("MARS_MOUSE5_DESC", "Very smart guy.");
        addEn("MARS_MOUSE6_DESC", "Very quickly creeps. And very tasty cooking.");
        addEn("MARS_MOUSE7_DESC", "It is possible to eat a ghost.");
        addEn("MARS_MOUSE8_DESC", "The best runner on the planet.");
        addEn("MARS_MOUSE9_DESC", "The coolest dancer on the area.");
        addEn("MARS_MOUSE10_DESC", "Maybe his father was an octopus. He considers himself lucky.");
        addEn("MARS_MOUSE11_DESC", "Read the book. Very wise.");


        addEn("MARS_EGG_QUALITY", "Egg Quality");

        addEn("TITAN_MOUSE0_NAME", "Dragono");
        addEn("TITAN_MOUSE1_NAME", "Bottler");
        addEn("TITAN_MOUSE2_NAME", "Sweety");
        addEn("TITAN_MOUSE3_NAME", "Radius");
        addEn("TITAN_MOUSE4_NAME", "Drumple");
        addEn("TITAN_MOUSE5_NAME", "Rocketos");

        addEn("TITAN_MOUSE0_DESC", "Very fun deity. Able to spew fire.");
        addEn("TITAN_MOUSE1_DESC", "It is very fragile.");
        addEn("TITAN_MOUSE2_DESC", "Sweet deity. It makes your life sweeter.");
        addEn("TITAN_MOUSE3_DESC", "He can take any signals.");
        addEn("TITAN_MOUSE4_DESC", "Quick, strong and agile.");
        addEn("TITAN_MOUSE5_DESC", "He always achieves its goals.");

        addEn("NOTIFICATION_TRACTOR_MESSAGE", "Your broom is full! Come to collect your coins!");
        addEn("NOTIFICATION_EVERYDAY_MESSAGE", "Your ghosts miss you! Come play Ghost Evolution!");

        addEn("APP_NAME", "GHOST EVOLUTION");


        // Marks initialization done inside setup itself; get also sets the flag afterwards, and
        // either assignment alone stops setup from running a second time.
        isInit = true;
    }

    /**
     * Public, so entries can be added from outside; because setup runs on the first get, anything
     * added before then under one of setup's keys is overwritten by setup's value.
     */
    public static void addEn(String key, String value) {
        set("EN", key, value);
    }

}
