/* Stand-in for Google AdMob (com.google.android.gms.ads, not served by the registries): an ad service that is not rebuilt here. See README. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus status = new AdapterStatus("stand-in adapter ready", 0);
        listener.onInitializationComplete(() -> Collections.singletonMap("StandInAdapter", status));
    }
}
