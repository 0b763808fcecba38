/*
 * Lets a user request a password reset by entering their registered mobile number. onCreate shows
 * a full-screen form with no title bar. Submit rejects an empty number and otherwise calls
 * doForgot, which posts mobile_no to the forgot-password endpoint while a progress dialog is
 * shown. A message code of 0 clears the field and shows the server message, and that alert's
 * button opens Login and closes this screen. Other codes show the server message and leave the
 * user here; Cancel simply finishes the activity.
 */
package com.selbeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class Activity_forgot_password extends Activity {

    private EditText txt_regnumber;
    private Button submit, cancel;
    private ProgressDialog mProg;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws when
        // the content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_forgot_password);

        txt_regnumber = (EditText) findViewById(R.id.txt_regnumber);

        submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked; any non-empty text is sent as typed.
                if (txt_regnumber.getText().length() == 0) {
                    AppConstant.showAlert(Activity_forgot_password.this, "enter the Number please");
                } else {
                    doForgot();
                }
            }

        });


        cancel = (Button) findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes this screen without any request.
                finish();
            }
        });
    }

    /**
     * Only called after the number field has been checked as non-empty.
     */
    private void doForgot() {

        mProg = new ProgressDialog(Activity_forgot_password.this);
        mProg.setMessage("Loading...");
        mProg.show();
        mProg.setCancelable(false);

        Ion.with(Activity_forgot_password.this)
                .load("https://rechargehub.example/iphoneapp/forgot_password?")

                .setBodyParameter("mobile_no", txt_regnumber.getText().toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // On a request failure the dialog is closed and the error is shown.
                        if (e != null) {
                            AppConstant.closeProgress(mProg);
                            AppConstant.showAlert(Activity_forgot_password.this, e.getMessage());
                            return;
                        }
                        ResponseHandler.debug(result);
                        if (ResponseHandler.getMsgCode(result) == 0) {
                            // The dialog is closed before the result alert so that the alert is
                            // not hidden behind it.
                            JsonResponse.closeDialog(mProg);

                            txt_regnumber.setText("");

                            JsonResponse.showAlert(Activity_forgot_password.this,
                                    JsonResponse.getMessage(result), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // finish removes this screen, so going back from Login
                                            // does not return to the reset form.
                                            Intent intent = new Intent(Activity_forgot_password.this,Login.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                        } else {
                            // A non-zero code keeps the typed number so the user can correct it
                            // and submit again.
                            AppConstant.showAlert(Activity_forgot_password.this, ResponseHandler.getMessage(result));
                        }
                        // Closes the dialog on the non-zero path; on the success path it was
                        // already closed above.
                        AppConstant.closeProgress(mProg);
                    }
                });

    }
}
