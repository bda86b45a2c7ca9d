/*
 * Launches GST_v_splash_screen the way the launcher would. It checks that both static
 * interstitials are loaded during onCreate, then advances the main looper past the two-second
 * delay. Finally it follows the started intent to GST_v_Start.
 */
package com.taldevik.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts the app from its launcher activity, as a user does. */
@RunWith(RobolectricTestRunner.class)
public class GST_v_splash_screenTest {

    @Test
    public void launchLoadsInterstitialsThenOpensStartScreen() {
        GST_v_splash_screen splash = Robolectric.buildActivity(GST_v_splash_screen.class).setup().get();
        // These are true at once because the InterstitialAd class used here marks itself loaded
        // inside loadAd().
        assertTrue(GST_v_splash_screen.interstitial.isAdLoaded());
        assertTrue(GST_v_splash_screen.fbinterstitialAd.isAdLoaded());

        // Three seconds covers SPLASH_DELAY of 2000 ms, so the posted runnable has started the
        // next screen and finished the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GST_v_Start.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building GST_v_Start from the captured intent checks that the requested screen actually
        // comes up with its start view shown.
        GST_v_Start start = Robolectric.buildActivity(GST_v_Start.class, next).setup().get();
        assertTrue(start.findViewById(R.id.start).isShown());
        System.out.println("Launched GST_v_splash_screen, then reached " + start.getLocalClassName());
    }
}
