/*
 * Shows the logged-in user's commission plan as a scrolling list. onCreate sets up the toolbar and
 * the RecyclerView and then calls getData. getData posts the stored user id and password to the
 * commission-plan endpoint while a non-cancelable progress dialog blocks the screen. The callback
 * parses the response's data array with Gson into CommisionList items and hands them, with
 * mListener, to a new Adapter_Xpress_Commission. The dialog is closed on the error return and
 * again at the end of the normal path.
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
import com.selbeza.Adapter.Adapter_Xpress_Commission;
import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.CommisionList;
import com.selbeza.Model.RechargeReport;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Activity_Xpress_Commission extends AppCompatActivity {
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private Adapter_Xpress_Commission adapter;
    private RecyclerView recyclerView;

    private ProgressDialog mProg;

    /**
     * Replaced as a whole each time getData's callback parses a data array; it is never appended
     * to.
     */
    private ArrayList<CommisionList> arrreport;
    public int currentPage = 1;
    public int totalPages;
    /**
     * Passed to the adapter as its item callback; both handlers have empty bodies, so item taps do
     * nothing on this screen.
     */
    private OnReportListener mListener = new OnReportListener() {
        @Override
        public void onReportItem(RechargeReport item) {

        }

        @Override
        public void onWatsapp(RechargeReport item, int position) {

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xpress_commision);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle("Money Margin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.rvXpressComm);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This grid manager replaces the linear one set just above; with mColumnCount at 1 it lays
        // the items out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        getData();
    }

        /**
         * Maps the toolbar's up arrow (android.R.id.home) to back navigation, then still lets the
         * superclass see the item.
         */
        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
            }

            return super.onOptionsItemSelected(item);
        }


    private void getData() {
        // The credentials posted below come from the User that App.isLogin returns.
        User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Xpress_Commission.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

            Ion.with(this)
                    .load("https://utility.rechargehub.example/dmrmobileapp/getcommissionplan?")
                    .setBodyParameter("username", user.getUserid())
                    .setBodyParameter("pwd", user.getPassword())


                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // On a request failure the dialog is closed and the method returns
                            // with no message, so the list keeps whatever adapter it had before.
                            if (e != null) {
                                JsonResponse.closeDialog(mProg);
                                return;
                            }
                            // A response with no data member falls to the "No Data Available"
                            // alert; one with it is read as an array of CommisionList.
                            if (result.get("data") != null) {


                                // The anonymous TypeToken subclass captures the generic
                                // List<CommisionList> type, so Gson builds typed CommisionList
                                // elements rather than untyped maps.
                                Type listType = new TypeToken<List<CommisionList>>() {
                                }.getType();

                                try {
                                    JsonArray data = result.get("data").getAsJsonArray();
                                    arrreport = new Gson().fromJson(data.toString(), listType);
                                    adapter = new Adapter_Xpress_Commission(recyclerView, arrreport, mListener);
                                    recyclerView.setAdapter(adapter);

                                } catch (JsonSyntaxException e1) {
                                    // A malformed array is only logged: no adapter is set, and the
                                    // dialog is still closed below.
                                    e1.printStackTrace();
                                }


                            }
                            else {
                                AppConstant.showAlert(Activity_Xpress_Commission.this, "No Data Available...");
                            }

                            JsonResponse.closeDialog(mProg);

                        }
                    });
    }
}
