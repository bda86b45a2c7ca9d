/*
 * Shows a menu screen with three image buttons that open calculator screens, plus a banner ad and
 * a native ad. onCreate wires the views, starts the banner load, shows the splash screen's static
 * interstitial if one exists, and calls loadFbNativeAd to fill the native slot. The native ad is
 * requested only when isOnline reports a connected network; otherwise its container is hidden.
 * When the ad arrives, FbNativeAdListener.onAdLoaded builds the ad view inside that container, and
 * onDestroy releases both ads. Going back, or opening two of the three screens, also shows the
 * splash screen's shared interstitial when it is set.
 */
package com.taldevik.voicecalculator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class GST_v_Catagory_page extends AppCompatActivity {

    /**
     * adViewLayout holds the inflated ad_unit view; nativeAdContainer is the slot it is added to
     * and the view registered for native ad taps.
     */
    private LinearLayout adViewLayout, nativeAdContainer;

    private AdView adView;

    /**
     * Stays null unless loadFbNativeAd runs while online, which is why onDestroy checks it.
     */
    private NativeAd nativeAd;

    ImageView simple, voice, gst_a;

    InterstitialAd fbinterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start__screen);

        simple = findViewById(R.id.simple_cal);
        voice = findViewById(R.id.voice_cal);
        gst_a = findViewById(R.id.gst_A);

//FACEBOOK BANNER

        LinearLayout bannerContainer = findViewById(R.id.fbbannertone);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        bannerContainer.addView(adView);
        adView.loadAd();

        // INTERSTITIAL

        if (GST_v_splash_screen.interstitial != null) {
            GST_v_splash_screen.interstitial.show();
        }

        simple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(GST_v_Catagory_page.this, GST_v_simple_calculator.class);
                startActivity(intent);
                // The new screen is requested first and the shared interstitial is shown after it;
                // the voice button below skips this step.
                if (GST_v_splash_screen.fbinterstitialAd != null) {
                    GST_v_splash_screen.fbinterstitialAd.show();
                }


            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(GST_v_Catagory_page.this, GST_v_MainActivity.class);
                startActivity(intent);

            }
        });
        gst_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GST_v_Catagory_page.this, GST_v_GST.class);
                startActivity(intent);
                if (GST_v_splash_screen.fbinterstitialAd != null) {
                    GST_v_splash_screen.fbinterstitialAd.show();
                }
            }
        });

        // Must be set before loadFbNativeAd, which uses this field in both branches and again in
        // the listener.
        nativeAdContainer = findViewById(R.id.start_native_ad_container_start);
        loadFbNativeAd();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner and, when one was loaded, the native ad, so neither holds this screen.
        adView.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null, or when the active network is not connected.
     */
    private boolean isOnline() {

        final ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }

    @Override
    public void onBackPressed() {

        // super finishes this screen, and GST_v_Start is then started, so back always leads there,
        // followed by the shared interstitial if set.
        super.onBackPressed();

        Intent intent = new Intent(GST_v_Catagory_page.this, GST_v_Start.class);
        startActivity(intent);
        if (GST_v_splash_screen.fbinterstitialAd != null) {
            GST_v_splash_screen.fbinterstitialAd.show();
        }

    }

    // FACEBOOK NATIVE ADS

    private void loadFbNativeAd() {
        // One load is tried per onCreate; offline, the slot is hidden and nativeAd stays null.
        if (isOnline()) {
            nativeAdContainer.setVisibility(View.VISIBLE);

            // INSTANTIATE A NATIVE AD OBJECT

            nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fbnative));

            // SET AD LISENTER

            nativeAd.setAdListener(new FbNativeAdListener());

            // LOAD AD INTO ADLISENTER

            nativeAd.loadAd();

        } else {
            Log.e("nativeAdContainer", "GONE");
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    // AD LISENTER CLASS

    class FbNativeAdListener implements AdListener {
        /**
         * On failure no view is added, so the container stays visible but empty.
         */
        @Override
        public void onError(Ad ad, AdError error) {
        }

        @Override
        public void onAdLoaded(final Ad ad) {

            // INFLATE ADVEIW LAYOUT

            adViewLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adViewLayout);

            // CREATE NATIVE AD VEIW CONTENT

            TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

            // SET THE NATIVE AD CONTENT

            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdMedia.setNativeAd(nativeAd);

            // PRAPER AD CHOICES VEIW

            LinearLayout nativeAdChoicesContainer = findViewById(R.id.ad_choices_container);

            AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            nativeAdChoicesContainer.addView(adChoicesView);

            // HANDLE FACEBOOK NATIVE AD CLICK

            Log.e("native_ad_container", "native_ad_container");

            List<View> clickableViews = new ArrayList<>();

            // Only the title and the call-to-action button take taps, while the container is
            // registered as the ad's view.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            Log.e("native_ad_container", "native_ad_container");

        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

}
