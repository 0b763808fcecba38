/*
 * Lists the logged-in user's recharge history. onCreate sets up the toolbar and RecyclerView, then
 * calls getData. getData posts the user's id and password to the report endpoint with Ion, turns
 * the response's "data" array into RechargeReport objects with Gson, and installs a fresh
 * Adapter_Home_Report. The adapter reports taps back through mListener, which either opens the
 * invoice screen for an item or shares a text summary of it through WhatsApp. Any menu item other
 * than Up reloads the list; each load creates mProg, and that load's callback closes it.
 */
package com.selbeza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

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

public class Activity_Recharge_Report extends AppCompatActivity {

    /**
     * Rebuilt by every getData call and non-cancelable, so it stays up until the request's
     * callback closes it.
     */
    private ProgressDialog mProg;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final int MENU_SETTINGS = Menu.FIRST;

    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private Adapter_Home_Report adapter;
    private ArrayList<RechargeReport> arrreport;
    public int currentPage = 1;
    public int totalPages;
    MenuItem menuItem;

    private static final String WHATSSAP_APP_ID = "com.whatsapp";


    /**
     * Passed to every adapter that getData creates, so taps keep working after a reload.
     */
    private OnReportListener mListener = new OnReportListener() {
        @Override
        public void onReportItem(RechargeReport item) {
            // Copies five fields of the tapped report into extras; any key renamed here must also
            // be renamed where Activity_Invoice reads it.
            startActivity(new Intent(Activity_Recharge_Report.this, Activity_Invoice.class).putExtra("trans_id", item.getTrans_id())
                    .putExtra("number", item.getMobile()).putExtra("operator", item.getOperator())
                    .putExtra("amount", item.getAmount()).putExtra("date", item.getRecDate()));
        }

        @Override
        public void onWatsapp(RechargeReport rechargeReport, int position) {
            // Reads the current user again and joins five "Key = value" pairs with a comma and
            // newline, giving text such as "UserId = u1,\nOperator = OP1,\n..." that ends with the
            // status and no trailing comma.
            String details = "UserId = "+App.isLogin().getUserid()+",\nOperator = "+rechargeReport.getOperator()+",\nNumber = "+rechargeReport.getMobile()+",\nAmount = "+rechargeReport.getAmount()+",\nStatus = "+rechargeReport.getStatus();
            String message = details.trim();
            String phone = "5550100100";
            openChatWithPhone(Activity_Recharge_Report.this, phone, message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Recharge Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.rvRechargereport);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // use a linear layout manager

        recyclerView.setLayoutManager(mLayoutManager);


        // Replaces the linear manager set just above; a grid with one column lays the rows out
        // like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));

        // Runs on every creation, so a rotation that recreates the activity also fetches the
        // report again.
        getData();
    }


    /**
     * Sends the message as plain text with ACTION_SEND, limited by setPackage to WhatsApp so no
     * app chooser appears; if that app is missing, startActivity throws, the exception is logged
     * and the user sees nothing.
     */
    public static final void openChatWithPhone(Context context, String phone, String message) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.setPackage(WHATSSAP_APP_ID);
            context.startActivity(sendIntent);

        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than Up, including all items of the refresh menu, reloads the report.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            getData();
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Kept as a protected method so a subclass can point getData at another endpoint.
     */
    protected String reportUrl() {
        return "https://payments.example/iphoneapp/getlist?";
    }

    private void getData() {

        // Both credentials go in the form body on each load, taken from whichever user App.isLogin
        // returns at that moment.
        User user = App.isLogin();
        mProg = new ProgressDialog(Activity_Recharge_Report.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        // Ion delivers the callback on the main thread, which is why the callback can set the
        // RecyclerView's adapter directly.
        Ion.with(Activity_Recharge_Report.this)
                .load(reportUrl())

                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("password", user.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On a network or parse failure the dialog is closed and the previous list
                        // stays, with no message shown.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }


                        if (result.get("data") != null) {

                            // The anonymous subclass keeps the generic List<RechargeReport> type
                            // past erasure, so Gson builds RechargeReport elements.
                            Type type = new TypeToken<List<RechargeReport>>() {
                            }.getType();

                            try {
                                JsonArray myData = result.get("data").getAsJsonArray();

                                // Gson creates an ArrayList for a List type, which lets the result
                                // be stored in an ArrayList field.
                                arrreport = new Gson().fromJson(myData.toString(), type);
                                adapter = new Adapter_Home_Report(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);

                            } catch (JsonSyntaxException e1) {
                                // A malformed item leaves the old list in place; the dialog is
                                // still closed below.
                                e1.printStackTrace();
                            }


                        } else {
                            AppConstant.showAlert(Activity_Recharge_Report.this, "No Data Available...");
                        }
                        // Closes the dialog after both the success branch and the no-data branch.
                        JsonResponse.closeDialog(mProg);
                    }
                });

    }

}
