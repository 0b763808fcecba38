/*
 * Lists one remitter's beneficiaries and lets the user start an NEFT or IMPS payment, register a
 * new receiver, or validate a receiver's bank account. The first list comes from the static
 * JsonArray ActivitySenderDetail.beneficiaries, and the sender's identity comes from intent extras
 * and App.getSenderDetail(). Registration runs for a result, and RESULT_OK triggers getData, which
 * refetches the sender info and installs a fresh adapter. Row actions arrive through mListener,
 * which either forwards the row to ActivityMoneyPayment or stores the row's account, IFSC and id
 * in fields that getValidate then puts into its request.
 */
package com.selbeza.MoneyTransfer;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.MoneyTransfer.Adapter.AdapterReceiverList;
import com.selbeza.MoneyTransfer.Model.Receiverlist;
import com.selbeza.MoneyTransfer.Model.SenderDetail;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.BASE_URL;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityReceiverList extends AppCompatActivity {
    /**
     * Sender identity from the intent. It is forwarded to the registration and payment screens and
     * concatenated into both request URLs.
     */
    private String sendermobile;
    private String sendercode;
    private int mColumnCount = 1;
    public int currentPage = 1;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private RecyclerView recyclerView;
    private AdapterReceiverList adapter;
    private ArrayList<Receiverlist> arrreport;
    private Button btn_submit;
    private Button btn_report;
    private TextView txtLimit;
    private TextView tvSenderName;
    private TextView tvSenderNumber;
    private String sendername;
    private ProgressDialog mProg;
    private ProgressDialog mProg1;
    private TextView tvSenderAvailLimit;
    private String senderid;
    /**
     * Set by onDeleteItem or onValidateItem from the tapped row. getValidate reads these fields
     * when it builds its URL, so they must be assigned before it runs.
     */
    private String accno;
    private String ifsc;
    private String api;
    private String beneid;
    public int totalPages;

    /**
     * A field initializer runs when the instance is constructed, before onCreate. It captures the
     * reference held by the static field at that moment, and later reassignment of the static
     * field is not seen here.
     */
    JsonArray beneficiaries = ActivitySenderDetail.beneficiaries;
    /**
     * Matched in onActivityResult to recognise that the registration screen has returned.
     */
    private static final int ADD_RECEIVER_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_receiver_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Receiver List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read once in onCreate and used only for the available-limit text. It must be non-null
        // for that setText call.
        SenderDetail senderdetails = App.getSenderDetail();

        Intent intent = getIntent();
        if(intent!=null){
            // Both extras are required: calling toString() throws NullPointerException when either
            // one is missing. sendername may be null.
            sendermobile = intent.getStringExtra("sendermobile").toString();
            sendercode = intent.getStringExtra("sendercode").toString();
            sendername = intent.getStringExtra("sendername");
        }

        recyclerView = findViewById(R.id.rvmoneyreceiver);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // This grid manager replaces the linear manager set on the line before. With mColumnCount
        // at 1, the rows lay out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        Type type = new TypeToken<List<Receiverlist>>() {}.getType();
        // Gson maps each beneficiary JSON object to a Receiverlist through the List<Receiverlist>
        // type token.
        arrreport = new Gson().fromJson(beneficiaries, type);
        adapter = new AdapterReceiverList(recyclerView, arrreport, mListener);
        recyclerView.setAdapter(adapter);

        tvSenderName = findViewById(R.id.tvSenderName);
        tvSenderName.setText(sendername);

        tvSenderNumber = findViewById(R.id.tvSenderNumber);
        tvSenderNumber.setText(sendermobile);

        tvSenderAvailLimit = findViewById(R.id.tvSenderAvailLimit);
        // Shows the remaining limit after a rupee sign and space, for example "₹ 25000".
        tvSenderAvailLimit.setText("₹ "+senderdetails.getRemaininglimit());

        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Opens registration carrying the sender's code, mobile and name. The result comes back
        // through onActivityResult under ADD_RECEIVER_REQUEST_CODE.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityReceiverList.this, ActivityReceiverRegistration.class);
                intent.putExtra("sendercode",sendercode);
                intent.putExtra("sendermobile",sendermobile);
                intent.putExtra("sendername",sendername);
                startActivityForResult(intent,ADD_RECEIVER_REQUEST_CODE);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the registration request reloads the list. A cancelled registration
        // leaves the current rows as they are.
        if (requestCode == ADD_RECEIVER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                getData();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Row actions invoked by AdapterReceiverList. The NEFT and IMPS handlers send identical extras
     * except for "mode".
     */
    private OnReceiverList mListener = new OnReceiverList() {

        @Override
        public void onNeftItem(Receiverlist item) {
                Intent intent = new Intent(ActivityReceiverList.this, ActivityMoneyPayment.class);
                intent.putExtra("senderid",senderid);
                intent.putExtra("beneid",item.getId());
                intent.putExtra("mode","NEFT");
                intent.putExtra("name",item.getName());
                intent.putExtra("account",item.getAccount());
                intent.putExtra("bankname",item.getBank());
                intent.putExtra("ifsc",item.getIfsc());
                intent.putExtra("mobile",sendermobile);
                intent.putExtra("sendercode",sendercode);
                intent.putExtra("sendername",sendername);
                startActivity(intent);
        }

        @Override
        public void onImpsItem(Receiverlist item) {
            Intent intent = new Intent(ActivityReceiverList.this, ActivityMoneyPayment.class);
            intent.putExtra("senderid",senderid);
            intent.putExtra("beneid",item.getId());
            intent.putExtra("mode","IMPS");
            intent.putExtra("name",item.getName());
            intent.putExtra("account",item.getAccount());
            intent.putExtra("bankname",item.getBank());
            intent.putExtra("ifsc",item.getIfsc());
            intent.putExtra("mobile",sendermobile);
            intent.putExtra("sendercode",sendercode);
            intent.putExtra("sendername",sendername);
            startActivity(intent);
        }

        @Override
        public void onDeleteItem(Receiverlist item) {
            accno = item.getAccount().toString();
            ifsc = item.getIfsc().toString();
            beneid = item.getId().toString();
        }

        @Override
        public void onValidateItem(Receiverlist item) {
            accno = item.getAccount().toString();
            ifsc = item.getIfsc().toString();
            beneid = item.getId().toString();
            getValidate();
        }
    };


    /**
     * Refetches sender info for sendermobile using the logged-in user's credentials. On status
     * "TXN" it rebuilds the list from the response's "beneficiary" array; any other status shows
     * "No Receiver Available..." and keeps the old list.
     */
    private void getData(){
        User user = App.isLogin();
        // The dialog cannot be cancelled. Each branch of the callback closes it.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://api.example/appapi1/dmrmm_getsenderinfo?username="+user.getUserid()+"&password="+user.getPassword()+"&sendermobile="+sendermobile+"&crypt=" + BASE_URL.random())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                // On a request or parse failure, the dialog closes and the list stays unchanged,
                // with no message shown.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                // Only the exact statuscode string "TXN" counts as success.
                if (jsonObject.get("statuscode").getAsString().equals("TXN")) {
                    Type type = new TypeToken<List<Receiverlist>>() {
                    }.getType();
                    JsonArray array = null;
                    try {
                        array = jsonObject.get("beneficiary").getAsJsonArray();
                        arrreport = new Gson().fromJson(array.toString(),type);
                        // A new adapter replaces the old one instead of updating it, and it
                        // reattaches mListener to the new list.
                        adapter = new AdapterReceiverList(recyclerView, arrreport, mListener);
                        recyclerView.setAdapter(adapter);
                        JsonResponse.closeDialog(mProg);
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                    JsonResponse.closeDialog(mProg);
                }else {
                    AppConstant.showAlert(ActivityReceiverList.this,"No Receiver Available...");
                    JsonResponse.closeDialog(mProg);
                }

            }
        });
    }

    /**
     * Sends an account-validation request for the beneficiary held in accno, ifsc and beneid,
     * together with the sender's code and mobile. It then shows the server's "message" in either
     * branch.
     */
    private void getValidate(){
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Validate...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://api.example/appapi1/dmrmm_account_validation?username="+user.getUserid()+"&password="+user.getPassword()+"&remitter_id="+sendercode+"&remittermobile="+sendermobile+"&benificiary_account_no="+accno+"&benificiary_ifsc="+ifsc+"&beneid="+beneid)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                // A message code of 0 from ResponseHandler is the success path. Here the progress
                // dialog is closed only from the alert's click listener, so it stays up until the
                // user taps the alert.
                if (ResponseHandler.getMsgCode(jsonObject) == 0) {
                    try {
                        String message = jsonObject.get("message").getAsString();
                        JsonResponse.showAlert(ActivityReceiverList.this,message,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,final int which) {
                                        JsonResponse.closeDialog(mProg);
                                    }
                                });
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                }else {
                    // For any other code, the message appears in a plain alert and the progress
                    // dialog closes immediately.
                    AppConstant.showAlert(ActivityReceiverList.this,jsonObject.get("message").getAsString());
                    JsonResponse.closeDialog(mProg);
                }

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
