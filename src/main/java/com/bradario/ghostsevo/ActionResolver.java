/*
 * Static facade over the platform: the constructor stores the Listener in a static field and each
 * static method forwards to it, so an ActionResolver must be constructed before any static call.
 */
package com.bradario.ghostsevo;

/**
 * The bridge from the game to its platform: each call is handed on to the platform's listener.
 */
public class ActionResolver {
    /**
     * Shared by all instances; constructing a second ActionResolver replaces the listener for
     * every caller.
     */
    private static Listener listener;

    public ActionResolver(Listener listener) {
        ActionResolver.listener = listener;
    }

    public static void logEvent(String name) {
        listener.logEvent(name);
    }

    public static void hideBanner() {
        listener.hideBanner();
    }

    public static void showFull() {
        listener.showFull();
    }

    public static void restorePurchases() {
        listener.restorePurchases();
    }

    public static void purchase(String productId) {
        listener.purchase(productId);
    }

    public static String getPrice(String productId) {
        return listener.getPrice(productId);
    }

    public static void setConsent(boolean isGranted) {
        listener.setConsent(isGranted);
    }

    /**
     * The listener reports back through the request's call methods, which are the only way the
     * request's hooks get run.
     */
    public static void showVideoReward(DarkVideoRewardRequest request) {
        listener.showVideoReward(request);
    }

    public static void loadVideoReward(DarkVideoRewardRequest request) {
        listener.loadVideoReward(request);
    }

    public interface Listener {
        void logEvent(String name);

        /**
         * Unlike the other methods, hasVideo has no static forwarder in this class.
         */
        boolean hasVideo();

        void restorePurchases();

        void purchase(String productId);

        String getPrice(String productId);

        void hideBanner();

        void showFull();

        void showVideoReward(DarkVideoRewardRequest request);

        void loadVideoReward(DarkVideoRewardRequest request);

        void setConsent(boolean isGranted);
    }
}
