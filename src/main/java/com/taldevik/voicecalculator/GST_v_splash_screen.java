/*
 * Launcher screen that creates two Audience Network interstitials and starts loading them. They
 * are kept in public static fields so later screens can show them. After SPLASH_DELAY milliseconds
 * (2000, two seconds) a posted runnable opens GST_v_Start and finishes this activity.
 */
package com.taldevik.voicecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

/**
 * Launcher screen: loads the two interstitial ads that the other screens show, then opens the start screen.
 */
public class GST_v_splash_screen extends AppCompatActivity {

    private static final int SPLASH_DELAY = 2000;

    public static InterstitialAd interstitial, fbinterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The application context is passed because the ads outlive this activity in static fields
        // after finish().
        interstitial = new InterstitialAd(getApplicationContext(), getString(R.string.interstitial));
        interstitial.loadAd();
        fbinterstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fbinterstitial));
        fbinterstitialAd.loadAd();

        // The Handler posts to the main looper of this thread. The runnable is never removed, so
        // it still fires if the user leaves within the two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(GST_v_splash_screen.this, GST_v_Start.class));
                // finish() takes the splash off the back stack, so back from GST_v_Start never
                // returns here.
                finish();
            }
        }, SPLASH_DELAY);
    }
}
