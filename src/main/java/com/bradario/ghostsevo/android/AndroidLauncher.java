/*
 * Android activity that hosts the libGDX game in a RelativeLayout and bridges it to the platform.
 * The game calls it through ActionResolver.Listener, and those calls go to the AdMob helper, the
 * PurchaseHelper or the analytics wrapper. PurchaseHelper reports back through its own listener,
 * and those callbacks credit GameInfo or MarsSystem. onCreate must run first, because it sets the
 * static instance and builds every helper the other methods use. PayShopWindow.isPurchaseProcessed
 * is raised when a purchase starts and lowered on success or failure.
 */
package com.bradario.ghostsevo.android;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.EvolutionGame;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.Purchases;
import com.bradario.ghostsevo.android.admob.AdMob;
import com.bradario.ghostsevo.android.purchases.PurchaseHelper;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.windows.PayShopWindow;

public class AndroidLauncher extends AndroidApplication implements ActionResolver.Listener, PurchaseHelper.Listener {

    public RelativeLayout layout;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows it.
     */
    private long lastPress = 0;

    /**
     * Set in onCreate to the most recently created activity, so getIns returns null before that.
     */
    private static AndroidLauncher instance;
    private AnaliticSystem analiticSystem;
    private AdMob admobHelper;
    private PurchaseHelper purchaseHelper;

    public static AndroidLauncher getIns(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        MultiDex.install(this);
        // The layout must exist before the game view is added to it and before initOther hands it
        // to AdMob.
        createLayout();
        createGameView();
        initOther();
    }

    private void createLayout() {
        layout = new RelativeLayout(this);
        setContentView(layout);
    }

    private void createGameView() {
        RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View gameView = initializeForView(new EvolutionGame(this), new AndroidApplicationConfiguration());
        layout.addView(gameView, gameViewParams);
    }

    private void initOther() {
        NotificationPublisher.createNotificationChannel(this);
        NotificationPublisher.requestNotificationPermission(this);
        admobHelper = new AdMob(this, layout);
        analiticSystem = new AnaliticSystem(this);
        // This activity is the PurchaseHelper's listener, so onProductPurchased and the other
        // billing callbacks arrive here.
        purchaseHelper = new PurchaseHelper(this, new PurchaseManagerGoogleBilling(this));
        purchaseHelper.init();

        hideVirtualButtons();
        // Raising thread priority can throw, for example a SecurityException, so a failure is
        // ignored and startup continues.
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        } catch (Exception ignored) {
        }
    }

    private void hideVirtualButtons() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fullscreen flags are set again each time the window regains focus, such as when the
        // user returns from another app.
        if (hasFocus) {
            hideVirtualButtons();
        }
    }

    @Override
    public void logEvent(String name) {
        analiticSystem.logEvent(name);
    }

    @Override
    public void onStart() {
        super.onStart();
        analiticSystem.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Notifications that onPause schedules are cancelled while the game is in the foreground
        // and recreated when it leaves.
        NotificationPublisher.cancelAllNotifications(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NotificationPublisher.createAllNotifications(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        analiticSystem.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        purchaseHelper.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 (1500 ms
        // later) leaves the app, while one at 14000 (4000 ms later) shows the toast again.
        long curTime = System.currentTimeMillis();
        // Wait 3000 ms to press the button again
        if (curTime - lastPress > 3000) {
            Toast.makeText(getBaseContext(), "Click the back button again to leave the app", Toast.LENGTH_SHORT).show();
            lastPress = curTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean hasVideo() {
        // True only when the AdMob helper holds a loaded rewarded ad, which loadVideoReward
        // requests.
        return admobHelper.rewardedIsLoaded();
    }

    @Override
    public void restorePurchases() {
        purchaseHelper.restorePurchases();
    }

    @Override
    public void purchase(String productId) {
        // Set before the request so PayShopWindow sees a purchase in progress. onProductPurchased
        // or completePurchaseFailed clears it.
        PayShopWindow.isPurchaseProcessed = true;
        purchaseHelper.purchase(productId);
    }

    @Override
    public String getPrice(String productId) {
        return purchaseHelper.getPrice(productId);
    }

    @Override
    public void hideBanner() {
        admobHelper.removeBanner();
    }

    @Override
    public void showFull() {
        admobHelper.showInterstitial();
    }

    @Override
    public void showVideoReward(DarkVideoRewardRequest rewardCallback) {
        admobHelper.showRewarded(rewardCallback);
    }

    @Override
    public void loadVideoReward(DarkVideoRewardRequest rewardCallback) {
        admobHelper.requestRewarded(rewardCallback);
    }

    @Override
    public void onPurchasesRestored(Transaction[] transactions) {
        // Only the no-ads product is acted on, and the loop stops at its first match. Other
        // restored products grant nothing here.
        for (Transaction t : transactions) {
            if (t.getIdentifier().equals(Purchases.productID_no_ads())) {
                GameInfo.setNoAds(true);
                hideBanner();
                break;
            }
        }
    }

    @Override
    public void onProductPurchased(String productId) {
        Log.d("Billing", "onProductPurchased " + productId);
        // Each known product id maps to a fixed grant; for example, the gems500 id adds 500 gems.
        // An id that matches none grants nothing, but the flag below is still cleared.
        if (Purchases.productID_gems60().equals(productId)) {
            GameInfo.addGems(60);
        } else if (Purchases.productID_gems200().equals(productId)) {
            GameInfo.addGems(200);
        } else if (Purchases.productID_gems500().equals(productId)) {
            GameInfo.addGems(500);
        } else if (Purchases.productID_gems1200().equals(productId)) {
            GameInfo.addGems(1200);
        } else if (Purchases.productID_gems3500().equals(productId)) {
            GameInfo.addGems(3500);
        } else if (Purchases.productID_no_ads().equals(productId)) {
            GameInfo.setNoAds(true);
            hideBanner();
        } else if (Purchases.productID_rubins300().equals(productId)) {
            // The rubins300 product passes 300000 to addRubins, and rubins1200 passes 1200000.
            MarsSystem.getIns().addRubins(300000);
        } else if (Purchases.productID_rubins1200().equals(productId)) {
            MarsSystem.getIns().addRubins(1200000);
        }
        PayShopWindow.isPurchaseProcessed = false;
    }

    @Override
    public void completePurchaseFailed() {
        PayShopWindow.isPurchaseProcessed = false;
    }

    @Override
    public void setConsent(boolean isGranted) {
    }
}
