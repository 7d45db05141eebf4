/*
 * Wraps one AdMob rewarded ad and sends its lifecycle events to a single stored
 * DarkVideoRewardRequest. request() and show() move onto the UI thread. If an ad is cached,
 * request reports it as loaded at once and show displays it; otherwise the request is stored and a
 * load starts. The load callback passes the result to the stored request and clears it. While the
 * ad shows, the reward listener and full-screen callback use the request that show stored, and it
 * is cleared when the ad is dismissed or fails to show. A cached ad is dropped once shown, so
 * every display needs a new load.
 */
package com.bradario.ghostsevo.android.admob;

import androidx.annotation.NonNull;

import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.R;
import com.bradario.ghostsevo.android.AndroidLauncher;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobRewarded {
    private AndroidLauncher context;
    private RewardedAd rewardAd;
    private DarkVideoRewardRequest request;

    public AdMobRewarded(AndroidLauncher context) {
        this.context = context;
    }

    private String getRewardAdId() {
        return context.getString(R.string.evoghosts_reward_admob);
    }

    public void init() {

    }

    public void loadRewardVideo() {
        // Cleared first so isLoaded returns false until onAdLoaded supplies a fresh ad.
        rewardAd = null;
        RewardedAd.load(context, getRewardAdId(),
                new AdRequest.Builder().build(), loadCallback);
    }

    public void show(DarkVideoRewardRequest request) {
        context.runOnUiThread(() -> {
            showVideoInUiThread(request);
        });
    }

    public void request(DarkVideoRewardRequest request) {
        loadVideoInUIThread(request);
    }

    private void showVideoInUiThread(DarkVideoRewardRequest request) {
        if (rewardAd != null) {
            // Stored so the reward listener and the dismiss callback can reach this caller.
            this.request = request;
            rewardAd.show(context, adOnRewardListener);
        } else {
            // With no ad, showing falls back to loading: the caller gets callOnVideoLoaded and
            // must call show again.
            loadVideoClearly(request);
        }
    }


    private void loadVideoClearly(DarkVideoRewardRequest request) {
        if (rewardAd != null) {
            // An ad is already cached, so success is reported at once and the request is not
            // stored.
            request.callOnVideoLoaded(true);
        } else {
            // A second request made during a load overwrites this field, so only the latest
            // request gets the load result.
            this.request = request;
            loadRewardVideo();
        }
    }

    private void loadVideoInUIThread(DarkVideoRewardRequest request) {
        context.runOnUiThread(() -> {
            loadVideoClearly(request);
        });
    }

    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardAd = ad;
            // Attached before any show so display and dismiss events reach contentCallback.
            rewardAd.setFullScreenContentCallback(contentCallback);

            DarkVideoRewardRequest request = AdMobRewarded.this.request;
            // Cleared before the callback runs; a later show stores the request again for the
            // reward events.
            AdMobRewarded.this.request = null;

            // Requests that are no longer valid get no load result.
            if (request != null && request.isValid()) {
                request.callOnVideoLoaded(true);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            rewardAd = null;

            DarkVideoRewardRequest request = AdMobRewarded.this.request;
            AdMobRewarded.this.request = null;

            if (request != null) {
                if (request.isValid()) {
                    request.callOnVideoLoaded(false);
                }
            }

        }
    };

    private OnUserEarnedRewardListener adOnRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            DarkVideoRewardRequest request = AdMobRewarded.this.request;

            if (request != null && request.isValid()) {
                request.getRewardId();
                request.callOnReward();
            }
        }
    };

    private FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            // A shown ad cannot be shown again, so isLoaded turns false from here.
            rewardAd = null;

            DarkVideoRewardRequest request = AdMobRewarded.this.request;


            if (request != null && request.isValid()) {
                request.getRewardId();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            rewardAd = null;
            onAdDismissedFullScreenContent(); // closes and clears the request, as a dismissed video does
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            if (request != null) {
                request.callOnVideoClosed();
            }
            // Cleared after the close is reported, so a later reward event finds no request.
            request = null;
        }
    };

    /**
     * True only between onAdLoaded and the ad being shown, failing to show, or a new load
     * starting.
     */
    public boolean isLoaded() {
        return rewardAd != null;
    }


}
