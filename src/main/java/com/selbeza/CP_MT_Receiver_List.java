/*
 * Shows the receivers stored for one sender and starts the actions on them. The sender id comes
 * from the "arg" extra and is posted to the receiver-list endpoint. A "data" array in the reply is
 * parsed into CP_ReceiverList items and bound through an adapter that reports row actions to
 * mListener. NEFT and IMPS actions open CP_MT_Payment with the row's details. Validate copies the
 * row's account, IFSC and code into fields, and getvalidate then posts them; on success the list
 * is reloaded. An empty or failed list reply, and the submit button, both lead to
 * CP_MT_Add_Receiver.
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
import com.selbeza.Adapter.CP_MT_Adapter_Receiver_List;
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

public class CP_MT_Receiver_List extends AppCompatActivity  {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * With one column the GridLayoutManager stacks rows like a plain vertical list.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private ArrayList<CP_ReceiverList> arrreport;
    /**
     * mProg covers list loading and mProg1 covers validation; a reload started from the validation
     * alert closes both.
     */
    private ProgressDialog mProg,mProg1;
    /**
     * accno, benecode and ifsc are only filled by onValidate, just before getvalidate reads them;
     * senderid comes from the intent.
     */
    private String senderid,accno,benecode,ifsc;
    private CP_MT_Adapter_Receiver_List adapter;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_mt_receiver_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Receiver List");
        // Shows the up arrow, which onOptionsItemSelected routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent!=null) {
            // The caller must supply "arg", since calling toString() on a missing extra throws
            // here.
            senderid = intent.getStringExtra("arg").toString();
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvmoneyreceiver);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // This replaces the LinearLayoutManager set two lines above, so the grid manager is the
        // one the list uses.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        // Loads the list as soon as the screen opens; the adapter is attached only when the
        // response arrives.
        getData();


        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CP_MT_Receiver_List.this, CP_MT_Add_Receiver.class);
                intent.putExtra("arg", senderid);
                startActivity(intent);
                // Finishing means the add-receiver screen does not return here on back.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getvalidate() {

        User user = App.isLogin();
        String username = user.getUserid();
        String password = user.getPassword();

        mProg1 = new ProgressDialog(this);
        mProg1.setMessage("Validate Your Account Please Wait. . .");
        mProg1.setCancelable(false);
        mProg1.show();

        Ion.with(CP_MT_Receiver_List.this)
                .load("https://api.remit-service.example/cp_dmrmobileapp/add_beneficiary/benevalidation?")
                .setBodyParameter("username", username)
                .setBodyParameter("pwd", password)
                .setBodyParameter("accountno", accno)
                .setBodyParameter("benecode", benecode)
                .setBodyParameter("ifsc", ifsc)
                .setBodyParameter("senderid", senderid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, final JsonObject response) {
                        // On a network or parse failure the dialog just closes, with no message.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg1);
                            return;
                        }
                        // The dialog is closed before the alert shows; pressing its button calls
                        // getData, which fetches the list again.
                        if (ResponseHandler.getMsgCode(response) == 0) {
                            JsonResponse.closeDialog(mProg1);
                            JsonResponse.showAlert(CP_MT_Receiver_List.this, ResponseHandler.getMessage(response), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getData();
                                }
                            });

                        } else {
                            AppConstant.showAlert(CP_MT_Receiver_List.this, ResponseHandler.getMessage(response));
                            JsonResponse.closeDialog(mProg1);
                        }
                    }
                });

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
                        // All three checks must pass: for example, code 0 with "data" as an object
                        // or null falls into the else branch and opens the add-receiver screen.
                        if (ResponseHandler.getMsgCode(response) == 0 && response.get("data") != null && response.get("data").isJsonArray()) {

                            // The anonymous TypeToken subclass keeps the generic
                            // List<CP_ReceiverList> type, which Gson needs to build typed items
                            // from the array.
                            final Type listType = new TypeToken<List<CP_ReceiverList>>(){}.getType();
                            try {
                                JsonArray jsonArray = response.get("data").getAsJsonArray();
                                // Each load replaces the list and builds a new adapter, so a
                                // reload after validation shows the fresh server data.
                                arrreport = new Gson().fromJson(jsonArray.toString(), listType);
                                adapter = new CP_MT_Adapter_Receiver_List(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);
                                JsonResponse.closeDialog(mProg);
                                // Also closes the validation dialog, for the case where this load
                                // was started from the validation alert.
                                JsonResponse.closeDialog(mProg1);
                            } catch (JsonSyntaxException jsonSyntaxException) {
                            }
                            // Reached after both a successful bind and a swallowed
                            // JsonSyntaxException, so the loading dialog is closed either way.
                            JsonResponse.closeDialog(mProg);

                        } else {
                            // No receivers yet: go to adding one
                            JsonResponse.closeDialog(mProg);
                            // This screen is not finished, so pressing back from the add screen
                            // returns to this (empty) list.
                            Intent intent = new Intent(CP_MT_Receiver_List.this, CP_MT_Add_Receiver.class);
                            intent.putExtra("arg", senderid);
                            startActivity(intent);

                        }

                    }

                });
    }

    public int currentPage = 1;
    public int totalPages;
    /**
     * Given to the adapter, which calls one of these methods for the tapped row's action.
     */
    private OnCPReceiverList mListener = new OnCPReceiverList() {
        @Override
        public void onNeftItem(CP_ReceiverList item) {
            Intent intent = new Intent(CP_MT_Receiver_List.this, CP_MT_Payment.class);
            intent.putExtra("senderid", senderid);
            // The receiver is identified to the payment screen by its beneficiary code, and the
            // mode string chooses NEFT or IMPS.
            intent.putExtra("receiverid",item.getBeneficiaryCode());
            intent.putExtra("mode","NEFT");
            intent.putExtra("name",item.getBeneficiaryName());
            intent.putExtra("account",item.getAccountNumber());
            intent.putExtra("ifsc",item.getIFSC());
            startActivity(intent);

        }

        @Override
        public void onImpsItem(CP_ReceiverList item) {
            Intent intent = new Intent(CP_MT_Receiver_List.this, CP_MT_Payment.class);
            intent.putExtra("senderid", senderid);
            intent.putExtra("receiverid",item.getBeneficiaryCode());
            intent.putExtra("mode","IMPS");
            intent.putExtra("name",item.getBeneficiaryName());
            intent.putExtra("account",item.getAccountNumber());
            intent.putExtra("ifsc",item.getIFSC());
            startActivity(intent);
        }

        @Override
        public void onValidate(CP_ReceiverList item) {

            // These must be stored before getvalidate runs, because the request body reads them
            // from the fields.
            accno = item.getAccountNumber();
            ifsc = item.getIFSC();
            benecode = item.getBeneficiaryCode();

            getvalidate();

        }
    };

}
