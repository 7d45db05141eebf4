/*
 * Supplies store product IDs for in-app purchases, returning a bare ID such as "gems60" when
 * AUtils.isAndroid() is true and the same ID with the "ghosts." prefix otherwise. The prefixed
 * forms are built once, when the class loads, from the bare constants.
 */
package com.bradario.ghostsevo;

public class Purchases {
    /**
     * Joined directly in front of each bare ID, so "gems60" becomes "ghosts.gems60".
     */
    private static final String IOS_PREFIX = "ghosts.";
    private static final String productID_gems60 = "gems60";
    private static final String productID_gems200 = "gems200";
    private static final String productID_gems500 = "gems500";
    private static final String productID_gems1200 = "gems1200";
    private static final String productID_gems3500 = "gems3500";
    private static final String productID_no_ads = "no_ads";
    private static final String productID_rubins300 = "rubins300";
    private static final String productID_rubins1200 = "rubins1200";


    private static String ios(String id) {
        return IOS_PREFIX + id;
    }

    /**
     * Static initializers run in textual order, and IOS_PREFIX and the bare IDs are compile-time
     * constants, so these fields always hold the full prefixed strings.
     */
    private static final String ios_productID_gems60 = ios(productID_gems60);
    private static final String ios_productID_gems200 = ios(productID_gems200);
    private static final String ios_productID_gems500 = ios(productID_gems500);
    private static final String ios_productID_gems1200 = ios(productID_gems1200);
    private static final String ios_productID_gems3500 = ios(productID_gems3500);
    private static final String ios_productID_no_ads = ios(productID_no_ads);
    private static final String ios_productID_rubins300 = ios(productID_rubins300);
    private static final String ios_productID_rubins1200 = ios(productID_rubins1200);


    /**
     * Checks the platform on each call rather than caching it, so the result follows whatever
     * AUtils.isAndroid() returns at that moment; every accessor below works the same way.
     */
    public static String productID_gems60() {
        return (AUtils.isAndroid()) ? productID_gems60 : ios_productID_gems60;
    }

    public static String productID_gems200() {
        return (AUtils.isAndroid()) ? productID_gems200 : ios_productID_gems200;
    }

    public static String productID_gems500() {
        return (AUtils.isAndroid()) ? productID_gems500 : ios_productID_gems500;
    }

    public static String productID_gems1200() {
        return (AUtils.isAndroid()) ? productID_gems1200 : ios_productID_gems1200;
    }

    public static String productID_gems3500() {
        return (AUtils.isAndroid()) ? productID_gems3500 : ios_productID_gems3500;
    }

    public static String productID_no_ads() {
        return (AUtils.isAndroid()) ? productID_no_ads : ios_productID_no_ads;
    }

    public static String productID_rubins300() {
        return (AUtils.isAndroid()) ? productID_rubins300 : ios_productID_rubins300;
    }

    public static String productID_rubins1200() {
        return (AUtils.isAndroid()) ? productID_rubins1200 : ios_productID_rubins1200;
    }
}
