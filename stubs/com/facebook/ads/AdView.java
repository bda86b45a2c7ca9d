// Stand-in for the Audience Network SDK, which no registry here serves: an empty banner view, nothing fetched.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty here, while the SDK fetches and shows a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
