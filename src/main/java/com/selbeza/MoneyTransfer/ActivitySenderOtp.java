/*
 * Collects a one-time code for the sender mobile number passed in by the previous screen and
 * submits it to the sender OTP validation endpoint. The number arrives in the "sendermobile"
 * extra, is shown on screen, and is reused in the request along with the id and password of the
 * user returned by App.isLogin(). A success code shows the server message and then opens the
 * sender detail screen and closes this one. Any other code shows the message in an alert and
 * leaves the form open for another try.
 */
package com.selbeza.MoneyTransfer;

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
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.net.URLEncoder;

public class ActivitySenderOtp extends Activity {
    EditText txt_otp;
    private String accno, ifsc, beneid, senderid, sendercode, sendermobile;
    private TextView resend_otp, mobilenumber;
    private ProgressDialog mProg;
    Button btn_submit,btn_cancel;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bene_otp);

        App.getSenderDetail();

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, sendermobile stays null. The same value feeds both the label
            // and the request built in uploadData.
            sendermobile = intent.getStringExtra("sendermobile");
        }
        txt_otp = (EditText) findViewById(R.id.txt_otp);
        mobilenumber = (TextView) findViewById(R.id.mobilenumber);
        mobilenumber.setText(sendermobile);
        resend_otp = (TextView) findViewById(R.id.resend_otp);
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // buttons
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text, including spaces, is sent as
                // the code.
                if (!txt_otp.getText().toString().equals("")) {
                    uploadData();
                } else {
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                }
            }
        });
        // buttons
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void uploadData() {

        App.getSenderDetail();
        User loginuser= App.isLogin();

        // A fresh non-cancelable dialog is made on each submit. It blocks further taps until the
        // callback closes it.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        // Only the mobile number and the OTP go through URLEncoder.encode. The user id and
        // password are concatenated as the User object returns them.
        Ion.with(this)
                .load("https://www.backend.example/appapi1/dmrmm_sender_otpvalidation?username="+loginuser.getUserid()+"&password="+loginuser.getPassword()+"&sendermobile="+URLEncoder.encode(sendermobile)+"&otp="+URLEncoder.encode(txt_otp.getText().toString()))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On a network or parse failure the dialog closes with no message, and the
                        // entered code stays in place.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }
                        Log.d("response", ResponseHandler.getMessage(result));
                        // A message code of 0, as read by ResponseHandler, is treated as success.
                        // Every other value falls to the alert branch.
                        if (ResponseHandler.getMsgCode(result) == 0) {
                            JsonResponse.showAlert(ActivitySenderOtp.this, result.get("message").getAsString(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Navigation runs only when the user presses the alert's
                                    // button, not as soon as the response arrives.
                                    Intent intent = new Intent(ActivitySenderOtp.this, ActivitySenderDetail.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            AppConstant.showAlert(ActivitySenderOtp.this, result.get("message").getAsString());
                        }
                        // This runs after either branch has shown its alert, so the progress
                        // dialog is removed in both cases.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

}
