/*
 * Registers a new money-transfer sender. The mobile number comes from the launching intent's
 * "mobile" extra and is fixed in a disabled field, while first name, last name, pincode and birth
 * date are typed or picked. Submit checks that both names are filled and opens a confirmation
 * dialog. Only its YES button calls uploadData, which sends the fields as URL-encoded query
 * parameters with the logged-in user's credentials. A "TXN" status opens the OTP screen with the
 * mobile number in the "sendermobile" extra and closes this one; otherwise the server's message is
 * shown.
 */
package com.selbeza.MoneyTransfer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ActivitySenderRegister extends AppCompatActivity implements View.OnClickListener {
    private EditText txt_mobile, txt_name,txt_last_name,txt_pincode,txt_bday;
    private Button btn_submit;
    private ProgressDialog mProg;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private String api;
    private String senderid, sendermobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_sender_registration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            // The launching intent must carry a "mobile" extra, because a null value fails at
            // toString here.
            sendermobile = intent.getStringExtra("mobile").toString();

        }

        txt_name = (EditText) findViewById(R.id.etName);
        txt_last_name = (EditText) findViewById(R.id.etLastName);


        // A yyyy-MM-dd pattern with a US locale fixes the digits and field order of the birth date
        // that is sent. For example, 5 March 2001 becomes "2001-03-05".
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        txt_bday = (EditText) findViewById(R.id.etDOB);
        // TYPE_NULL keeps the soft keyboard away, so the date changes only through the picker
        // opened in onClick.
        txt_bday.setInputType(InputType.TYPE_NULL);
        txt_bday.requestFocus();
        setDateTimeField();
        txt_pincode = (EditText) findViewById(R.id.etPincode);
        txt_mobile = (EditText) findViewById(R.id.etNumber);
        txt_mobile.setEnabled(false);
        txt_mobile.setText(sendermobile.toString());
        btn_submit = (Button) findViewById(R.id.btnSubmit);

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pincode and birth date are not checked here. The birth date always holds a
                    // value, because setDateTimeField pre-fills it with today.
                    if (!txt_name.getText().toString().equals("") && !txt_last_name.getText().toString().equals("") && txt_mobile!=null) {
                        confirmDialog();
                    } else {
                        Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                    }
                }
            });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves the same as the system back key.
        if(id==android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pre-fills the birth date with today and builds one picker that opens on today's date. The
     * picker's month is zero-based, and Calendar.set expects the same, so the chosen day is
     * formatted back into the field without adjustment.
     */
    private void setDateTimeField() {
        txt_bday.setOnClickListener(this);
        final Calendar newCalendar = Calendar.getInstance();
        txt_bday.setText(dateFormatter.format(newCalendar.getTime()));
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_bday.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    private void uploadData() {
        User user= App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://backend.example/appapi1/dmrmm_sender_registration?username="+user.getUserid()+"&password="+user.getPassword()+"&sendermobile="+URLEncoder.encode(txt_mobile.getText().toString())+"&Name="+URLEncoder.encode(txt_name.getText().toString())+"&Pincode="+URLEncoder.encode(txt_pincode.getText().toString())+"&lastname="+URLEncoder.encode(txt_last_name.getText().toString())+"&birthdate="+URLEncoder.encode(txt_bday.getText().toString()))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }
                        // The "statuscode" string decides the outcome. "TXN" is success, while
                        // "ERR" and any other value both show the server's "message".
                        if(result.get("statuscode").getAsString().equals("TXN")) {

                            Intent intent = new Intent(ActivitySenderRegister.this, ActivitySenderOtp.class);
                            // The number is read from the disabled field, which holds the value
                            // that came in the "mobile" extra.
                            intent.putExtra("sendermobile", txt_mobile.getText().toString());
                            startActivity(intent);
                            finish();
                        }else if(result.get("statuscode").getAsString().equals("ERR")){
                            JsonResponse.closeDialog(mProg);
                            AppConstant.showAlert(ActivitySenderRegister.this, result.get("message").getAsString());
                        }else{
                            AppConstant.showAlert(ActivitySenderRegister.this, result.get("message").getAsString());
                            JsonResponse.closeDialog(mProg);
                        }
                    }
                });
    }

    /**
     * Lists the names and mobile number for the user to check. Nothing is sent unless YES is
     * pressed.
     */
    private void confirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Confirm Detail...");
        alertDialog.setMessage("First Name : " + txt_name.getText().toString() +  "\n"
                + "Last Name : " + txt_last_name.getText().toString() +  "\n"
                + "Mobile Number : " + txt_mobile.getText().toString());

         alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uploadData();
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),
                                "You clicked on NO", Toast.LENGTH_SHORT).show();
                        // NO only dismisses the dialog, and the form keeps everything that was
                        // entered.
                        dialog.cancel();
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the birth-date field is given this listener, in setDateTimeField.
        if(v == txt_bday) {
            fromDatePickerDialog.show();
        }
    }
}
