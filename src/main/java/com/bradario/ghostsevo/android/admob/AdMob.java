/*
 * Wraps three Google Mobile Ads formats (interstitial, rewarded video and banner) behind one
 * object that the launcher calls. The constructor builds all three helpers and then starts the
 * Mobile Ads SDK. Only when the SDK's initialization callback fires are the rewarded and
 * interstitial helpers initialized and, unless the game has ads turned off, the banner created.
 * The public methods forward straight to the matching helper, so calls made before that callback
 * reach helpers whose init has not run yet.
 */
package com.bradario.ghostsevo.android.admob;

import android.util.Log;
import android.widget.RelativeLayout;

import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.android.AndroidLauncher;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Map;

public class AdMob {

    private AdMobInterstitial interstitial;
    private AdmobVideo rewardedVideo;
    private AdmobBanner banner;


    public AdMob(AndroidLauncher context, RelativeLayout layout) {
        interstitial = new AdMobInterstitial(context);
        rewardedVideo = new AdmobVideo(context);
        banner = new AdmobBanner(context, layout);

        // The lambda runs after the SDK finishes starting, and it can use the helpers because they
        // were all assigned just above.
        MobileAds.initialize(context, initializationStatus -> {
            // This callback is called once the initialization is complete.

            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            // Logs each mediation adapter's name, description and latency under the ADSTEST tag
            // for diagnostics.
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("ADSTEST", String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status.getDescription(), status.getLatency()));
            }

            rewardedVideo.init();
            interstitial.init();

            // The no-ads flag is read only once, here. A banner created at this point stays until
            // removeBanner is called.
            if (!GameInfo.isNoAds()) {
                initBanner();
            }
        });
    }

    public void showInterstitial() {
        interstitial.show();
    }

    public void requestInterstitial() {
        interstitial.request();
    }

    public boolean interstitialIsLoaded() {
        return interstitial.isLoaded();
    }

    public void showRewarded(DarkVideoRewardRequest request) {
        rewardedVideo.show(request);
    }

    public void requestRewarded(DarkVideoRewardRequest request) {
        rewardedVideo.request(request);
    }

    public boolean rewardedIsLoaded() {
        return rewardedVideo.isLoaded();
    }

    /**
     * Each call runs AdmobBanner.init, which builds and loads a new AdView.
     */
    public void initBanner() {
        banner.init();
    }

    public void removeBanner() {
        banner.removeView();
    }
}
