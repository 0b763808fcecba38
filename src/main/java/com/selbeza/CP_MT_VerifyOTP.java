/*
 * Verifies the OTP for a sender registration request and lets the user ask for it to be sent
 * again. The request number ("arg") and the sender's mobile number ("sendernumber") come from the
 * launching intent and identify the request in both calls. Submit posts the typed OTP with the
 * user's credentials to the validation endpoint. On message code 0 it shows the server's message,
 * and confirming that alert returns to the sender lookup screen. The resend link posts to a
 * separate endpoint and alerts only on failure. Both calls create a new progress dialog in the
 * shared mProg field and close it in their callbacks.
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
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class CP_MT_VerifyOTP extends Activity {

    private TextView mobilenumber,resend_otp;
    EditText txt_otp;
    Button btn_submit,btn_cancel;
    private ProgressDialog mProg;
    private String reg_no;
    private String sendernumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        App.getCP_SenderDetail();
        Intent intent=getIntent();
        if(intent!=null) {
            // reg_no is sent as "RequestNo" in both the validate and the resend requests.
            reg_no=intent.getStringExtra("arg");
            sendernumber=intent.getStringExtra("sendernumber");
        }

        txt_otp=(EditText)findViewById(R.id.txt_otp);
        mobilenumber=(TextView)findViewById(R.id.mobilenumber);
        // sendernumber is displayed here and sent as "sendermobile" when validating but as
        // "senderid" when resending.
        mobilenumber.setText(sendernumber.toString());

        resend_otp=(TextView)findViewById(R.id.resend_otp);
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendotp();
            }
        });

        btn_submit=(Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked; the OTP's length and format are left to the server to
                // judge.
                if (!txt_otp.getText().toString().equals("")){

                    uploadData();

                }else{
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                }

            }
        });

        btn_cancel=(Button)findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void uploadData(){
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(CP_MT_VerifyOTP.this)
                .load("https://utility.mtservice.example/cp_dmrmobileapp/mt_registration/validateotp?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("RequestNo",reg_no)
                .setBodyParameter("sendermobile",sendernumber)
                .setBodyParameter("OTP",txt_otp.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject json) {
                // Success is decided only by message code 0 from ResponseHandler; any other code
                // shows the server's message instead.
                if (ResponseHandler.getMsgCode(json) == 0) {


                    // The server message and code are logged at error level on this success path
                    // too.
                    Log.e("otp error",JsonResponse.getMessage(json)+JsonResponse.getMessageCode(json));

                    // Confirming the alert clears the OTP field, opens a new sender lookup screen
                    // and finishes this one, so Back does not return to it.
                    JsonResponse.showAlert(CP_MT_VerifyOTP.this, JsonResponse.getMessage(json), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            txt_otp.setText("");
                            Intent intent=new Intent(CP_MT_VerifyOTP.this,CP_MT_Sender_Detail.class);
                            startActivity(intent);
                            finish();
                        }
                    });


                } else {
                    AppConstant.showAlert(CP_MT_VerifyOTP.this, ResponseHandler.getMessage(json));

                }
                // The dialog closes as soon as the alert is shown, without waiting for the user to
                // dismiss it.
                JsonResponse.closeDialog(mProg);
            }
        });
    }


    private void resendotp(){
        User user = App.isLogin();
        // A new dialog is assigned to mProg, replacing any earlier one held there.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(CP_MT_VerifyOTP.this)
                .load("https://utility.mtservice.example/cp_dmrmobileapp/add_beneficiary/resendotp?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("RequestNo",reg_no)
                .setBodyParameter("senderid",sendernumber)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject json) {
                // A successful resend gives no feedback; only a non-zero code produces an alert.
                if (ResponseHandler.getMsgCode(json) != 0) {
                    AppConstant.showAlert(CP_MT_VerifyOTP.this, ResponseHandler.getMessage(json));

                }
                JsonResponse.closeDialog(mProg);
            }
        });
    }
}
