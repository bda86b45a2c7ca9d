/*
 * Checks GST_v_GST under Robolectric. Amount and rate are typed into the two EditTexts, the add or
 * remove button is clicked, and the result views, toasts, clipboard and chooser intents are read
 * back. At 200 and 18 percent, GST is 200·0.18 = 36, split into C and S halves of 9 percent, 18
 * each, for a total of 236. Copy and send are checked against the last computed result, not
 * against what the fields hold when they are tapped.
 */
package com.taldevik.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GST_v_GSTTest {

    /**
     * This is the text copied after adding 18 percent to 200. The send test expects the same text
     * with each "= " written " =".
     */
    private static final String RESULT_200_AT_18 =
            " GST_v_GST CALCULATION \n Amount=200.0\n S GST_v_GST= 18.0\n C GST_v_GST= 18.0\n Total Amount=236.0";

    private GST_v_GST activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GST_v_GST.class).setup().get();
    }

    /**
     * Only sets the fields; nothing is computed until a button is clicked.
     */
    private void enter(String amount, String rate) {
        ((EditText) activity.findViewById(R.id.EDIT_INITIAL)).setText(amount);
        ((EditText) activity.findViewById(R.id.EDIT_GST_BOX)).setText(rate);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Share and send start their intent wrapped in a chooser. The started intent is
     * ACTION_CHOOSER, and the actual request sits in its EXTRA_INTENT.
     */
    private Intent chooserTarget() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void addShowsPartsNetGstAndTotal() {
        enter("200", "18");
        tap(R.id.BTN_ADD_GST);
        // I.GST shows the whole rate and amount (18.0 and 36.0), while C and S each show half (9.0
        // and 18.0).
        assertEquals(" I.GST_v_GST     18.0  36.0", text(R.id.TXT_I_GST));
        assertEquals(" C.GST_v_GST     9.0  18.0", text(R.id.TXT_C_GST));
        assertEquals(" S.GST_v_GST     9.0  18.0", text(R.id.TXT_S_GST));
        assertEquals("200.0", text(R.id.TXT_NET_AMOUNT));
        assertEquals("36.0", text(R.id.TXT_GST_AMOUNT));
        assertEquals("236.0", text(R.id.TXT_TOTAL_AMOUNT));
        // Adding also places one view into the banner container.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.FB_BANNER)).getChildCount());
    }

    @Test
    public void removeTakesTheIncludedGstOutAndDoesNothingWithoutTwoNumbers() {
        // A missing rate, then an amount of just ".", which is no number, must both leave the
        // total empty.
        enter("200", "");
        tap(R.id.BTN_REMOVE_GST);
        enter(".", "18");
        tap(R.id.BTN_REMOVE_GST);
        assertEquals("", text(R.id.TXT_TOTAL_AMOUNT));
        // 236 already includes 18 percent GST, so 236·100/118 = 200 is the net amount and 236 −
        // 200 = 36 is the GST.
        enter("236", "18");
        tap(R.id.BTN_REMOVE_GST);
        assertEquals("200.0", text(R.id.TXT_TOTAL_AMOUNT));
        assertEquals("36.0", text(R.id.TXT_GST_AMOUNT));
    }

    @Test
    public void addWithAnEmptyFieldAsksForIt() {
        enter("", "18");
        tap(R.id.BTN_ADD_GST);
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        // Each empty field gets its own toast, and no result is shown.
        enter("200", "");
        tap(R.id.BTN_ADD_GST);
        assertEquals("Please enter GST rate", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.TXT_TOTAL_AMOUNT));
    }

    @Test
    public void copyPutsTheLastResultOnTheClipboard() {
        enter("200", "18");
        tap(R.id.BTN_ADD_GST);
        // New figures are typed but not added, so the copy must still hold the result for 200.
        enter("1", "1");
        tap(R.id.IMG_CPY);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(RESULT_200_AT_18, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sendOffersTheLastResultThroughAChooser() {
        enter("200", "18");
        tap(R.id.BTN_ADD_GST);
        tap(R.id.IMG_SAVE);
        Intent send = chooserTarget();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(RESULT_200_AT_18.replace("= ", " ="), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareRecommendsTheAppThroughAChooser() {
        tap(R.id.IMG_SHARE);
        Intent share = chooserTarget();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is fixed apart from the package name appended to the store link.
        assertEquals("\nLet me recommend you GST Voice Calculator\n\nhttps://play.google.com/store/apps/details?"
                + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearEmptiesTheViews() {
        enter("200", "18");
        tap(R.id.BTN_ADD_GST);
        tap(R.id.IMG_CLEAR);
        // All eight views, the two inputs included, must read empty after a single clear.
        for (int id : new int[] {R.id.EDIT_INITIAL, R.id.EDIT_GST_BOX, R.id.TXT_I_GST, R.id.TXT_C_GST, R.id.TXT_S_GST,
                R.id.TXT_NET_AMOUNT, R.id.TXT_GST_AMOUNT, R.id.TXT_TOTAL_AMOUNT}) {
            assertEquals("", text(id));
        }
    }
}
