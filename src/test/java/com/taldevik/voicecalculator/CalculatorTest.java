/*
 * Drives GST_v_MainActivity and GST_v_simple_calculator under Robolectric by tapping keys found by
 * their visible text. Each test then checks the expression view, the answer view, toasts and the
 * clips handed to MediaPlayer. setUp installs a media info provider that records every DataSource
 * in played and gives each clip 100 ms, so clip order and player release can be asserted. The
 * speech tests go through Robolectric's queue of started activities instead of a real recognizer.
 */
package com.taldevik.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Filled by the media info provider in the order the app hands clips to MediaPlayer. Tests
     * compare it with clip(...) values.
     */
    private final List<DataSource> played = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // MediaInfo(100, 0) makes each clip last 100 ms with no preparation delay, so idling the
        // main looper for one second plays a clip to completion.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // setup() runs the lifecycle through resume, so the keypad is laid out and clickable
        // before a test taps.
        activity = Robolectric.buildActivity(GST_v_MainActivity.class).setup().get();
    }

    /** Taps the key that shows this text: a Button, or the ImageView under a word. */
    private void tap(String... keys) {
        // Keys are tapped in the given order. A text that no view shows makes find return null,
        // and the tap then throws NullPointerException.
        for (String key : keys) {
            // A Button is clicked itself. Any other match is a label, and the first child of its
            // parent, the key's image, takes the click.
            View view = find(activity.getWindow().getDecorView(), key);
            (view instanceof Button ? view : ((ViewGroup) view.getParent()).getChildAt(0)).performClick();
        }
    }

    /**
     * Searches depth-first with children in index order and returns the first TextView, Buttons
     * included, whose whole text equals the key. Returns null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private DataSource clip(int rawId) {
        return DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + rawId);
    }

    @Test
    public void keysAppendSpeakAndEqualEvaluates() {
        // The × key writes a plain x into the expression, and = shows 7·8 as the double 56.0.
        // Every key, = included, plays its own clip.
        tap("7", "×", "8", "=");
        assertEquals("7x8", text(R.id.textView));
        assertEquals("56.0", text(R.id.answer));
        assertEquals(Arrays.asList(clip(R.raw.seven), clip(R.raw.multiply), clip(R.raw.eight), clip(R.raw.equals)), played);
    }

    @Test
    public void aFinishedClipsPlayerIsReleasedByTheNextKey() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects each player's shadow in creation order, so players.get(0)
        // is the player made for the 7 key.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tap("7");
        // One second is well past the 100 ms set in setUp, so the 7 clip has completed before 8 is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
        tap("8");
        // END is the state after release(), so tapping a new key frees the previous, finished
        // player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void powerFactorialAndSqrtRules() {
        // In each row the last element is the expected answer and the rest are keys. 2^0.5 is √2,
        // and ± makes the exponent −1, giving 0.5. ^ binds tighter than +, so 1+2^3 is 1+8 = 9.0,
        // and ! binds to its operand, so 3+4! is 3+24 = 27.0. √ takes its argument up to the
        // closing parenthesis.
        String[][] cases = {
                {"2", "^", "0", ".", "5", "=", "1.4142135623730951"},
                {"2", "^", "±", "1", "=", "0.5"},
                {"1", "+", "2", "^", "3", "=", "9.0"},
                {"2", "^", "3", "=", "8.0"},
                {"3", "+", "4", "!", "=", "27.0"},
                {"√", "9", ")", "=", "3.0"},
        };
        for (String[] keys : cases) {
            // AC between rows keeps one case's expression from running into the next.
            tap("AC");
            tap(Arrays.copyOf(keys, keys.length - 1));
            // The joined keys, for example 2^±1=, name the failing row in the assertion message.
            assertEquals(String.join("", keys), keys[keys.length - 1], text(R.id.answer));
        }
    }

    @Test
    public void badExpressionShowsToastAndKeepsAnswer() {
        // After 2+3= shows 5.0, a further + and = make the expression invalid. The toast appears
        // and the earlier answer stays.
        tap("2", "+", "3", "=", "+", "=");
        assertEquals("Invalid Expression", ShadowToast.getTextOfLatestToast());
        assertEquals("5.0", text(R.id.answer));
    }

    @Test
    public void deleteDropsLastCharacterAndClearEmptiesBoth() {
        tap("1", "2", "3", "DEL");
        assertEquals("12", text(R.id.textView));
        assertEquals("12", text(R.id.answer));
        tap("AC");
        assertEquals("", text(R.id.textView));
        assertEquals("", text(R.id.answer));
        // AC plays its own clip, the last one recorded.
        assertEquals(clip(R.raw.allclear), played.get(played.size() - 1));
    }

    @Test
    public void speechResultIsTurnedIntoAnExpressionAndEvaluated() {
        tap("Speak");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("six divided by two", "sixty by two")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("3.0", text(R.id.answer));
    }

    @Test
    public void speechWithoutRecognizerShowsToast() {
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent nothing resolves, as on a device without a recognizer. The app must answer
        // with the speech_not_supported toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap("Speak");
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simpleCalculatorEvaluatesWithoutClipOrMic() {
        activity = Robolectric.buildActivity(GST_v_simple_calculator.class).setup().get();
        // setUp already built GST_v_MainActivity, so clearing played lets the check below see only
        // this activity's clips.
        played.clear();
        tap("6", "÷", "2", "=");
        assertEquals("3.0", text(R.id.answer));
        assertTrue(played.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSpeak).getVisibility());
    }
}
