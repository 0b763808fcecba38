/*
 * Searches the recharge report for one mobile number. Tapping the Go view checks that a number was
 * typed and calls getData. getData posts the user's credentials plus that number to the same list
 * endpoint the recharge report uses, parses the "data" array into RechargeReport objects, and
 * shows them in a new Adapter_Home_Report. mListener's handlers are empty, so tapping a result or
 * its WhatsApp action does nothing here.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Home_Report;
import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.RechargeReport;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Activity_Search_Report extends AppCompatActivity {

    private ProgressDialog mProg;
    private static final String ARG_COLUMN_COUNT = "column-count";

    private TextView txt_go;
    private EditText txt_number;

    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private Adapter_Home_Report adapter;
    private ArrayList<RechargeReport> arrreport;
    public int currentPage = 1;
    public int totalPages;


    /**
     * Empty handlers, supplied only because the adapter takes a listener.
     */
    private OnReportListener mListener = new OnReportListener() {
        @Override
        public void onReportItem(RechargeReport item) {

        }

        @Override
        public void onWatsapp(RechargeReport rechargeReport, int position) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Search Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_number = (EditText) findViewById(R.id.txt_number);

        txt_go = (TextView) findViewById(R.id.txt_go);

        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; a value made of spaces passes and is sent as
                // typed.
                if (!txt_number.getText().toString().equals("")) {
                    getData();

                } else {

                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.rvRechargereport);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // use a linear layout manager

        recyclerView.setLayoutManager(mLayoutManager);


        // Replaces the linear manager set above; one grid column behaves as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        // Credentials come from the user that App.isLogin returns when Go is tapped.
        User user = App.isLogin();
        mProg = new ProgressDialog(Activity_Search_Report.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        // The non-cancelable modal dialog keeps Go from being tapped again until the callback
        // closes it.
        mProg.show();

        Ion.with(Activity_Search_Report.this)
                .load("https://payments.example/iphoneapp/getlist?")

                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("password", user.getPassword())
                .setBodyParameter("number", txt_number.getText().toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On failure the dialog is closed and the earlier results stay on screen
                        // without a message.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }


                        if (result.get("data") != null) {

                            // The anonymous TypeToken subclass keeps List<RechargeReport> past
                            // erasure, so Gson builds the right element type.
                            Type type = new TypeToken<List<RechargeReport>>() {
                            }.getType();

                            try {
                                JsonArray myData = result.get("data").getAsJsonArray();

                                // Each search replaces the previous result list and its adapter.
                                arrreport = new Gson().fromJson(myData.toString(), type);
                                adapter = new Adapter_Home_Report(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);

                            } catch (JsonSyntaxException e1) {
                                // Bad item data leaves the previous results shown; the dialog
                                // still closes below.
                                e1.printStackTrace();
                            }


                        } else {
                            // Shown when the response has no "data" key.
                            AppConstant.showAlert(Activity_Search_Report.this, "No Data Available...");
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });

    }
}
