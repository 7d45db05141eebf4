/*
 * Loads one interstitial ad through Google Mobile Ads on the launcher's UI thread and holds it in
 * a single field until it is shown. Both init and request start a load, and show does nothing
 * unless an ad is held; isLoaded reports that same condition. The held reference is cleared as
 * soon as the ad shows and when a load fails. Dismissing a shown ad starts the next load on its
 * own, but after a failed load nothing is ready until request is called again.
 */
package com.bradario.ghostsevo.android.admob;

import com.bradario.ghostsevo.R;
import com.bradario.ghostsevo.android.AndroidLauncher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitial {
    private AndroidLauncher launcher;
    /**
     * Null means no ad is ready; the load callbacks write it and show and isLoaded read it.
     */
    private InterstitialAd mInterstitialAd = null;


    public AdMobInterstitial(AndroidLauncher context) {
        this.launcher = context;
    }

    public void init() {
        loadInUiThread();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(launcher, getAdId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Reloading on dismissal keeps an ad ready for the next show call
                                // without the game asking for one.
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    public void show() {
        // Without an ad nothing is posted to the UI thread, so calling show early is harmless.
        if (mInterstitialAd != null) {
            showInUiThread();
        }
    }

    private void loadInUiThread() {
        launcher.runOnUiThread(this::requestNewInterstitial);
    }

    private void showInUiThread() {
        // The field is read inside the posted task when it runs on the UI thread, not at the
        // moment show checked it.
        launcher.runOnUiThread(() -> mInterstitialAd.show(launcher));
    }

    private String getAdId() {
        // The ad unit id comes from an Android string resource rather than being written in code.
        return launcher.getString(R.string.evoghosts_fullad_admob);
    }

    public void request() {
        loadInUiThread();
    }

    public boolean isLoaded() {
        return mInterstitialAd != null;
    }

}
