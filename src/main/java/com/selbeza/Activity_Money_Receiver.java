/*
 * Lists the saved receivers for one sender and lets the user start an IMPS or NEFT payment to one
 * of them, or add a new receiver. The sender id arrives as the "arg" extra and is passed on to
 * every screen started from here. getData fetches the list with the logged-in user's credentials
 * as soon as the screen is created. On success it fills the recycler view through
 * Adapter_Receiver_List with mListener; otherwise it opens the add-receiver screen directly. The
 * listener's IMPS and NEFT callbacks both go through pay, which forwards the chosen receiver's
 * details to Activity_Money_Payment.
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
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Receiver_List;
import com.selbeza.Model.User;
import com.selbeza.MoneyTransfer.Model.Receiverlist;
import com.selbeza.MoneyTransfer.OnReceiverList;
import com.selbeza.Utility.App;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Activity_Money_Receiver extends AppCompatActivity {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Kept at 1, so the grid layout manager set in onCreate lays the receivers out as a
     * single-column list.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private Adapter_Receiver_List adapter;
    private ArrayList<Receiverlist> arrreport;
    public int currentPage = 1, totalPages;
    private String senderid;
    private Button btn_submit;
    private ProgressDialog mProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_reciver);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Receiver List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if(intent != null) {
            // The sender id comes in under the key "arg" and goes out under the same key to the
            // add-receiver screen.
            senderid = intent.getStringExtra("arg").toString();
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvmoneyreceiver);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // This grid manager replaces the linear one set just above; with mColumnCount at 1 it
        // gives one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));

        getData();
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Money_Receiver.this, Activity_Money_Receiver_Add.class);
                intent.putExtra("arg",senderid);
                startActivity(intent);
                // Finishing here means that going back from the add screen skips this list.
                finish();
            }
        });



    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    private void getData() {
        final User mUser = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.paygateway.example/dmrmobileapp/getreceiverlist?")
                .setBodyParameter("username", mUser.getUserid())
                .setBodyParameter("pwd", mUser.getPassword())
                .setBodyParameter("senderid", senderid)

                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject response) {
                // On a failed request only the dialog is closed; no message is shown and the list
                // stays empty.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                // Success needs message code 0 and a "data" array; a non-zero code takes the else
                // branch and sends the user to add a receiver.
                if (ResponseHandler.getMsgCode(response) == 0 &&
                        response.get("data").isJsonArray()) {
                    // The anonymous TypeToken subclass keeps the generic List<Receiverlist> type,
                    // so Gson builds Receiverlist objects rather than maps.
                    Type type = new TypeToken<List<Receiverlist>>() {
                    }.getType();
                    try {
                        JsonArray array = response.get("data").getAsJsonArray();
                        arrreport = new Gson().fromJson(array.toString(), type);
                        // A new adapter is built on each load and bound to mListener, so taps on
                        // an item's buttons call back into this activity.
                        adapter = new Adapter_Receiver_List(recyclerView,
                                arrreport, mListener);
                        recyclerView.setAdapter(adapter);
                        JsonResponse.closeDialog(mProg);
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                    // Repeated after the try so the dialog also closes when parsing throws
                    // JsonSyntaxException.
                    JsonResponse.closeDialog(mProg);
                } else {
                    // No receivers yet: go straight to adding one
                    JsonResponse.closeDialog(mProg);
                    // Unlike the submit button, this redirect does not finish, so going back from
                    // the add screen returns here.
                    Intent intent = new Intent(Activity_Money_Receiver.this, Activity_Money_Receiver_Add.class);
                    intent.putExtra("arg",senderid);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Passed to every adapter built in getData; the IMPS and NEFT callbacks differ only in the
     * mode string they hand to pay.
     */
    private OnReceiverList mListener = new OnReceiverList() {

        @Override
        public void onDeleteItem(Receiverlist receiverlist) {

        }

        @Override
        public void onValidateItem(Receiverlist receiverlist) {

        }

        @Override
        public void onImpsItem(Receiverlist receiverlist) {
            pay(receiverlist, "IMPS");
        }

        @Override
        public void onNeftItem(Receiverlist receiverlist) {
            pay(receiverlist, "NEFT");
        }
    };

    /**
     * These extra keys must match the ones read in Activity_Money_Payment.onCreate: senderid,
     * mode, name, account, ifsc and receiverid. This screen is not finished, so going back from
     * the payment screen returns to the list.
     */
    private void pay(Receiverlist receiverlist, String mode) {
        Intent intent = new Intent(Activity_Money_Receiver.this, Activity_Money_Payment.class);
        intent.putExtra("senderid", senderid);
        intent.putExtra("mode", mode);
        intent.putExtra("name", receiverlist.getName());
        intent.putExtra("account", receiverlist.getAccount());
        intent.putExtra("ifsc", receiverlist.getIfsc());
        intent.putExtra("receiverid", receiverlist.getId());
        startActivity(intent);
    }
}
