/*
 * Fills the whole screen with one text view reading "Coming Soon...", built in code with no layout
 * resource.
 */
package com.selbeza.Bus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Bus_Search_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView comingSoon = new TextView(this);
        comingSoon.setText("Coming Soon...");
        setContentView(comingSoon);
    }
}
