/*
 * Looks up a money-transfer sender by the mobile number typed into etNumber and sends the user to
 * the next screen based on the server's statuscode. A lookup starts whenever the text reaches
 * exactly 10 characters. On "TXN" the remitter JSON replaces the stored sender in preferences, the
 * beneficiary array goes into a static field, and ActivityReceiverList opens with the sender's
 * mobile, id and name. "RNF" opens sender registration with the typed number, and "37" shows the
 * server message and then opens the OTP screen. The Proceed button opens the receiver list again
 * from whichever sender is stored.
 */
package com.selbeza.MoneyTransfer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.MoneyTransfer.Model.SenderDetail;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.util.ArrayList;

public class ActivitySenderDetail extends AppCompatActivity {

    private ArrayList<SenderDetail> arrreport;
    private EditText etName, etDOB, etMobileNumber;
    private TextView tvLimitAmt, tvAvailableAmt, tvViewTransactions;
    private Button btnProceed;
    private String  mobileNumber,api;

    private ProgressDialog mProg;
    /**
     * Static, so it outlives this activity. It is null until the first "TXN" response and is
     * replaced on each later one.
     */
    public  static JsonArray beneficiaries;
    public static boolean isEKO = false;
    public static boolean isYesBank = false;
    public static boolean isInstantPay = false;
    private AutoCompleteTextView etNumber;
    private TextInputLayout til_number;
    private RelativeLayout rl_senderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        App.isLogin();
        etName = findViewById(R.id.etName);
        etDOB = findViewById(R.id.etDOB);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        tvLimitAmt = findViewById(R.id.tvLimitAmt);
        tvAvailableAmt = findViewById(R.id.tvAvailableAmt);
        btnProceed = findViewById(R.id.btnProceed);
        etNumber=findViewById(R.id.etNumber);
        til_number=findViewById(R.id.til_number);
        rl_senderDetails=findViewById(R.id.rl_senderDetails);

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This runs on every text change, so every time the length becomes 10 a new
                // request starts. For example, typing the tenth digit fetches, deleting one digit
                // shows the error, and retyping a digit fetches again.
                if (etNumber.getText().length() == 10) {
                    getData();
                    hideSoftKeyboard();
                } else {
                    // The error appears for any length other than 10, including 11 or more.
                    etNumber.setError("Please Enter Valid Mobile Number . . .");
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects a sender already stored by an earlier "TXN" lookup; getMobile and getId
                // are called on the result directly.
                SenderDetail senderDetail = App.getSenderDetail();
                Intent i = new Intent(ActivitySenderDetail.this, ActivityReceiverList.class);
                i.putExtra("sendermobile", senderDetail.getMobile().toString());
                i.putExtra("sendercode", senderDetail.getId().toString());
                i.putExtra("sendername", senderDetail.getName());
                ActivitySenderDetail.this.startActivity(i);

            }
        });


    }

    /**
     * The window token comes from the focused view, so nothing is hidden when no view has focus.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setData(){
    }

    /**
     * Sends the user's id and password with the typed number, without URL-encoding, and shows a
     * non-cancelable progress dialog that each branch closes.
     */
    private void getData(){
        User mUser = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://remit.example/appapi1/dmrmm_getsenderinfo?username="+mUser.getUserid()+"&password="+mUser.getPassword()+"&sendermobile="+etNumber.getText().toString())
             .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A failed request closes the dialog and shows nothing, leaving the user on this
                // screen.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }
             if (result.get("statuscode").getAsString().equals("TXN")) {
                    JsonResponse.closeDialog(mProg);
                    try {
                        JsonObject sender=result.get("remitter").getAsJsonObject();
                        beneficiaries= result.get("beneficiary").getAsJsonArray();

                        // The old sender is cleared before the new JSON is saved, so
                        // getSenderDetail below reads this response's remitter.
                        if (App.getSenderDetail() != null) {
                            App.logoutSenderDetail();
                        }
                        // The key is the simple class name "SenderDetail", which
                        // App.getSenderDetail is expected to read back.
                        App.getPrefs().setString(SenderDetail.class.getSimpleName(), sender.toString());
                        SenderDetail senderDetail = App.getSenderDetail();
                        Intent i = new Intent(ActivitySenderDetail.this, ActivityReceiverList.class);
                        i.putExtra("sendermobile", senderDetail.getMobile().toString());
                        i.putExtra("sendercode", senderDetail.getId().toString());
                        i.putExtra("sendername", senderDetail.getName());
                        ActivitySenderDetail.this.startActivity(i);
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                } else if (result.get("statuscode").getAsString().equals("RNF")) {
                    JsonResponse.closeDialog(mProg);

                     Intent i = new Intent(ActivitySenderDetail.this, ActivitySenderRegister.class);
                     i.putExtra("mobile", etNumber.getText().toString());
                     ActivitySenderDetail.this.startActivity(i);

                } else if (result.get("statuscode").getAsString().equals("37")) {
                    JsonResponse.closeDialog(mProg);
                   JsonResponse.showAlert(ActivitySenderDetail.this, result.get("message").getAsString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent i = new Intent(ActivitySenderDetail.this, ActivitySenderOtp.class);
                            i.putExtra("sendermobile", etNumber.getText().toString());
                            ActivitySenderDetail.this.startActivity(i);
                            finish();
                        }
                    });

                } else {
                    // Any other statuscode shows the server message and leaves the screen ready
                    // for another number.
                    AppConstant.showAlert(ActivitySenderDetail.this, result.get("message").getAsString());
                    JsonResponse.closeDialog(mProg);
                }
            }
        });
    }

}
