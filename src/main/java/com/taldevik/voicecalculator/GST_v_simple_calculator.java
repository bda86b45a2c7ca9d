/*
 * Reuses GST_v_MainActivity's keypad and evaluation. super.onCreate must run first so the layout
 * holding btnSpeak exists before it is hidden. voice(int) gets an empty body, and CalculatorTest
 * checks that no clip plays here.
 */
package com.taldevik.voicecalculator;

import android.os.Bundle;
import android.view.View;

/**
 * The voice calculator's keypad and evaluation without voice: no spoken clips and no microphone.
 */
public class GST_v_simple_calculator extends GST_v_MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnSpeak).setVisibility(View.GONE);
    }

    @Override
    public void voice(int key) {
    }
}
