/*
 * Creates a standard-size AdMob banner and attaches it to the given layout only after an ad has
 * actually loaded, so a failed load never leaves an empty view on screen. The listener keeps
 * bannerLoaded in step with the latest load result. removeView detaches and destroys the view on
 * the UI thread.
 */
package com.bradario.ghostsevo.android.admob;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.bradario.ghostsevo.R;
import com.bradario.ghostsevo.android.AndroidLauncher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBanner {
    /**
     * Null until createBanner runs and again after removeView, which checks for null before
     * touching the view.
     */
    private AdView adView = null;

    private AndroidLauncher launcher;
    private RelativeLayout layout;

    /**
     * True after the most recent load succeeded and false after a failure; removeView does not
     * reset it.
     */
    public boolean bannerLoaded = false;


    public AdmobBanner(AndroidLauncher launcher, RelativeLayout layout) {
        this.launcher = launcher;
        this.layout = layout;
    }

    public void init() {
        createBanner();
    }

    /**
     * The view is fully configured, listener included, before loadAd is called, so no load result
     * can arrive unobserved.
     */
    private void createBanner() {
        AdSize adSize = AdSize.BANNER;

        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(launcher);
        adView.setAdSize(adSize);
        adView.setAdUnitId(getAdId());
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerLoaded = false;
                // Detaches the view if an earlier load had attached it; removing a view that is
                // not a child of the layout does nothing.
                layout.removeView(adView);
            }

            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                if (adView.getParent() == null) { // a refresh loads again into the attached view
                    layout.addView(adView, AdParam.create());
                }
            }
        });
        adView.loadAd(adRequest);
    }

    public void removeView() {
        // Android lets only the UI thread change the view hierarchy, so the removal is posted
        // there.
        launcher.runOnUiThread(() -> {
            if (adView != null) {
                layout.removeView(adView);
                // destroy releases the ad view's resources, and clearing the field afterwards
                // turns a second removeView call into a no-op.
                adView.destroy();
                adView = null;
            }
        });
    }

    private String getAdId() {
        return launcher.getString(R.string.evoghosts_banner_admob);
    }
}
