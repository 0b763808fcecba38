/*
 * Confirms a pending money transfer with a one-time password. The screen shows the stored sender's
 * mobile number and takes the transfer's sender id, receiver id and both transaction ids from
 * App.getPaymentData, which must already be stored when this activity starts. Submit posts those
 * ids, the entered OTP and the logged-in credentials to a confirm-payment endpoint through Ion and
 * asks for JSON. When the reply holds a "data" object, its message is shown, and pressing OK opens
 * MainActivity, clears the stored payment data and closes this screen. Otherwise the server's
 * message is shown.
 */
package com.selbeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.PaymentData;
import com.selbeza.Model.Senderinfo;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class Activity_Money_otp extends Activity {

    private TextView resend_otp,mobilenumber;
    private ProgressDialog mProg;
    Button btn_submit,btn_cancel;

    EditText txt_otp ;

    @Override
    public void onCreate(Bundle savedinstanceState){

        super.onCreate(savedinstanceState);
        setContentView(R.layout.activity_otp_verify);

        // The stored sender is used here only to show the mobile number the OTP relates to.
        Senderinfo senderinfo = App.getSenderinfo();

        txt_otp = (EditText) findViewById(R.id.txt_otp);

        mobilenumber =(TextView) findViewById(R.id.mobilenumber);

        mobilenumber.setText(senderinfo.getSender_mobile().toString());

        resend_otp = (TextView) findViewById(R.id.resend_otp);
        resend_otp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only emptiness is checked; whether the OTP is right is up to the server.
                if(!txt_otp.getText().toString().equals("")){
                    // get data
                    uploadData();


                }else{
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();

                }

            }
        });

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel closes the screen without clearing the stored payment data.
                finish();

            }
        });

        PaymentData paymentData = App.getPaymentData();
        final User user = App.isLogin();
        Log.e("otp","https://utility.paygate.example/dmrmobileapp/mt_conpayreq?"
                + "username=" + user.getUserid()
                + "&senderid=" + paymentData.getSenderid()
                + "&receiverid=" + paymentData.getReceiverid()
                + "&txnid=" + paymentData.getTxnid()
                + "&user_txnid=" + paymentData.getUser_txnid()
                + "&otp="
        );


    }

    private void uploadData() {

        final User user = App.isLogin();
        // Payment data is read again at submit time rather than kept from onCreate.
        PaymentData paymentData = App.getPaymentData();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.paygate.example/dmrmobileapp/mt_conpayreq?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("senderid", paymentData.getSenderid())
                .setBodyParameter("receiverid", paymentData.getReceiverid())
                .setBodyParameter("txnid", paymentData.getTxnid())
                .setBodyParameter("user_txnid", paymentData.getUser_txnid())
                .setBodyParameter("otp", txt_otp.getText().toString())
                .setBodyParameter("format","json")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // On a network or parse failure the dialog is closed and the exception message is
                // shown.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    AppConstant.showAlert(Activity_Money_otp.this, e.getMessage());
                    return;
                }

                if (result.get("data") != null) {

                    Log.d("response", ResponseHandler.getMessage(result));
                    // toString on a string JsonElement keeps its quotes, so a value ABC is logged
                    // as "ABC".
                    String bankRefNo = result.get("data").getAsJsonObject().get("val_bank_ref_no").toString();

                    Log.e("val_bank_ref :", bankRefNo);

                    String message = JsonResponse.getMessage(result);

                    // MainActivity opens only when the user dismisses this alert, not as soon as
                    // the reply arrives.
                    JsonResponse.showAlert(Activity_Money_otp.this, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(Activity_Money_otp.this, MainActivity.class);
                            startActivity(intent);
                            // clear first
                            App.logoutPaymentData();
                            finish();


                        }
                    });

                } else {
                    AppConstant.showAlert(Activity_Money_otp.this, ResponseHandler.getMessage(result));
                }

                // The progress dialog closes at once, while the result alert stays until the user
                // responds.
                JsonResponse.closeDialog(mProg);
            }
        });
    }
}
