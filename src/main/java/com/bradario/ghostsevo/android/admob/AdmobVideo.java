/*
 * Loads and shows AdMob rewarded videos for DarkVideoRewardRequest callers, holding at most one
 * loaded ad and one pending request at a time. Both request and show move onto the UI thread; show
 * plays the ad if one is loaded and otherwise falls back to loading. The load callback stores the
 * ad and reports success or failure to the pending request, the reward listener forwards the
 * earned reward, and the content callback reports closing. Each loaded ad is used once: showing
 * it, or failing to show it, clears rewardAd so the next request loads a fresh one.
 */
package com.bradario.ghostsevo.android.admob;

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

public class AdmobVideo {
    /**
     * Non-null only between a successful load and the moment that ad is shown or fails to show;
     * isLoaded reads this field.
     */
    private RewardedAd rewardAd;
    private AndroidLauncher context;

    public AdmobVideo(AndroidLauncher context) {
        this.context = context;
    }

    public void init() {
    }

    private String getRewardAdId() {
        return context.getString(R.string.evoghosts_reward_admob);
    }

    /**
     * Clears any previous ad before loading, so isLoaded reports false until loadCallback stores
     * the new one.
     */
    public void loadRewardVideo() {
        rewardAd = null;
        RewardedAd.load(context, getRewardAdId(),
                new AdRequest.Builder().build(), loadCallback);
    }


    public void show(DarkVideoRewardRequest request) {
        showVideoInUiThread(request);
    }

    /**
     * Request rewarded video
     */
    public void request(DarkVideoRewardRequest request) {
        loadVideoInUIThread(request);
    }

    private void showVideoInUiThread(final DarkVideoRewardRequest request) {
        context.runOnUiThread(() -> showVideoClearly(request));
    }

    private void showVideoClearly(DarkVideoRewardRequest request) {
        // With no ad ready, show behaves like request: the caller hears about the load through
        // callOnVideoLoaded instead of seeing the video.
        if (rewardAd != null) {
            // The request is stored before show so that the reward and close callbacks report to
            // this caller.
            this.request = request;
            rewardAd.show(context, adOnRewardListener);
        } else {
            loadVideoClearly(request);
        }
    }

    private void loadVideoClearly(DarkVideoRewardRequest request) {
        // An already loaded ad is reported at once, and the stored request is left untouched.
        if (rewardAd != null) {
            request.callOnVideoLoaded(true);
        } else {
            // A newer request replaces any request still waiting, so only the latest caller hears
            // the load result.
            this.request = request;
            loadRewardVideo();
        }
    }

    private void loadVideoInUIThread(final DarkVideoRewardRequest request) {
        context.runOnUiThread(() -> loadVideoClearly(request));
    }

    public boolean isLoaded() {
        return rewardAd != null;
    }

    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            rewardAd = rewardedAd;
            // Attaching the content callback here means every loaded ad reports its showing and
            // dismissal back to this object.
            rewardAd.setFullScreenContentCallback(contentCallback);

            DarkVideoRewardRequest request = AdmobVideo.this.request;
            // The request is cleared once the load is reported, so a later show has to set it
            // again, which showVideoClearly does.
            AdmobVideo.this.request = null;
            if (request != null && request.isValid()) {
                request.callOnVideoLoaded(true);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            rewardAd = null;
            DarkVideoRewardRequest request = AdmobVideo.this.request;
            AdmobVideo.this.request = null;

            if (request != null && request.isValid()) {
                request.callOnVideoLoaded(false);
            }
        }
    };

    private OnUserEarnedRewardListener adOnRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            DarkVideoRewardRequest request = AdmobVideo.this.request;
            if (request != null && request.isValid()) {
                request.getRewardId();

                //every consumer can realise his logic
                //we don't need check valid this after call
                request.callOnReward();

            }
        }
    };

    private FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Tells the caller the video is over whether or not a reward was earned, then forgets
            // the request so the caller gets no further callbacks.
            if (request != null) {
                request.callOnVideoClosed();
            }

            request = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            rewardAd = null;
            onAdDismissedFullScreenContent(); // closes and clears the request, as a dismissed video does
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // The ad counts as used as soon as it appears, so isLoaded turns false while the video
            // is still on screen.
            rewardAd = null;

            DarkVideoRewardRequest request = AdmobVideo.this.request;
            if (request != null && request.isValid()) {
                request.getRewardId();

            }
        }
    };
    /**
     * The caller waiting on the current load or show. The load and show paths write it, and the
     * callbacks above read and clear it.
     */
    private DarkVideoRewardRequest request;
}
