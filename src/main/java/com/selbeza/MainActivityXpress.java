/*
 * Hosts the Xpress section's drawer navigation. The drawer header shows the logged-in user's name
 * and number, and one fragment at a time fills the content container. The user type picks the
 * agent or the distributor home fragment, both at start and when Home is chosen. Report swaps in
 * the report fragment and Margin opens a separate activity. Back Home opens the main screen that
 * matches the user type and finishes this one.
 */
package com.selbeza;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selbeza.Fragments.Fragment_home_xpress;
import com.selbeza.Fragments.Fragment_home_xpress_dist;
import com.selbeza.Fragments.Fragment_xpress_Report;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;

public class MainActivityXpress extends AppCompatActivity
{
    private static final int INTERNET = 100;
    private static final int PERMISSION_REQUEST_CODE = 1;

    Toolbar mToolbar;
    NavigationView mNavigationView;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    DrawerLayout mDrawerLayout;
    private TextView nav_username, nav_reg_number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_xpress);


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayoutxpress);
        mNavigationView = (NavigationView) findViewById(R.id.shitstuffxpress);

        // Index 0 is the navigation view's first header. The name and number views are looked up
        // inside it rather than in the activity layout.
        View headerView = mNavigationView.getHeaderView(0);
        nav_username = (TextView) headerView.findViewById(R.id.nav_username);
        nav_reg_number = (TextView) headerView.findViewById(R.id.nav_reg_number);


        // Only the bold face is assigned to a variable, and it is applied to both header lines.
        Typeface.createFromAsset(getAssets(), "quicksand_regular.otf");
        Typeface quicksand_bold =
                Typeface.createFromAsset(getAssets(), "quicksand_bold.otf");


        // Declared final so the drawer listener can read it. The type is compared with "Agent"
        // case-sensitively, so any other value, including another casing, gets the distributor
        // screens.
        final User mUser = App.isLogin();
        nav_username.setText(mUser.getName().toString());
        nav_username.setTypeface(quicksand_bold);
        nav_reg_number.setText(mUser.getNumber().toString());
        nav_reg_number.setTypeface(quicksand_bold);

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        //Agents get the agent home screen, all other users the distributor home screen.
        if (mUser.getType().equals("Agent")) {
            // replace removes whatever fragment the container held. The transaction is not added
            // to the back stack, so Back leaves the activity rather than restoring an earlier
            // fragment.
            mFragmentTransaction.replace(R.id.containerView, new Fragment_home_xpress()).commit();
        }
        else
        {
            mFragmentTransaction.replace(R.id.containerView, new Fragment_home_xpress_dist()).commit();
        }

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer closes first for every item, including Back Home and Margin.
                mDrawerLayout.closeDrawers();
                if (menuItem.getItemId() == R.id.nav_item_home) {
                    if (mUser.getType().equals("Agent")) {
                        mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_home_xpress()).commit();
                    } else {
                        mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_home_xpress_dist()).commit();
                    }
                }
                if (menuItem.getItemId() == R.id.nav_item_report)
                {
                    mFragmentManager.beginTransaction().replace(R.id.containerView, new Fragment_xpress_Report()).commit();
                }
                if (menuItem.getItemId() == R.id.nav_item_margin)
                {
                    startActivity(new Intent(MainActivityXpress.this, Activity_Money_Margin.class));
                }


                if (menuItem.getItemId() == R.id.nav_item_backhome)
                {
                    if (mUser.getType().equals("Agent"))
                    {
                        startActivity(new Intent(MainActivityXpress.this,MainActivity.class));
                        // Finishing here removes the Xpress screen, so Back from the main screen
                        // does not return to it.
                        finish();
                    }
                    else
                    {
                        startActivity(new Intent(MainActivityXpress.this,MainActivity2.class));
                        finish();
                    }
                }
                // Returning false means NavigationView does not mark the tapped item as selected.
                return false;
            }
        });

        // The same string serves as both the open and the close description.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);

        // The toggle must be a drawer listener for its icon to follow the drawer. syncState then
        // sets the icon to match the drawer's current state, and the listener added below receives
        // events alongside the toggle.
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                //Called when a drawer's position changes.
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                // The returned user is not stored, so the header keeps the name and number set in
                // onCreate.
                App.isLogin();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //Called when a drawer has settled in a completely closed state.
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //Called when the drawer motion state changes.
            }
        });

    }
}
