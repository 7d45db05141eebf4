/* Stand-in for Google AdMob (com.google.android.gms.ads, not served by the registries): an ad service that is not rebuilt here. See README. */
package com.google.android.gms.ads.initialization;

/**
 * In AdMob, AdapterStatus is an interface with getInitializationState; this class is built
 * directly and lacks that method.
 */
public class AdapterStatus {
    private final String description;
    private final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
