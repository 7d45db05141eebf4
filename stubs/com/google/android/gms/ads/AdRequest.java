/* Stand-in for Google AdMob (com.google.android.gms.ads, not served by the registries): an ad service that is not rebuilt here. See README. */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * This builder takes no settings; the real one has setters before build.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
