/*
 * Computes GST on an entered amount at an entered percent rate, either adding it to a net amount
 * or taking it out of an amount that already includes it, and shows the integrated rate and tax
 * with central and state halves. Both calculate handlers write the shared float fields amount,
 * gstamount, totalamount and gstrate. The copy and send handlers read those fields rather than the
 * views, so they report the last successful calculation, or zeros before any. Clear empties the
 * views only, and the fields keep their values.
 */
package com.taldevik.voicecalculator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

public class GST_v_GST extends AppCompatActivity {

    /**
     * edittext takes the amount and edit_text2 the GST rate in percent.
     */
    EditText edittext, edit_text2;
    Button btn_add_gst, btn_remove_gst;
    ImageView img_clear, img_cpy, img_save, img_share;
    private AdView adView;

    /**
     * Written by the two calculate handlers and read by copy and send; float fields start at 0 and
     * clear does not reset them.
     */
    float amount, gstamount, totalamount, gstrate;
    TextView  txt_i_gst, txt_c_gst, txt_s_gst, netamountresult, GST_amountresult, total_amountresult;
    InterstitialAd fbinterstitialAd;
    @Override
       protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst);

        edittext = findViewById(R.id.EDIT_INITIAL);
        edit_text2 = findViewById(R.id.EDIT_GST_BOX);

        btn_add_gst = findViewById(R.id.BTN_ADD_GST);
        btn_remove_gst = findViewById(R.id.BTN_REMOVE_GST);

        img_clear = findViewById(R.id.IMG_CLEAR);
        img_cpy = findViewById(R.id.IMG_CPY);
        img_save = findViewById(R.id.IMG_SAVE);
        img_share = findViewById(R.id.IMG_SHARE);

        txt_i_gst = findViewById(R.id.TXT_I_GST);
        txt_c_gst = findViewById(R.id.TXT_C_GST);
        txt_s_gst = findViewById(R.id.TXT_S_GST);

        netamountresult = findViewById(R.id.TXT_NET_AMOUNT);
        GST_amountresult = findViewById(R.id.TXT_GST_AMOUNT);
        total_amountresult = findViewById(R.id.TXT_TOTAL_AMOUNT);


        edittext.requestFocus();
        LinearLayout adContainer = findViewById(R.id.FB_BANNER);
        // A 320x50 banner ad uses the unit id from the fb_banner string resource, is added to the
        // FB_BANNER container and then loaded.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adContainer.addView(adView);
        adView.loadAd();

        btn_add_gst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only the empty string counts as missing here; a field holding only spaces goes
                 // on to parseFloat and fails there.
                 String str=edittext.getText().toString();
                // An empty amount is caught here; an empty rate makes parseFloat throw, and the
                // catch below shows the rate message.
                if (str.equals("")) {

                    Toast.makeText(GST_v_GST.this, "Please enter amount", Toast.LENGTH_SHORT).show();

                } else {
                        try {
                            amount = Float.parseFloat(edittext.getText().toString());
                            gstrate = Float.parseFloat(edit_text2.getText().toString());


                            // GST is the rate's share of the net amount: 200 at 18 gives 36, so
                            // the total is 236.
                            gstamount = (amount * gstrate) / 100;
                            totalamount = (amount + gstamount);


                            // The integrated row shows the full rate and tax; the central and
                            // state rows each get half, so 18 and 36 show as 9.0 and 18.0.
                            txt_i_gst.setText(" I.GST_v_GST" + "     " + gstrate + "  " + gstamount);
                            txt_c_gst.setText(" C.GST_v_GST" + "     " + (gstrate / 2) + "  " + (gstamount / 2));
                            txt_s_gst.setText(" S.GST_v_GST" + "     " + (gstrate / 2) + "  " + (gstamount / 2));
                            // Concatenating with "" turns each float into text such as "236.0".
                            total_amountresult.setText("" + totalamount);
                            netamountresult.setText("" + amount);
                            GST_amountresult.setText("" + gstamount);
                        }
                        catch (Exception e){
                            // Any exception from either parse ends here, so an amount that isn't a
                            // number also shows the rate message.
                            Toast.makeText(GST_v_GST.this, "Please enter GST rate", Toast.LENGTH_SHORT).show();

                        }
                    }



            }

        });

        btn_remove_gst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String str=edittext.getText().toString();
                String gst_rate = edit_text2.getText().toString();
                // Both fields must hold numbers, or the tap does nothing: an empty field is skipped
                // here, and one that doesn't parse, such as ".", ends in the catch below.
                if (!str.equals("") && !gst_rate.equals("")) {
                    try {
                        amount = Float.parseFloat(edittext.getText().toString());
                        gstrate = Float.parseFloat(edit_text2.getText().toString());


                        // The entered amount includes the GST, so the GST is its rate's share of 100
                        // plus the rate: 236 at 18 holds 36, so the total is 200.
                        gstamount = (amount * gstrate) / (100 + gstrate);
                        // Here the total is the amount before tax: 236 less its 36 gives 200. The
                        // net view shows the entered gross amount and the total view shows the
                        // amount with GST removed.
                        totalamount = (amount - gstamount);


                        txt_i_gst.setText(" I.GST_v_GST" + "     " + gstrate + "  " + gstamount);
                        txt_c_gst.setText(" C.GST_v_GST" + "     " + (gstrate / 2) + "  " + (gstamount / 2));
                        txt_s_gst.setText(" S.GST_v_GST" + "     " + (gstrate / 2) + "  " + (gstamount / 2));
                        total_amountresult.setText("" + totalamount);
                        netamountresult.setText("" + amount);
                        GST_amountresult.setText("" + gstamount);
                    }
                    catch (NumberFormatException e){
                    }
                }





            }

        });

        img_cpy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The clipboard text is built from the shared fields, so edits made to the inputs
                // since the last calculation are not reflected.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("GST_v_GST CALCULATOR \n"," GST_v_GST CALCULATION \n Amount="+ amount +"\n S GST_v_GST= "+gstamount /2 +"\n C GST_v_GST= "+gstamount /2 +"\n Total Amount="+ totalamount);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "img_cpy successfully", Toast.LENGTH_LONG).show();


            }

        });


        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The same summary as the copy handler is offered to any app that accepts
                    // plain-text ACTION_SEND, through a chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Best GST_v_GST Calculator");
                    intent.putExtra(Intent.EXTRA_TEXT, " GST_v_GST CALCULATION \n Amount="+ amount +"\n S GST_v_GST ="+gstamount /2 +"\n C GST_v_GST ="+gstamount /2 +"\n Total Amount="+ totalamount);
                    startActivity(Intent.createChooser(intent, "choose one"));
                    Toast.makeText(getApplicationContext(), "saved successfully", Toast.LENGTH_LONG).show();
                }
                catch (Exception e){
                }

            }
        });

        // The shared float fields are left as they were, so copying or sending after a clear still
        // gives the previous results.
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                edittext.setText("");
                edit_text2.setText("");
                txt_i_gst.setText("");
                txt_c_gst.setText("");
                txt_s_gst.setText("");
                total_amountresult.setText("");
                netamountresult.setText("");
                GST_amountresult.setText("");
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Sends a plain-text recommendation whose store address is built from
                    // getPackageName(), through a chooser; failures to start it are ignored.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Best GST Voice Calculator");
                    intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you GST Voice Calculator" + "\n" + "\n" + "https://play.google.com/store/apps/details?" + getPackageName());
                    startActivity(Intent.createChooser(intent, "choose one"));
                }
                catch (Exception e){}
            }
        });

    }
}
