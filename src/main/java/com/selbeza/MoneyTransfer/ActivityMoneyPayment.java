/*
 * Sends money to one beneficiary. It shows the recipient passed in the starting Intent, takes an
 * amount and a transaction PIN, confirms the details and then posts the transfer. Control runs
 * from onCreate, which reads the extras and fills the labels, to the pay button, which checks the
 * amount and PIN. From there it goes to confirmDialog for a YES/NO choice, then to getData, which
 * calls the transfer API with Ion. The response decides whether the screen closes after a success
 * message or stays open showing the server's message. The extras are held in fields and reused by
 * every step, and setData dereferences name, bankname, account and ifsc, so those extras need to
 * be present.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class ActivityMoneyPayment extends AppCompatActivity {

    /**
     * Copied from the starting Intent's extras, and each is null if its extra was not supplied.
     * mobile, sendercode, beneid and mode go into the transfer request; name, bankname, account
     * and ifsc are shown on screen.
     */
    private String senderid, mode, name, account, ifsc, beneid, mobile, sendercode, bankname, sendername;
    private EditText txt_Amount, txt_Remark, txt_Tpin;
    private String api;
    private TextView txtReceiverName, txtBankName, txtAccount, txtIFSC;
    private Button btn_pay;
    private ProgressDialog mProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_payment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtReceiverName = (TextView) findViewById(R.id.txtReceiverName);
        txtBankName = (TextView) findViewById(R.id.txtBankName);
        txtAccount = (TextView) findViewById(R.id.txtAccount);
        txtIFSC = (TextView) findViewById(R.id.txtIFSC);

        txt_Amount = (EditText) findViewById(R.id.txt_Amount);
        txt_Remark = (EditText) findViewById(R.id.txt_Remark);
        txt_Tpin = (EditText) findViewById(R.id.txt_Tpin);

        // The null check only guards the extras block; setData below runs either way.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            senderid = mIntent.getStringExtra("senderid");
            mode = mIntent.getStringExtra("mode");
            name = mIntent.getStringExtra("name");
            account = mIntent.getStringExtra("account");
            ifsc = mIntent.getStringExtra("ifsc");
            beneid = mIntent.getStringExtra("beneid");
            mobile = mIntent.getStringExtra("mobile");
            sendercode = mIntent.getStringExtra("sendercode");
            bankname = mIntent.getStringExtra("bankname");
            sendername = mIntent.getStringExtra("sendername");


        }
        setData();


        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so an amount or PIN with any text, including spaces
                // or non-numeric characters, reaches the confirmation dialog; the remark is not
                // checked.
                if (txt_Amount.getText().toString().equals("") || txt_Tpin.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
                else {
                    confirmDialog();
                }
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

    /**
     * Fills the four read-only labels from the extras; calling toString on each requires that
     * extra to be non-null.
     */
    private void setData() {

        txtReceiverName.setText(name.toString());
        txtBankName.setText(bankname.toString());
        txtAccount.setText(account.toString());
        txtIFSC.setText(ifsc.toString());
    }

    /**
     * Sends the transfer as one GET request whose query string carries the user's credentials, the
     * remitter mobile and id, the beneficiary id, the amount, the mode and the PIN as typed at
     * that moment. The progress dialog is non-cancelable, so the user cannot leave until one of
     * the branches below closes it.
     */
    private void getData() {
        final User mUser = App.isLogin();
        mProg = new ProgressDialog(ActivityMoneyPayment.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://payapi.example/appapi1/dmrmm_transfer?username=" + mUser.getUserid() + "&password="
                        + mUser.getPassword() + "&remittermobile=" + mobile + "&remitter_id=" + sendercode + "&bene_id="
                        + beneid + "&amount=" + txt_Amount.getText().toString() + "&mode=" + mode + "&txnpwd="
                        + txt_Tpin.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // password and transaction pin are masked in the log
                Log.d("money_url", "https://payapi.example/appapi1/dmrmm_transfer?username=" + mUser.getUserid()
                        + "&password=***&remittermobile=" + mobile + "&remitter_id=" + sendercode + "&bene_id="
                        + beneid + "&amount=" + txt_Amount.getText().toString() + "&mode=" + mode + "&txnpwd=***");
                // A failed request shows the exception message and leaves the screen open, so the
                // user can try again.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    AppConstant.showAlert(ActivityMoneyPayment.this, e.getMessage());
                    return;
                }
                // TXN is tested first, so a successful transfer always ends with the activity
                // closing once the user presses the alert's button.
                if (result.get("statuscode").getAsString().equals("TXN")) {
                    JsonResponse.closeDialog(mProg);

                    JsonResponse.showAlert(ActivityMoneyPayment.this, result.get("message").getAsString(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JsonResponse.closeDialog(mProg);
                            // finish returns to the previous screen only after the user has
                            // acknowledged the success message.
                            finish();
                        }
                    });
                }
                else if (ResponseHandler.getMsgCode(result) == 0) {
                    AppConstant.showAlert(ActivityMoneyPayment.this, result.get("message").getAsString());
                    JsonResponse.closeDialog(mProg);
                }
                else if (result.get("statuscode").getAsString().equals("ERR")) {
                    AppConstant.showAlert(ActivityMoneyPayment.this, result.get("message").getAsString());
                    JsonResponse.closeDialog(mProg);
                }
                else {
                    AppConstant.showAlert(ActivityMoneyPayment.this, result.get("message").getAsString());
                    JsonResponse.closeDialog(mProg);
                }
            }
        });
    }

    /**
     * Shows the name, account, IFSC, amount and mode for a final check; only YES starts the
     * transfer, so no request is sent without this confirmation.
     */
    private void confirmDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Confirm Detail...");

        // set dialog message
        alertDialogBuilder.setMessage("Name : "+name.toString()+"\n"+
                "Account No. : "+account.toString()+ "\n" +
                "IFSC Code : "+ifsc.toString()+ "\n" +
                "Amount : "+txt_Amount.getText().toString()+ "\n" +
                "Mode : "+mode.toString());

        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The request is built at this point, from the amount and PIN fields as they stand
                // when YES is pressed.
                getData();

            }
        });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                // cancel only dismisses the dialog; the amount and PIN stay in their fields for
                // another attempt.
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

}
