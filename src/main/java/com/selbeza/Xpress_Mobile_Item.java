/*
 * Shows two tiles, one opening the mobile recharge screen and the other the DTH recharge screen.
 * This menu stays on the back stack beneath either screen. The title is "DTH Recharge" for both
 * choices.
 */
package com.selbeza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

public class Xpress_Mobile_Item extends AppCompatActivity
{
    private LinearLayout lay_mobile;
    private LinearLayout lay_dth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xpress_mobile_item);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("DTH Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lay_mobile = (LinearLayout) findViewById(R.id.lay_mobile);
        lay_dth = (LinearLayout) findViewById(R.id.lay_dth);


        lay_mobile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Xpress_Mobile_Item.this,Acivity_Xpress_Mobile_Recharge.class));
            }
        });

        lay_dth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Xpress_Mobile_Item.this,Activity_Xpress_DTH_Recharge.class));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow is handled as Back, returning to the screen that opened this
        // menu.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
