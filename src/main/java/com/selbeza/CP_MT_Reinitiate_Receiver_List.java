/*
 * Lets the user pick a receiver to send an earlier transaction to again. The intent supplies the
 * sender id and the agent transaction id. The receiver list is loaded for that sender and shown
 * through the reinitiate adapter. A NEFT row action stores the row's beneficiary code and IFSC and
 * then posts them with the transaction id to the reinitiate endpoint. Whatever the reply, its
 * message is shown, and the alert's button returns to CP_MT_Sender_Detail with the activities
 * above it cleared. Only the NEFT action sends a request.
 */
package com.selbeza;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.CP_MT_Adapter_Reinitiate_Receiver_List;
import com.selbeza.Interfaces.OnCPReceiverList;
import com.selbeza.Model.CP_ReceiverList;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CP_MT_Reinitiate_Receiver_List extends AppCompatActivity  {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private ArrayList<CP_ReceiverList> arrreport;
    private ProgressDialog mProg;
    /**
     * senderid and AgentTransactionId are fixed in onCreate; Benecode and IFSC are overwritten on
     * each NEFT tap before payreinitiate reads them.
     */
    private String senderid,AgentTransactionId,Benecode,IFSC;
    private CP_MT_Adapter_Reinitiate_Receiver_List adapter;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_mt_receiver_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Receiver List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            // Both "senderid" and "transactionid" extras are required, since toString() on a
            // missing extra throws.
            senderid = intent.getStringExtra("senderid").toString();
            Log.d("senderid",senderid);
            AgentTransactionId = intent.getStringExtra("transactionid").toString();
            Log.d("agenttransactionid",AgentTransactionId);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvmoneyreceiver);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // A one-column grid replaces the linear manager set just above, giving a single vertical
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        getData();

        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Hidden because this screen only picks from existing receivers and gives no way to add
        // one.
        btn_submit.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {

        User user = App.isLogin();
        String username = user.getUserid();
        String password = user.getPassword();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.remit-service.example/cp_dmrmobileapp/getreceiverlist?")
                .setBodyParameter("username", username)
                .setBodyParameter("pwd", password)
                .setBodyParameter("sendermobile",senderid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject response) {
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }
                        // Unlike the plain receiver list, an empty or unsuccessful reply here only
                        // shows an alert and stays on this screen.
                        if (ResponseHandler.getMsgCode(response) == 0 && response.get("data") != null && response.get("data").isJsonArray()) {

                            final Type listType = new TypeToken<List<CP_ReceiverList>>(){}.getType();
                            try {
                                JsonArray jsonArray = response.get("data").getAsJsonArray();
                                arrreport = new Gson().fromJson(jsonArray.toString(), listType);
                                adapter = new CP_MT_Adapter_Reinitiate_Receiver_List(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);
                                JsonResponse.closeDialog(mProg);
                            } catch (JsonSyntaxException jsonSyntaxException) {
                            }
                            // Closes the dialog even when parsing threw and the catch swallowed
                            // the exception.
                            JsonResponse.closeDialog(mProg);

                        } else {
                            JsonResponse.closeDialog(mProg);
                            AppConstant.showAlert(CP_MT_Reinitiate_Receiver_List.this, "No Data Available...");
                        }
                    }

                });
    }

    public int currentPage = 1;
    public int totalPages;
    private OnCPReceiverList mListener = new OnCPReceiverList() {
        @Override
        public void onNeftItem(CP_ReceiverList item) {
            // toString() here throws if the row has no beneficiary code or IFSC, so no request is
            // sent for such a row.
            Benecode = item.getBeneficiaryCode().toString();
            Log.d("benecode",Benecode);
            IFSC = item.getIFSC().toString();
            Log.d("ifsc",IFSC);
            // Sends the reinitiation with the values just stored in the fields.
            payreinitiate();

        }

        @Override
        public void onImpsItem(CP_ReceiverList item) {

        }

        @Override
        public void onValidate(CP_ReceiverList item) {
        }
    };

    private void payreinitiate() {

        User user = App.isLogin();
        String username = user.getUserid();
        String password = user.getPassword();

        // Reuses mProg; the list-loading dialog held there before has already been closed by the
        // earlier callback.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.remit-service.example/cp_dmrmobileapp/getMTReport/getReInitiate?")
                .setBodyParameter("username", username)
                .setBodyParameter("pwd", password)
                .setBodyParameter("senderid", senderid)
                .setBodyParameter("AgentTransactionId",AgentTransactionId)
                .setBodyParameter("benecode",Benecode)
                .setBodyParameter("ifsc",IFSC)

                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject response) {
                        // The dialog is closed before the result is checked, and the same alert
                        // follows success, a server error or a failed request.
                        JsonResponse.closeDialog(mProg);

                        JsonResponse.showAlert(CP_MT_Reinitiate_Receiver_List.this, JsonResponse.getMessage(response), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(CP_MT_Reinitiate_Receiver_List.this, CP_MT_Sender_Detail.class);
                                // CLEAR_TOP removes any activities above an existing
                                // CP_MT_Sender_Detail in the task, so back does not return to this
                                // flow.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            }
                        });
                    }
                });
    }
}
