/*
 * Collects a one-time code for a pending receiver request and checks it with the server. The
 * request number ("arg") and the sender number ("sendernumber") come from the launching intent,
 * and both go into every request. Submitting posts the typed code together with the logged-in
 * user's credentials. A zero message code shows the server's message, and its button opens
 * CP_MT_Receiver_List for the same sender and closes this screen. The resend link posts the same
 * identifiers to a resend endpoint. Both calls share one progress dialog field.
 */
package com.selbeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class CP_MT_ReceiverVerifyOTP extends Activity {

    Button btn_submit,btn_cancel;
    /**
     * Shared by uploadData and resendotp: each call puts a new dialog here, and each callback
     * closes whatever dialog the field holds when the response arrives.
     */
    private ProgressDialog mProg;
    /**
     * Set once in onCreate and then read by both requests as RequestNo and senderid.
     */
    private String reg_no,sendernumber;
    private TextView mobilenumber,resend_otp;
    EditText txt_otp ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        Intent intent = getIntent();
        if (intent != null) {
            // "arg" carries the request number that the server's verification step expects back as
            // RequestNo.
            reg_no = intent.getStringExtra("arg");
            sendernumber = intent.getStringExtra("sendernumber");
        }

        txt_otp = (EditText) findViewById(R.id.txt_otp);
        mobilenumber = (TextView) findViewById (R.id.mobilenumber);
        // The caller must pass "sendernumber", because toString() on null throws here.
        mobilenumber.setText(sendernumber.toString());

        resend_otp = (TextView) findViewById (R.id.resend_otp);
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendotp();
            }
        });

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected, so input such as "  " is still
                // submitted.
                if (!txt_otp.getText().toString().equals("")) {
                    uploadData();

                } else {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }

            }
        });

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void uploadData() {

        // The logged-in user's id and password go into the request body as username and pwd.
        User user = App.isLogin();
        String username = user.getUserid();
        String password = user.getPassword();

        // A non-cancelable dialog blocks taps until the callback closes it, which keeps the code
        // from being submitted twice.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.remit-service.example/cp_dmrmobileapp/add_beneficiary/validateotp?")
                .setBodyParameter("username", username)
                .setBodyParameter("pwd", password)
                .setBodyParameter("RequestNo", reg_no)
                .setBodyParameter("senderid", sendernumber)
                .setBodyParameter("otp", txt_otp.getText().toString())

                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject response) {
                        // A message code of 0 counts as success; any other code shows the server's
                        // message and keeps this screen open so the code can be typed again.
                        if (ResponseHandler.getMsgCode(response) == 0) {
                            JsonResponse.showAlert(CP_MT_ReceiverVerifyOTP.this, JsonResponse.getMessage(response), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The sender number goes out under "arg", the key that
                                    // CP_MT_Receiver_List reads as its sender id.
                                    Intent intent =new Intent(CP_MT_ReceiverVerifyOTP.this,CP_MT_Receiver_List.class);
                                    intent.putExtra("arg", sendernumber);
                                    startActivity(intent);
                                    // Finishing here removes the verification screen from the back
                                    // stack.
                                    finish();
                                }
                            });

                        }
                        else {
                            AppConstant.showAlert(CP_MT_ReceiverVerifyOTP.this,ResponseHandler.getMessage(response));
                        }
                        // Runs on both branches after the alert is queued, so the progress dialog
                        // never stays open behind the result.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    private void resendotp() {

        User user = App.isLogin();
        String username = user.getUserid();
        String password = user.getPassword();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.remit-service.example/cp_dmrmobileapp/add_beneficiary/resendotp?")
                .setBodyParameter("username", username)
                .setBodyParameter("pwd", password)
                .setBodyParameter("RequestNo", reg_no)
                .setBodyParameter("senderid", sendernumber)

                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject response) {
                        // A successful resend shows nothing; only a non-zero code reports the
                        // server's message.
                        if (ResponseHandler.getMsgCode(response) != 0) {
                            AppConstant.showAlert(CP_MT_ReceiverVerifyOTP.this,ResponseHandler.getMessage(response));
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }
}
