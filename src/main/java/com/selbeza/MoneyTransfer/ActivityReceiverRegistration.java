/*
 * Registers a new beneficiary for the sender whose code, mobile and name arrive as intent extras.
 * The user picks a bank on ActivityBankList, and its result fills the bank fields that both server
 * requests send. The validate button asks the server to check the account and puts the returned
 * recipient name into the name field. Submit first shows a confirmation dialog, and only its YES
 * button posts the beneficiary. On success the activity returns the same sender extras with
 * RESULT_OK and finishes. Each request replaces mProg with a new non-cancelable progress dialog,
 * which its callback later closes.
 */
package com.selbeza.MoneyTransfer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.net.URLEncoder;

public class ActivityReceiverRegistration extends AppCompatActivity {
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to recognise the bank
     * list's reply.
     */
    private static final int BANK_LIST_REQUEST_CODE = 0;
    private EditText etName,etNumber,etAccountNumber,txt_ifsc,etIFSCCode;
    private Button submit,btn_validate;

    private ProgressDialog mProg;
    private String beneid,api;
    /**
     * The sender values stay null when the launching intent lacks those extras. ifsc is copied
     * from the IFSC field on the first submit or validate while it is still null, and is not
     * overwritten after that.
     */
    private String sendercode , sendermobile,sendername,bank_code, ifsc;
    /**
     * Filled only from a successful bank list result. Until a bank is chosen they stay null, and
     * the requests still concatenate them into the query.
     */
    private String BankCode,Bank,BankId,BankIFSC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_receiver);
        Intent i = getIntent();
        if(i!=null) {
            sendercode = i.getStringExtra("sendercode");
            sendermobile = i.getStringExtra("sendermobile");
            sendername = i.getStringExtra("sendername");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add Receiver");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etName = findViewById(R.id.etName);
        etNumber = findViewById(R.id.etNumber);
        etAccountNumber = findViewById(R.id.etAccountNumber);
        txt_ifsc= findViewById(R.id.txt_ifsc);
        // txt_ifsc shows the chosen bank's name, and tapping it opens the bank list instead of
        // relying on typing.
        txt_ifsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityReceiverRegistration.this, ActivityBankList.class);
                startActivityForResult(intent, BANK_LIST_REQUEST_CODE);
            }
        });

        etIFSCCode= findViewById(R.id.etIFSCCode);

        submit = findViewById(R.id.btnSubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit checks txt_ifsc, the bank-name field, while validate checks etIFSCCode. A
                // bank chosen from the list fills both fields, so it passes either check.
                if (!etName.getText().toString().equals("")
                        && !etNumber.getText().toString().equals("")
                        && !etAccountNumber.getText().toString().equals("")
                        && !txt_ifsc.getText().toString().equals("")) {
                    // Only the length is checked, so "98765" is rejected, while ten characters of
                    // any kind pass.
                    if (etNumber.getText().toString().length() != 10) {
                        etNumber.setError("Mobile number must be 10 digits");
                    } else {
                        // Because ifsc is set only while null, later edits to the IFSC field do
                        // not change it. Both requests read etIFSCCode directly, though.
                        if(ifsc==null){
                            ifsc=etIFSCCode.getText().toString();
                        }
                        // Nothing is sent here; uploadData runs only from the dialog's YES button.
                        confirmDialog();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_validate = findViewById(R.id.btn_validate);
        btn_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etName.getText().toString().equals("")
                        && !etNumber.getText().toString().equals("")
                        && !etAccountNumber.getText().toString().equals("")
                        && !etIFSCCode.getText().toString().equals("")) {
                    if (etNumber.getText().toString().length() != 10) {
                        etNumber.setError("Mobile number must be 10 digits");
                    } else {

                        if(ifsc==null){
                            ifsc=etIFSCCode.getText().toString();
                        }
                        getValidate();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves earlier bank values and field contents unchanged.
        if (requestCode == BANK_LIST_REQUEST_CODE) {
            if(resultCode == RESULT_OK){
                BankCode=data.getStringExtra("BankCode");
                Bank=data.getStringExtra("Bank");
                BankId=data.getStringExtra("BankId");
                BankIFSC=data.getStringExtra("BankIFSC");
                // The bank name goes into txt_ifsc and the IFSC into etIFSCCode, so one pick fills
                // the bank field of both empty-field checks.
                txt_ifsc.setText(data.getStringExtra("Bank"));
                etIFSCCode.setText(data.getStringExtra("BankIFSC"));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a GET query from the logged-in user's id and password, the sender code, the
     * URL-encoded name, mobile, IFSC and account fields, and the raw bank code and id. Its
     * callback decides whether the screen finishes.
     */
    private void uploadData(){
        User mUser = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://www.remit.example/appapi1/dmrmm_addbene?username="+mUser.getUserid()+"&password="+mUser.getPassword()+"&remitter_id="+sendercode+"&benificiary_name="+URLEncoder.encode(etName.getText().toString())+"&benificiary_mobile="+URLEncoder.encode(etNumber.getText().toString())+"&benificiary_ifsc="+URLEncoder.encode(etIFSCCode.getText().toString())+"&benificiary_account_no="+URLEncoder.encode(etAccountNumber.getText().toString())+"&bank_code="+BankCode+"&bank_id="+BankId)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                User mUser = App.isLogin();
                // The logged URL leaves out the password parameter.
                Log.d("url","start-http://remit.example/appapi1/dmrmm_addbene?username="+mUser.getUserid()+"&remitter_id="+sendercode+"&benificiary_name="+URLEncoder.encode(etName.getText().toString())+"&benificiary_mobile="+URLEncoder.encode(etNumber.getText().toString())+"&benificiary_ifsc="+etIFSCCode.getText().toString()+"&benificiary_account_no="+URLEncoder.encode(etAccountNumber.getText().toString())+"&bank_code="+BankCode+"&bank_id="+BankId);
                // A network or parse failure closes the progress dialog and shows the exception
                // message, and the screen stays open.
                if (e != null) {
                    Log.d("excep",e.getMessage());
                    AppConstant.closeProgress(mProg);
                    AppConstant.showAlert(ActivityReceiverRegistration.this,e.getMessage());
                    return;
                }
                // Only a message code of 0 from ResponseHandler leads to finishing. Any other code
                // shows the server's message and keeps the form.
                if (ResponseHandler.getMsgCode(result) == 0) {
                    JsonResponse.closeDialog(mProg);
                    JsonResponse.showAlert(ActivityReceiverRegistration.this, result.get("message").getAsString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The sender extras are returned, so the caller gets back the same
                            // sender this form was opened for.
                            Intent intent = new Intent();
                            intent.putExtra("sendercode", sendercode);
                            intent.putExtra("sendermobile", sendermobile);
                            intent.putExtra("sendername", sendername);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else if(result.get("statuscode").getAsString().equals("ERR")){
                    JsonResponse.closeDialog(mProg);
                    AppConstant.showAlert(ActivityReceiverRegistration.this,result.get("message").getAsString());
                }
                else {
                    JsonResponse.closeDialog(mProg);
                    AppConstant.showAlert(ActivityReceiverRegistration.this,result.get("message").getAsString());
                }
            }
        });
    }

    /**
     * Shows the field values as they are at this moment; uploadData reads the fields again when
     * YES is pressed.
     */
    private void confirmDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Beneficiary...");
        alert.setMessage("Name : " + etName.getText().toString() + "\n"
                + "Mobile : " + etNumber.getText().toString() + "\n"
                + "Account No. : " + etAccountNumber.getText().toString() + "\n"
                + "IFSC code : " + etIFSCCode.getText().toString());
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadData();
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                // NO only dismisses the dialog, and no request is made.
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Sends the sender code and mobile, the account number, IFSC and bank code to the account
     * validation endpoint. A code of 0 shows the server message and overwrites the name field with
     * "recipient_name".
     */
    private void getValidate(){
        App.getSenderDetail();
        User mUser = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://remit.example/appapi1/dmrmm_account_validation?username="+mUser.getUserid()+"&password="+mUser.getPassword()+"&remitter_id="+sendercode+"&remittermobile="+sendermobile+"&benificiary_account_no="+URLEncoder.encode(etAccountNumber.getText().toString())+"&benificiary_ifsc="+URLEncoder.encode(etIFSCCode.getText().toString())+"&bank_code="+BankCode)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                Log.d("acc_validation","https://remit.example/appapi1/dmrmm_account_validation?username="+mUser.getUserid()+"&remitter_id="+sendercode+"&remittermobile="+sendermobile+"&benificiary_account_no="+etAccountNumber.getText().toString()+"&benificiary_ifsc="+etIFSCCode.getText().toString()+"&bank_code="+BankCode);
                // On failure the dialog closes with no message, so the user sees only the progress
                // dialog disappear.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                if (ResponseHandler.getMsgCode(result) == 0) {
                    JsonResponse.closeDialog(mProg);
                    // If reading the response throws JsonSyntaxException, it is printed and the
                    // name field keeps its earlier text.
                    try {
                        AppConstant.showAlert(ActivityReceiverRegistration.this,result.get("message").getAsString());
                        etName.setText(result.get("recipient_name").getAsString().toString());

                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // On a non-zero code the alert is shown before the progress dialog is closed.
                    AppConstant.showAlert(ActivityReceiverRegistration.this, result.get("message").getAsString());
                    JsonResponse.closeDialog(mProg);
                }
            }
        });
    }

}
