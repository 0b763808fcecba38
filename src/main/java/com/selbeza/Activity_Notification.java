/*
 * Fetches the logged-in user's notifications and lists them in a RecyclerView. onCreate sets a
 * one-column grid layout and calls getData, which posts the user's credentials through Ion. The
 * "data" array in the reply is parsed by Gson into Notification objects, handed to a new
 * Adapter_Notification together with mListener, and set on the list. A reply without "data" shows
 * a no-data alert, and a request exception only closes the progress dialog.
 */
package com.selbeza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Interfaces.OnNotification;
import com.selbeza.Model.Notification;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Activity_Notification extends AppCompatActivity {

    private static final String ARG_COLUMN_COUNT = "column-count";

    private static final String WHATSSAP_APP_ID = "com.whatsapp";

    private RecyclerView recyclerView;

    private ProgressDialog mProg;
    private Adapter_Notification adapter;
    private ArrayList<Notification> arrreport;
    /**
     * One column makes the grid lay items out like a plain vertical list.
     */
    private int mColumnCount = 1;
    public int currentPage = 1, totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Recharge Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // rv
        recyclerView = (RecyclerView) findViewById(R.id.rvNotification);
        // set a LinearLayoutManager to handle Android
        // RecyclerView behavior
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Replaces the LinearLayoutManager set on the line before; a GridLayoutManager with one
        // span stacks items vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        getData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // load data

    private void getData() {

        final User user = App.isLogin();
        // dialog
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        // Not cancelable, so the screen stays blocked until the callback closes the dialog.
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://paygate.example/iphoneapp/getnotifications?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                if (result.get("data") != null) {


                    // TypeToken carries the generic List<Notification> type, so Gson builds
                    // Notification objects instead of generic maps.
                    final Type type = new TypeToken<List<Notification>>() {
                    }.getType();
                    try {

                        JsonArray arr = result.get("data").getAsJsonArray();


                        // Each call builds a new list and a new adapter, replacing any that were
                        // set before.
                        arrreport = new Gson().fromJson(arr.toString(), type);

                        adapter = new Adapter_Notification(recyclerView, arrreport, mListener);
                        recyclerView.setAdapter(adapter);

                    } catch (JsonSyntaxException ex) {
                        // On a parse failure the error is only logged; the list keeps whatever
                        // adapter it already had.
                        ex.printStackTrace();


                    }
                } else {
                    AppConstant.showAlert(Activity_Notification.this, "No Data Available...");
                }

                // Runs after both branches, so the dialog closes whether or not data arrived.
                JsonResponse.closeDialog(mProg);
            }
        });
    }

    /**
     * Given to every adapter built in getData; onNotificationItem has no body, so item callbacks
     * take no action.
     */
    private OnNotification mListener = new OnNotification() {
        @Override
        public void onNotificationItem(Notification item) {

        }


    };
}
