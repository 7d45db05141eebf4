/* Stand-in for Google AdMob (com.google.android.gms.ads, not served by the registries): an ad service that is not rebuilt here. See README. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view: loading always succeeds. */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        listener = null;
    }
}
