/*
 * Facade over AdMob that the game calls for rewarded videos, interstitials, banners, consent and
 * teardown, mostly forwarding each call unchanged. loadVideo skips loading when a rewarded ad is
 * already cached. showVideo and showInterstitial do nothing when no ad is loaded, so the caller's
 * request then receives no callback at all.
 */
package com.bradario.ghostsevo.android.mymediations;

import android.widget.RelativeLayout;

import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.android.AndroidLauncher;
import com.bradario.ghostsevo.android.admob.AdMob;

public class MediationAds {
    public static String TAG = "MediationAds";

    private AdMob adMob;

    public MediationAds(AndroidLauncher context, RelativeLayout layout) {
        adMob = new AdMob(context, layout);
    }

    public void loadVideo(DarkVideoRewardRequest request) {
        if (isRewardedLoaded()) {
            // The cached ad is reported synchronously on the caller's thread, without going
            // through AdMob.
            request.callOnVideoLoaded(true);
        } else {
            adMob.requestRewarded(request);
        }
    }

    public void showVideo(DarkVideoRewardRequest request) {
        // Without a loaded ad the request is dropped silently; callers are expected to load first
        // through loadVideo.
        if (adMob.rewardedIsLoaded()) {
            adMob.showRewarded(request);
        }
    }

    public void showInterstitial() {
        if (adMob.interstitialIsLoaded()) {
            adMob.showInterstitial();
        }
    }

    public boolean isRewardedLoaded() {
        return adMob.rewardedIsLoaded();
    }

    public void requestBanner() {
        adMob.requestBanner();
    }

    public void removeBanner() {
        adMob.removeBanner();
    }

    public void cancelVideoRewardRequest() {

    }

    public void onDestroy() {
        adMob.onDestroy();
    }

    public void setConsent(boolean b) {
        adMob.setConsent(b);
    }

}
