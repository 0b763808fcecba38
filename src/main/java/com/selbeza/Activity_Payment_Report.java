/*
 * Shows the logged-in user's payment request history. onCreate sets up the toolbar and a
 * one-column RecyclerView, then getData posts the stored user id and password to the history
 * endpoint behind a blocking progress dialog. The response's "data" array is parsed with Gson into
 * PaymentReport objects and given to Adapter_Payment_Report, and a missing array shows a "No Data
 * Available" alert instead. The list stays empty until that callback runs.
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
import com.selbeza.Adapter.Adapter_Payment_Report;
import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.PaymentReport;
import com.selbeza.Model.RechargeReport;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Activity_Payment_Report extends AppCompatActivity {

    private static final String ARG_COLUMN_COUNT = "column-count";
    public int totalPages;
    private Adapter_Payment_Report adapter;
    private RecyclerView recyclerView;
    private ArrayList<PaymentReport> arrreport;
    private ProgressDialog mProg;
    private int mColumnCount = 1;

    public int currentPage = 1;

    /**
     * Listener passed to the adapter; both callbacks are empty, so item and share actions do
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
        setContentView(R.layout.activity_payment_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payment Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        recyclerView = (RecyclerView) findViewById(R.id.rvPaymentreport);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        // With mColumnCount at 1, this grid manager replaces the linear one set just above and
        // lays items out in one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext() , mColumnCount));

        // The fetch starts as soon as the views exist; the RecyclerView has no adapter until the
        // callback sets one.
        getData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    private void getData() {

        // Credentials come from the stored login and are sent in the body of every request.
        final User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Payment_Report.this);
        mProg.setMessage("Loading...");
        // Not cancelable, so the screen stays blocked until closeDialog runs in the callback.
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Activity_Payment_Report.this).load("https://paysvc.example/iphoneapp/getPayReqHIstory?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // On a network or parse error the dialog is closed with no message to the user.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                if(result.get("data") != null){

                    // The TypeToken keeps the generic List<PaymentReport> type, which a plain
                    // class literal would lose to erasure.
                    final Type listType = new TypeToken<List<PaymentReport>>() {}.getType();

                    try {

                        // Expects "data" to be a JSON array; Gson then maps each element to one
                        // PaymentReport.
                        JsonArray data = result.get("data").getAsJsonArray();

                        arrreport = new Gson().fromJson(data.toString(), listType);
                        adapter = new Adapter_Payment_Report(recyclerView, arrreport,mListener);
                        recyclerView.setAdapter(adapter);

                    } catch (JsonSyntaxException e2) {
                        // A mapping error is only printed, so the list is left without an adapter.
                        e2.printStackTrace();
                    }

                }
                else{
                    AppConstant.showAlert(Activity_Payment_Report.this,"No Data Available..." );
                }

                // Reached after both parsing and the no-data alert, so the dialog closes on either
                // path.
                JsonResponse.closeDialog(mProg);

            }
        });


    }

}
