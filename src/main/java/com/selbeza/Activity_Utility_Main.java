/*
 * Shows the utility menu as a three-column grid built from MenuItem.ITEMS.
 * UtilityItemRecyclerAdapter reports the tapped position through mListener, which maps positions 0
 * to 4 to the postpaid, electricity, gas, landline and bus-search screens.
 */
package com.selbeza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.selbeza.Adapter.UtilityItemRecyclerAdapter;
import com.selbeza.Bus.Bus_Search_Activity;
import com.selbeza.Model.MenuItem;

public class Activity_Utility_Main extends AppCompatActivity {



    private View view;
    private ViewPager viewPager;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 3;
    int count,curpage;



    /**
     * Callback the adapter uses to report which tile was tapped, by its index in the list.
     */
    public interface OnListFragmentInteractionListener {

        void onListFragmentInteraction(int position);
    }

    private OnListFragmentInteractionListener mListener = new OnListFragmentInteractionListener() {
        @Override
        public void onListFragmentInteraction(int position) {
            // Positions map by index into MenuItem.ITEMS, so reordering that list changes which
            // screen each tile opens; a position above 4 starts nothing.
            if (position == 0) {
                Intent intent = new Intent(Activity_Utility_Main.this, Activity_Xpress_Postpaid_Recharge.class);

                startActivity(intent);
            }


            if (position == 1) {
                Intent intent = new Intent(Activity_Utility_Main.this,  Activity_Elecricity_Bill.class);
                startActivity(intent);
            }
            if (position == 2) {
                Intent intent = new Intent(Activity_Utility_Main.this,  Activity_Gas_Bill.class);
                startActivity(intent);
            }
            if (position == 3) {
                Intent intent = new Intent(Activity_Utility_Main.this,  Activity_Landline_Recharge.class);
                startActivity(intent);
            }

            if (position == 4) {
                Intent intent = new Intent(Activity_Utility_Main.this,  Bus_Search_Activity.class);
                startActivity(intent);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Mobile Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rvMenu);
        // Three columns, taken from mColumnCount.
        mRecyclerView.setLayoutManager(new GridLayoutManager(Activity_Utility_Main.this, mColumnCount));
        mRecyclerView.setAdapter(new UtilityItemRecyclerAdapter(MenuItem.ITEMS, mListener));
        mRecyclerView.setFocusable(false);
    }


    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Up closes this screen the same way Back does; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }

}
