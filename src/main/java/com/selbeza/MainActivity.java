/*
 * Builds the agent home screen: a toolbar, and a navigation drawer filled from the agent menu,
 * whose header shows the logged-in user's name and number. Each drawer item is mapped to a screen
 * class in a switch, and one shared startActivity call then opens that screen. Logout instead
 * clears the session through App, opens Login and finishes this activity. The drawer toggle is
 * attached last and synced, so the toolbar's menu icon matches the drawer state.
 */
package com.selbeza;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selbeza.AEPS.ActivityUserOnboard;
import com.selbeza.Model.User;
import com.selbeza.MoneyTransfer.ActivitySenderDetail;
import com.selbeza.MoneyTransfer.ActivitySenderReport;
import com.selbeza.Utility.App;

/**
 * The Agent's home: its drawer opens every agent service and report.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar mToolbar;
    NavigationView mNavigationView;
    DrawerLayout mDrawerLayout;
    private TextView nav_username, nav_reg_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mNavigationView = (NavigationView) findViewById(R.id.navigationView);
        // The menu is added in code, which lets the same activity_main layout serve another home
        // screen with a different drawer menu.
        mNavigationView.inflateMenu(R.menu.drawer_agent);

        View headerView = mNavigationView.getHeaderView(0);
        nav_username = (TextView) headerView.findViewById(R.id.nav_username);
        nav_reg_number = (TextView) headerView.findViewById(R.id.nav_reg_number);

        // The header text comes straight from the user that App.isLogin returns. getName and
        // getNumber are called on that user directly, so this screen expects a logged-in user by
        // the time it is created.
        User mUser = App.isLogin();
        nav_username.setText(mUser.getName());
        nav_reg_number.setText(mUser.getNumber());

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                mDrawerLayout.closeDrawers();
                // Set only by the cases listed in the switch below. The logout case returns before
                // it reaches the shared launch.
                Class<?> screen = null;
                switch (menuItem.getItemId()) {
                    case R.id.nav_mobile_recharge: screen = Activity_Mobile_Recharge.class; break;
                    case R.id.nav_roffer_recharge: screen = Activity_Mobile_Roffer_Recharge.class; break;
                    case R.id.nav_dth_recharge: screen = Avtivity_DTH_Recharge.class; break;
                    case R.id.nav_datacard_recharge: screen = Activity_Datacard_Recharge.class; break;
                    case R.id.nav_recharge_report: screen = Activity_Recharge_Report.class; break;
                    case R.id.nav_datewise_report: screen = Activity_Datewise_Recharge.class; break;
                    case R.id.nav_search_report: screen = Activity_Search_Report.class; break;
                    case R.id.nav_account_report: screen = Activity_Account_Report.class; break;
                    case R.id.nav_bill_report: screen = ActivityBillReport.class; break;
                    case R.id.nav_money_margin: screen = Activity_Money_Margin.class; break;
                    case R.id.nav_xpress: screen = MainActivityXpress.class; break;
                    case R.id.nav_cp_money_transfer: screen = CP_MT_Sender_Detail.class; break;
                    case R.id.nav_dmr_money_transfer: screen = ActivitySenderDetail.class; break;
                    case R.id.nav_dmr_report: screen = ActivitySenderReport.class; break;
                    case R.id.nav_aeps: screen = ActivityUserOnboard.class; break;
                    // The session is cleared before Login opens. finish removes this home from the
                    // back stack, so Back from Login does not return here.
                    case R.id.nav_logout:
                        App.logout();
                        startActivity(new Intent(MainActivity.this, Login.class));
                        finish();
                        return false;
                }
                // Every listed item except logout reaches this line and opens its screen on top of
                // this home, which stays underneath.
                startActivity(new Intent(MainActivity.this, screen));
                // Returning false leaves the tapped item unselected, so no drawer entry stays
                // highlighted after navigation.
                return false;
            }
        });

        // Both description strings are the app name; they serve as the accessibility text for
        // opening and closing the drawer. addDrawerListener lets the toggle follow drawer slides,
        // and syncState sets the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }
}
