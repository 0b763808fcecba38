/*
 * Builds the non-agent home on the shared activity_main layout. The drawer gets the distributor
 * menu, its header shows the logged-in user's name and number, and the content area is filled with
 * Fragment_home_Distributor. The drawer acts on only two items: one opens MainActivityXpress, the
 * other logs out to Login. Any other item just closes the drawer.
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

import com.selbeza.Fragments.Fragment_home_Distributor;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;

/**
 * Home of every user who is not an Agent: the distributor home, and a drawer to the Xpress portal
 * and to log out.
 */
public class MainActivity2 extends AppCompatActivity {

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
        mNavigationView.inflateMenu(R.menu.drawer_distributor);

        View headerView = mNavigationView.getHeaderView(0);
        nav_username = (TextView) headerView.findViewById(R.id.nav_username);
        nav_reg_number = (TextView) headerView.findViewById(R.id.nav_reg_number);

        User mUser = App.isLogin();
        nav_username.setText(mUser.getName());
        nav_reg_number.setText(mUser.getNumber());

        // replace puts a new distributor home into containerView. This runs on every onCreate,
        // including recreation, so a recreated activity swaps a fresh fragment over the restored
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new Fragment_home_Distributor()).commit();

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                mDrawerLayout.closeDrawers();
                // These are two separate checks rather than a switch. The ids differ, so at most
                // one of them matches a given item.
                if (menuItem.getItemId() == R.id.nav_xpress) {
                    startActivity(new Intent(MainActivity2.this, MainActivityXpress.class));
                }
                if (menuItem.getItemId() == R.id.nav_logout) {
                    App.logout();
                    startActivity(new Intent(MainActivity2.this, Login.class));
                    finish();
                }
                return false;
            }
        });

        // The toggle ties the toolbar icon to the drawer, and syncState sets the icon to the
        // drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }
}
