// Stand-in for the Audience Network SDK, which no registry here serves: loading only marks the ad loaded, nothing
// is fetched and showing displays nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        // The SDK may fail or finish later, but here isAdLoaded() is true as soon as loadAd()
        // returns.
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        return loaded;
    }
}
