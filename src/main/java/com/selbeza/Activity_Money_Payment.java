/*
 * Collects a transfer amount for a receiver chosen earlier, confirms it with the user, then posts
 * a payment request and hands the result to the OTP screen. onCreate copies sender, receiver and
 * mode from the launching intent into fields, shows them through setData and wires the pay button.
 * The button opens confirmDialog only when an amount is typed, and only the dialog's YES button
 * calls getData. getData sends these fields with the logged-in user's credentials. When the
 * response carries a "data" object, it stores that object in app preferences under the PaymentData
 * class name, then starts Activity_Money_otp and finishes.
 */
package com.selbeza;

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
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.PaymentData;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.ArrayList;

public class Activity_Money_Payment extends AppCompatActivity {
    /**
     * Filled from the launching intent in onCreate and read by setData, confirmDialog and getData;
     * when started from the receiver list, mode is "IMPS" or "NEFT".
     */
    private String senderid, name, account, ifsc,mode,receiverid;
    private TextView txtReceiverName, txtAccount, txtIFSC;
    private EditText txt_Amount, txt_Remark;
    private Button btn_pay;
    /**
     * Created fresh on each getData call and closed in every branch of that call's callback.
     */
    private ProgressDialog mProg;
    private ArrayList<PaymentData> arrreport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_payment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtReceiverName = (TextView) findViewById(R.id.txtReceiverName);
        txtAccount = (TextView) findViewById(R.id.txtAccount);
        txtIFSC = (TextView) findViewById(R.id.txtIFSC);
        txt_Amount = (EditText) findViewById(R.id.txt_Amount);
        txt_Remark = (EditText) findViewById(R.id.txt_Remark);


        // The extras are copied here, before setData runs, because setData shows name, account and
        // ifsc from these fields.
        Intent intent = getIntent();
        if(intent != null) {
            senderid = intent.getStringExtra("senderid");
            mode = intent.getStringExtra("mode");
            name = intent.getStringExtra("name");
            account = intent.getStringExtra("account");
            ifsc = intent.getStringExtra("ifsc");
            receiverid = intent.getStringExtra("receiverid");
        }
        setData();
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty amount blocks the confirmation; the remark field is not checked.
                if (!txt_Amount.getText().toString().equals("")) {
                    confirmDialog();

                } else
                    Toast.makeText(getApplicationContext(),
                            "Please check all the field", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow, enabled in onCreate, behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setData(){
        txtReceiverName.setText(name.toString());
        txtAccount.setText(account.toString());
        txtIFSC.setText(ifsc.toString());

    }

    private void getData(){
        // The returned user supplies the id and password sent in the request body and printed in
        // the debug log line.
        final User mUser = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        // Not cancelable, so it stays up for the whole request until the callback closes it.
        mProg.setCancelable(false);
        mProg.show();

        // Ion sends these as form body parameters; the amount is read from the field at send time,
        // after the user confirmed it in the dialog.
        Ion.with(this)
                .load("https://api.paygateway.example/dmrmobileapp/mt_payreq?")
                .setBodyParameter("username", mUser.getUserid())
                .setBodyParameter("pwd", mUser.getPassword())
                .setBodyParameter("senderid", senderid.toString())
                .setBodyParameter("amount",txt_Amount.getText().toString())
                .setBodyParameter("receiver_name",name.toString())
                .setBodyParameter("receiverid",receiverid.toString())
                .setBodyParameter("receiver_accountno",account.toString())
                .setBodyParameter("mode", mode.toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject response) {
                // A request or parse failure closes the dialog and shows the exception message;
                // nothing is stored and the screen stays open.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    AppConstant.showAlert(Activity_Money_Payment.this, e.getMessage());
                    return;
                }
                Log.d("url",mUser.getUserid().toString()+
                        senderid.toString()+
                        txt_Amount.getText()+
                        name.toString()+
                        receiverid.toString()+
                        account.toString()+
                        mode.toString());

                // A "data" member marks success; a response without it shows the server's message
                // from ResponseHandler instead.
                if (response.get("data") != null) {
                    try {
                        JsonObject obj = response.get("data").getAsJsonObject();
                        Log.e("payment data",obj.toString());
                        // Clearing any earlier payment data first leaves only this response's
                        // object under the key written next.
                        if (App.getPaymentData() != null) {
                            App.logoutPaymentData();
                        }
                        // Stores the raw JSON text of the data object, keyed by the simple class
                        // name "PaymentData".
                        App.getPrefs().setString(PaymentData.class.getSimpleName(), obj.toString());

                        Intent intent = new Intent(Activity_Money_Payment.this, Activity_Money_otp.class);
                        startActivity(intent);
                        // Finishing removes this form, so going back from the OTP screen does not
                        // return to it.
                        finish();

                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }

                    // Placed after the try, so the dialog also closes when a JsonSyntaxException
                    // is caught.
                    JsonResponse.closeDialog(mProg);
                } else {
                    AppConstant.showAlert(Activity_Money_Payment.this, ResponseHandler.getMessage(response));
                    JsonResponse.closeDialog(mProg);
                }
            }
        });

    }

    /**
     * Shows name, account, IFSC, amount and mode for a last check; YES starts getData, while NO
     * only shows a toast and cancels the dialog.
     */
    private void confirmDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Confirm Detail...");
        builder.setMessage(
                "Name : " + name.toString() +"\n"+
                "Account No. : " + account.toString()+"\n"+
                "IFSC Code : " + ifsc.toString() +"\n"+
                "Amount : " + txt_Amount.getText().toString() +"\n"+
                "Mode : " + mode.toString());
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getData();

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();

            }
        });

        builder.show();
    }
}
