/*
 * Loads and lists the money-transfer transactions of the sender whose id arrives in the "arg"
 * extra. onCreate sets up the toolbar and list, then getData posts the logged-in user's
 * credentials and the sender id to the report endpoint. The "TransDetails" array inside "data" is
 * parsed into TransDetails objects and handed to the adapter together with mListener. When the
 * adapter reports a row through mListener, the receiver-list screen opens carrying that row's
 * agent transaction id and the same sender id. A non-cancelable progress dialog covers the screen
 * until the request callback closes it.
 */
package com.selbeza;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.selbeza.Adapter.Adapter_Reinitiate_report;
import com.selbeza.Interfaces.OnReinitiateListner;
import com.selbeza.Model.TransDetails;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CP_MT_Reinitiate_Report extends AppCompatActivity {
    private static final String ARG_COLUMN_COUNT = "column-count";
    private ProgressDialog mProg;
    public int totalPages;
    public int currentPage = 1;
    private RecyclerView recyclerView;
    private ArrayList<TransDetails> arrreport;
    private int mColumnCount = 1;
    private Adapter_Reinitiate_report adapter;


    private String senderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_mt_reinitiate_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Money Transfer Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent=getIntent();
        if (intent!=null){
            // CP_MT_Sender_Detail puts the sender's mobile number under "arg"; it must be read
            // here before getData runs, because it is sent in the request and forwarded by
            // mListener.
            senderid=intent.getStringExtra("arg").toString();
        }
        recyclerView = (RecyclerView) findViewById(R.id.rvMoneyreport);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This grid manager replaces the linear one set just above; with mColumnCount at 1 the
        // rows still stack in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        getData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passed to each adapter built in getData, which calls onReinitiateItem with the TransDetails
     * of the chosen row.
     */
    private OnReinitiateListner mListener = new OnReinitiateListner() {
        @Override
        public void onReinitiateItem(TransDetails details) {
            Intent intent=new Intent(CP_MT_Reinitiate_Report.this,CP_MT_Reinitiate_Receiver_List.class);
            intent.putExtra("transactionid",details.getAgentTransId());
            intent.putExtra("senderid",senderid);
            startActivity(intent);
        }
    };

    private void  getData(){
        User user= App.isLogin();
        mProg = new ProgressDialog(CP_MT_Reinitiate_Report.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        // The dialog cannot be dismissed by the user, so only the request callback can close it.
        mProg.show();

        Ion.with(CP_MT_Reinitiate_Report.this)
                .load("https://utility.mtservice.example/cp_dmrmobileapp/getMTReport/getLiveReport?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("password",user.getPassword())
                .setBodyParameter("senderid",senderid)
        .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject json) {
                // On a network or parse failure the dialog is closed and nothing else happens, so
                // the list stays empty with no message.
                if(e!=null){
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                if (json.get("data")!=null){
                    // The TypeToken keeps the generic List<TransDetails> type so Gson builds
                    // TransDetails elements instead of generic maps.
                    Type listType = new TypeToken<List<TransDetails>>() {}.getType();
                    try {
                        // "data" must be a JSON object that holds a "TransDetails" array.
                        JsonObject report=json.get("data").getAsJsonObject();
                        JsonArray transDetails=report.getAsJsonArray("TransDetails");
                        arrreport = new Gson().fromJson(transDetails, listType);

                        // A fresh adapter is created on every load and replaces any earlier one on
                        // the RecyclerView.
                        adapter = new Adapter_Reinitiate_report(recyclerView,arrreport,mListener);
                        recyclerView.setAdapter(adapter);

                    } catch (JsonSyntaxException jse) {
                        // Malformed entries are only logged; execution continues to the dialog
                        // close below.
                        jse.printStackTrace();
                    }


                }else{
                    AppConstant.showAlert(CP_MT_Reinitiate_Report.this, "No Data Available...");
                }

                // Reached after both the data branch and the no-data alert.
                JsonResponse.closeDialog(mProg);
            }
        });
    }

}
