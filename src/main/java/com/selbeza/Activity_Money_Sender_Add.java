/*
 * Registers a new money-transfer sender from first name, surname, mobile number and birth date,
 * then moves on to the receiver screen. The birth date field accepts no typing and is filled only
 * from a date picker, formatted as dd-MM-yyyy. Submit checks that all four fields are non-empty
 * and shows a confirmation dialog; only YES calls uploadData, which posts the fields and the
 * logged-in user's credentials through Ion. On message code 0 the returned "data" object replaces
 * the stored sender in App's preferences, and the sender id read back through App.getSenderinfo
 * goes as the "arg" extra to Activity_Money_Receiver before this screen finishes. Any other code
 * shows the server's message.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.Senderinfo;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Activity_Money_Sender_Add extends AppCompatActivity implements View.OnClickListener{

    private Button btn_submit;
    private Button btn_submit2;
    private EditText txt_bday;
    private ProgressDialog mProg;
    private ArrayList<Senderinfo> arrreport;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private EditText txt_first_name,txt_surname, txt_mobile;
    private String senderid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_sender);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // 5 March 1990 becomes "05-03-1990"; Locale.US keeps the digits and separators the same
        // whatever the device locale is.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        txt_bday = (EditText) findViewById(R.id.txt_bday);
        // TYPE_NULL keeps the soft keyboard from opening, so the value can only come from the date
        // picker.
        txt_bday.setInputType(InputType.TYPE_NULL);
        // Must run after txt_bday is assigned, because it registers the click listener on that
        // field.
        setDateTimeField();

        txt_first_name = (EditText) findViewById(R.id.txt_first_name);
        txt_surname = (EditText) findViewById(R.id.txt_surname);
        txt_mobile = (EditText) findViewById(R.id.txt_mobile);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All four fields must be non-empty; no other check is made before the
                // confirmation dialog.
                if(!txt_first_name.getText().toString().equals("") && !txt_surname.getText().toString().equals("") &&
                       !txt_mobile.getText().toString().equals("") && !txt_bday.getText().toString().equals("")){
                    // get data
                    confirmDialog();


                }else{
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();

                }

            }
        });


    }

    private void setDateTimeField() {
        // The activity itself is the listener; its onClick tells the views apart by identity.
        txt_bday.setOnClickListener(this);

        // The picker opens on today's date.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so it is passed through
                // unchanged; March arrives as 2 and is formatted as "03".
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_bday.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void uploadData() {

        final User user = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.paygate.example/dmrmobileapp/mt_registration?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("fname", txt_first_name.getText().toString())
                .setBodyParameter("lname", txt_surname.getText().toString())
                .setBodyParameter("bdate", txt_bday.getText().toString())
                .setBodyParameter("sendermobile", txt_mobile.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // There is no exception check; code 0 is trusted to mean a "data" object is
                // present.
                if (ResponseHandler.getMsgCode(result) == 0) {
                    JsonObject jsonObject = result.get("data").getAsJsonObject();

                    // The old sender is cleared before the new one is stored, so App.getSenderinfo
                    // returns this registration.
                    if (App.getSenderinfo() != null)
                        App.logoutSenderinfo();

                    Gson gson = new Gson();

                    Senderinfo senderinfo = gson.fromJson(jsonObject, Senderinfo.class);
                    // save sender
                    App.getPrefs().setString(Senderinfo.class.getSimpleName(), jsonObject.toString());

                    // The name and mobile fields are cleared; the birth date keeps its value.
                    txt_first_name.setText("");
                    txt_surname.setText("");
                    txt_mobile.setText("");
                    // The id is read back through App.getSenderinfo, so it comes from the copy
                    // that was just stored.
                    senderid = App.getSenderinfo().getSenderid().toString();
                    Intent intent = new Intent(Activity_Money_Sender_Add.this, Activity_Money_Receiver.class);
                    intent.putExtra("arg", senderid);
                    Log.e("senderid : ", senderid);
                    startActivity(intent);
                    // Finishing takes the form off the back stack, so Back from the receiver
                    // screen skips it.
                    finish();


                } else {
                    AppConstant.showAlert(Activity_Money_Sender_Add.this, ResponseHandler.getMessage(result));
                }

                // Closes the progress dialog after either branch.
                JsonResponse.closeDialog(mProg);

            }
        });
    }

    /**
     * Shows the four values for review; only YES sends them, so the request is never made without
     * confirmation.
     */
    private void confirmDialog(){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Confirm Detail...");

        String message =  "First Name : " +txt_first_name.getText().toString()+"\n"+
                          "Last Namet : " +txt_surname.getText().toString()+"\n"+
                          "Birth Date : " +txt_bday.getText().toString()+"\n"+
                          "Mobile Number : " +txt_mobile.getText().toString();
        adb.setMessage(message);
        adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadData();
            }
        });
        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only cancels the dialog; the fields keep their values for editing.
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        adb.show();
    }


    @Override
    public void onClick(View v) {
        // Identity comparison is enough because txt_bday is the only view given this listener.
        if(v == txt_bday) {
            fromDatePickerDialog.show();
        }
    }

}
