// Stand-in for the Audience Network SDK, which no registry here serves: nothing is fetched; loadAd() reports the
// ad loaded at once with plain placeholder texts, so the app's own ad code runs.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Runs synchronously and never calls onError, unlike the SDK, which loads over the network
        // and may report an error.
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return "Ad title";
    }

    public String getAdSocialContext() {
        return "Ad social context";
    }

    public String getAdBody() {
        return "Ad body";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void destroy() {
    }
}
