package com.bradario.ghostsevo.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.EvolutionGame;

/**
 * Starts the game in a desktop window. Its ActionResolver.Listener is this machine's stand-in for the phone's
 * services: events go to the log, there are no banners or interstitials, a rewarded video is always loaded and
 * showing it grants the reward, and the store answers unpaid (nothing is credited or restored).
 */
public class DesktopLauncher implements ActionResolver.Listener {
    private static final String TAG = "Desktop";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ghosts Evo");
        config.setWindowedMode(540, 960);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new EvolutionGame(new DesktopLauncher()), config);
    }

    @Override
    public void logEvent(String name) {
        Gdx.app.log(TAG, "event " + name);
    }

    @Override
    public boolean hasVideo() {
        return true;
    }

    @Override
    public void restorePurchases() {
        Gdx.app.log(TAG, "restore: nothing to restore");
    }

    @Override
    public void purchase(String productId) {
        Gdx.app.log(TAG, "purchase " + productId + ": unpaid");
    }

    @Override
    public String getPrice(String productId) {
        return "-";
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void showFull() {
    }

    @Override
    public void showVideoReward(DarkVideoRewardRequest request) {
        request.callOnReward();
        request.callOnVideoClosed();
    }

    @Override
    public void loadVideoReward(DarkVideoRewardRequest request) {
        request.callOnVideoLoaded(true);
    }

    @Override
    public void setConsent(boolean isGranted) {
        Gdx.app.log(TAG, "consent " + isGranted);
    }
}
