// Stand-in for the Audience Network SDK, which no registry here serves: an empty view for the ad's media.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, while the SDK shows the ad's image or video.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
