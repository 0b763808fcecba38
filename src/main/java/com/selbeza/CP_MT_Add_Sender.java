/*
 * Collects a new money-transfer sender's first name, surname, mobile and birth date, confirms them
 * in a dialog and registers the sender with the mt_registration endpoint. The mobile field is
 * prefilled from the "mobile" intent extra, and the birth date is entered through a date picker
 * that opens when its field is tapped. Submit checks that all four fields are filled, the
 * confirmation's YES starts the upload, and a zero message code opens CP_MT_VerifyOTP with the new
 * request number and the sender's mobile, closing this screen.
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
import com.selbeza.Model.CPMTSenderDetail;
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

public class CP_MT_Add_Sender extends AppCompatActivity implements View.OnClickListener
{
    private EditText txt_first_name,txt_surname,txt_mobile,txt_bday;
    private Button btn_submit,btn_submit2;
    /**
     * mobile holds the intent's prefill; sendernumber and senderid are set only after a successful
     * registration and are passed on to the OTP screen.
     */
    private String mobile,sendernumber,senderid;
    private ProgressDialog mProg;
    private DatePickerDialog fromDatePickerDialog;

    /**
     * Renders picked dates as day-month-year with the US locale, so the digits are ASCII; for
     * example, 7 May 1990 becomes "07-05-1990".
     */
    private SimpleDateFormat dateFormatter;

    private ArrayList<Senderinfo> arrreport;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_sender);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent != null)
        {
            mobile = intent.getStringExtra("mobile").toString();
        }

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        txt_bday = (EditText)findViewById(R.id.txt_bday);
        // TYPE_NULL stops the soft keyboard from opening on this field, so a tap leads to the
        // picker set up next rather than to typing.
        txt_bday.setInputType(InputType.TYPE_NULL);
    /* Method used to set date on TextView */
        setDateTimeField();

        txt_first_name = (EditText)findViewById(R.id.txt_first_name);
        txt_surname = (EditText)findViewById(R.id.txt_surname);
        txt_mobile = (EditText)findViewById(R.id.txt_mobile);
        txt_mobile.setText(mobile.toString());

        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each field must be non-empty. The text is not trimmed, so a field that holds
                // only spaces passes this check.
                if(!txt_first_name.getText().toString().equals("") && !txt_surname.getText().toString().equals("") && !txt_mobile.getText().toString().equals("") && !txt_bday.getText().toString().equals(""))
                {
                    confirmDialog();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Registers this activity as the birth-date field's click listener and builds the picker once.
     * The picker opens at the date on which this method ran, and each pick overwrites the field.
     */
    private void setDateTimeField()
    {
        txt_bday.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so it is passed straight through:
                // year 1990, month 4, day 7 sets 7 May 1990, and the field then shows
                // "07-05-1990".
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_bday.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up arrow is handled, and it acts as Back. The super call still
        // supplies the return value.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the logged-in user's id and password under "username" and "pwd", together with the
     * four form values, while a non-cancelable progress dialog is shown. The callback closes that
     * dialog on both the success and the failure branch.
     */
    private void uploadData()
    {
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://api.example/cp_dmrmobileapp/mt_registration?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("fname", txt_first_name.getText().toString())
                .setBodyParameter("lname", txt_surname.getText().toString())
                .setBodyParameter("bdate", txt_bday.getText().toString())
                .setBodyParameter("sendermobile", txt_mobile.getText().toString()).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        // A message code of 0 means success. Any other code shows the server's
                        // message and leaves the form as typed.
                        if (ResponseHandler.getMsgCode(result) == 0)
                        {
                            JsonObject jsonObject = result.get("data").getAsJsonObject();

                            // Any sender detail that App already holds is logged out before the
                            // new one is stored.
                            if (App.getmCPMPSenderDetail() != null)
                            {
                                App.logutCPMPSenderDetail();
                            }

                            CPMTSenderDetail senderDetail = new Gson().fromJson(jsonObject, CPMTSenderDetail.class);
                            // The response's data object is saved in prefs under the key
                            // "CPMTSenderDetail", the class's simple name. The request number
                            // below is read back through App after this write.
                            App.getPrefs().setString(CPMTSenderDetail.class.getSimpleName(), jsonObject.toString());

                            // Captured before the mobile field is cleared on the next lines,
                            // because the OTP screen needs this number.
                            sendernumber=txt_mobile.getText().toString();
                            txt_first_name.setText("");
                            txt_surname.setText("");
                            txt_mobile.setText("");

                            senderid=App.getmCPMPSenderDetail().getRequestNo().toString();

                            // The OTP screen receives the request number as "arg" and the mobile
                            // as "sendernumber". Finishing here removes this form from the back
                            // stack.
                            Intent intent = new Intent(CP_MT_Add_Sender.this,CP_MT_VerifyOTP.class);
                            intent.putExtra("arg",senderid);
                            intent.putExtra("sendernumber",sendernumber);
                            startActivity(intent);
                            CP_MT_Add_Sender.this.finish();
                        }
                        else
                            {
                            AppConstant.showAlert(CP_MT_Add_Sender.this, ResponseHandler.getMessage(result));
                            }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The birth-date field is the only view registered with this listener; the registration
        // happens in setDateTimeField.
        if (v == txt_bday) {
            fromDatePickerDialog.show();
        }

    }

    /**
     * Shows the four entered values for review. YES calls uploadData, while NO only shows a toast
     * and dismisses the dialog, leaving the fields intact.
     */
    private void confirmDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirm Detail...");
        alertDialogBuilder
                .setMessage("First Name : " + txt_first_name.getText().toString()+"\n"+
                        "Last Name : " + txt_surname.getText().toString()+"\n"+
                        "Birth Date : " + txt_bday.getText().toString()+"\n"+
                        "Mobile Number : " +  txt_mobile.getText().toString()
                )
                .setPositiveButton("YES", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        uploadData();
                    }
                });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }
}
