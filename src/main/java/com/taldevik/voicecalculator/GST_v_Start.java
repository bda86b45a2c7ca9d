/*
 * Shows the start screen. A tap on the start image opens GST_v_Catagory_page, and back opens
 * GST_v_ExitActivity. The click listener is set in onCreate right after setContentView, because
 * findViewById needs the inflated layout. onBackPressed lets the default back handling run first
 * and then starts the exit screen, so one press does both.
 */
package com.taldevik.voicecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Start screen: its button opens the menu; back opens the exit screen.
 */
public class GST_v_Start extends AppCompatActivity {

    ImageView start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GST_v_Start.this, GST_v_Catagory_page.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(GST_v_Start.this, GST_v_ExitActivity.class));
    }
}
