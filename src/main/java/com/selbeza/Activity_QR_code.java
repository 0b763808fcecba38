/*
 * Sends a UPI payment request. The user enters a reference number, an amount and an optional
 * remark, and upload sends them with the stored user id and password as URL-encoded query
 * parameters, with payment_type fixed to "UPI". A non-cancelable progress dialog covers the
 * request and the callback closes it on error, success or failure. A zero message code shows the
 * server message in an alert whose button clears the fields, and any other code shows it in a
 * toast and logs the response.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.net.URLEncoder;

public class Activity_QR_code extends AppCompatActivity {

    private EditText etReferenceNumber, etRemark;
    private EditText etAmount;
    private Button submit;

    /**
     * Read once when the activity object is created, so a later login change is not seen by this
     * screen.
     */
    User mUser = App.isLogin();
    private ProgressDialog mProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scaner);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payment Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etReferenceNumber = (EditText) findViewById(R.id.etNumber);
        etAmount = (EditText) findViewById(R.id.etAmount);
        etRemark = (EditText) findViewById(R.id.etRemark);

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the reference number and amount are required; the remark may be empty.
                if (etReferenceNumber.getText().toString().equals("") || etAmount.getText().toString().equals("")) {

                    Toast.makeText(Activity_QR_code.this.getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                } else {
                    upload();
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


    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void upload() {

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();


        Builders.Any.B b = null;
        try {
            // Each value goes through the one-argument URLEncoder.encode, which uses the platform
            // default charset, so spaces and symbols do not break the query; e.g. a remark "a&b"
            // becomes "a%26b". Only the amount is trimmed.
            b = Ion.with(Activity_QR_code.this).load("https://paysvc.example/appapi1/payment_request2?username=" + URLEncoder.encode(mUser.getUserid()) + "&pwd=" + URLEncoder.encode(mUser.getPassword()) + "&payment_type=" + URLEncoder.encode("UPI") + "&amount=" + URLEncoder.encode(etAmount.getText().toString().trim()) + "&txnId=" + URLEncoder.encode(etReferenceNumber.getText().toString()) + "&Remark=" + URLEncoder.encode(etRemark.getText().toString()));
        } catch (Exception e) {
            Log.d("APIcallerror", String.valueOf(e.getMessage()));

        }
        try {
            b.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    // A network or parse error is only logged; the dialog closes with no message
                    // to the user.
                    if (e != null) {
                        Log.d("Response", String.valueOf(e.getMessage()));
                        JsonResponse.closeDialog(mProg);
                        return;
                    }
                    // On a zero code the fields are cleared only when the user presses the alert's
                    // button, not when the alert appears.
                    if (ResponseHandler.getMsgCode(result) == 0) {
                        JsonResponse.closeDialog(mProg);
                        JsonResponse.showAlert(Activity_QR_code.this, JsonResponse.getMessage(result),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                etAmount.setText("");
                                etReferenceNumber.setText("");
                                etRemark.setText("");
                            }
                        });

                    } else {
                        JsonResponse.closeDialog(mProg);
                        // A failure keeps the entered values, so the user can fix them and submit
                        // again.
                        Toast.makeText(Activity_QR_code.this, JsonResponse.getMessage(result), Toast.LENGTH_SHORT).show();
                        JsonResponse.log(result);
                    }


                }
            });
        } catch (Exception e) {
            // Errors while starting the request are logged under a different tag from the build
            // step above.
            Log.d("Api Call 2 Error", String.valueOf(e.getMessage()));

        }


    }

}
