// Stand-in for the Audience Network SDK, which no registry here serves: an empty view for the ad's choices icon.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * nativeAd and expandable are ignored here, unlike in the SDK.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
