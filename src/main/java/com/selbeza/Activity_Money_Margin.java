/*
 * Shows the logged-in user's money margin slabs in a list. onCreate sets up the RecyclerView and
 * calls getData. getData blocks the screen with a progress dialog, posts the user's credentials
 * and parses the "data" array into MoneyMargin items. It then attaches an Adapter_Money_Margin
 * whose listener callbacks do nothing. The dialog is closed on network failure and after any
 * response.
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
import com.selbeza.Adapter.Adapter_Money_Margin;
import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.MoneyMargin;
import com.selbeza.Model.RechargeReport;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Activity_Money_Margin extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<MoneyMargin> arrreport;
    private Adapter_Money_Margin adapter;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private ProgressDialog mProg;

    public int currentPage = 1;
    public int totalPages;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_margin);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Money Margin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.rvMoneySlab);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // This replaces the LinearLayoutManager set just above. With mColumnCount at 1, the grid
        // shows a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests the slab list once per onCreate, using the logged-in user's credentials.
     */
    private void getData() {

        User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Money_Margin.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Activity_Money_Margin.this)
                .load("https://utility.paysite.example/dmrmobileapp/margin_slab?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        // On a failed request the dialog is closed and the list stays empty.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        if (jsonObject.get("data") != null) {

                            // The TypeToken keeps the generic type List<MoneyMargin> so Gson can
                            // build typed items from the array.
                            Type listType = new TypeToken<List<MoneyMargin>>() {
                            }.getType();
                            try {
                                JsonArray array = jsonObject.get("data").getAsJsonArray();
                                // The array is serialized back to a string and parsed. A shape
                                // mismatch throws JsonSyntaxException, which is only logged and
                                // leaves the list without an adapter.
                                arrreport = new Gson().fromJson(array.toString(), listType);

                                adapter = new Adapter_Money_Margin(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);
                            } catch (JsonSyntaxException err) {
                                err.printStackTrace();
                            }
                        } else {
                            // A response without "data" means no slabs, and an alert says so.
                            AppConstant.showAlert(Activity_Money_Margin.this, "No Data Available...");
                        }

                        JsonResponse.closeDialog(mProg);
                    }
                });
    }


    /**
     * Both callbacks are empty, so neither report event triggers anything on this screen.
     */
    private OnReportListener mListener = new OnReportListener() {
        @Override
        public void onReportItem(RechargeReport report) {
        }

        @Override
        public void onWatsapp(RechargeReport report, int position) {

        }
    };

}
