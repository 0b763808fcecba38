/*
 * Collects an agent's onboarding details and pre-fills some of them from the logged-in user.
 * Submission requires every field to be non-empty and the pin code to be at least six characters
 * long. All values are then sent in one GET query, and the address parts are packed into a nested
 * JSON object that is URL-encoded as a single value. If the response status is "0", the server
 * message is shown, and confirming it opens the KYC upload screen with the returned "data" as the
 * user code. Any other status only shows the message, and the progress dialog is closed on each
 * response path.
 */
package com.selbeza.AEPS;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserOnboard extends AppCompatActivity implements View.OnClickListener
{
 private EditText etPanCard,etMobileNumber,etName,etEmail,etShopName,etDOB;
    private SimpleDateFormat dateFormatter;
private EditText etAddress, etCity, etState, etPinCode, etDistrict, etArea ;
private Button submit;
    private ProgressDialog mProg;
    private DatePickerDialog fromDatePickerDialog;
    private String usercode;
    /**
     * Read when the activity is constructed, before onCreate. onCreate calls equals on several of
     * its string getters, so it and each of those profile strings must be non-null.
     */
    User mUser = App.isLogin();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_onboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etPanCard = (EditText) findViewById(R.id.etPanCard);

        etMobileNumber = (EditText) findViewById(R.id.etMobileNumber);
        // A stored mobile number is shown and the field is disabled, so the submitted mobile
        // matches the profile. When no number is stored, the user types one.
        if (!mUser.getNumber().equals(""))
        {
            etMobileNumber.setText(mUser.getNumber());
            etMobileNumber.setEnabled(false);
        } else {
            etMobileNumber.setEnabled(true);
        }

        etName = (EditText) findViewById(R.id.etName);
        // Unlike the mobile field, name, email, address, city and state stay editable whether or
        // not a stored value was filled in.
        if (!mUser.getName().equals(""))
        {
            etName.setText(mUser.getName());
            etName.setEnabled(true);
        } else {
            etName.setEnabled(true);
        }


        etEmail = (EditText) findViewById(R.id.etEmail);
        if (!mUser.getEmailid().equals(""))
        {
            etEmail.setText(mUser.getEmailid());
            etEmail.setEnabled(true);
        } else {
            etEmail.setEnabled(true);
        }

        etAddress = (EditText) findViewById(R.id.etAddress);
        if (!mUser.getPostal_address().equals(""))
        {
            etAddress.setText(mUser.getPostal_address());
            etAddress.setEnabled(true);
        } else {
            etAddress.setEnabled(true);
        }


        etPinCode = (EditText) findViewById(R.id.etPinCode);
        // A stored pin code is only filled in, and the field keeps the enabled state from the
        // layout. The field is set enabled only when no pin code is stored.
        if (!mUser.getPincode().equals(""))
        {
            etPinCode.setText(mUser.getPincode());
        } else {
            etPinCode.setEnabled(true);
        }

        etCity = (EditText) findViewById(R.id.etCity);
        if (!mUser.getCity_name().equals(""))
        {
            etCity.setText(mUser.getCity_name());
            etCity.setEnabled(true);
        } else {
            etCity.setEnabled(true);
        }

        etState = (EditText) findViewById(R.id.etState);
        if (!mUser.getState_name().equals(""))
        {
            etState.setText(mUser.getState_name());
            etState.setEnabled(true);
        } else {
            etState.setEnabled(true);
        }


        // District, area, shop name, PAN and date of birth get no pre-fill and must be typed or
        // picked on each onboarding.
        etDistrict = (EditText) findViewById(R.id.etDistrict);

        etArea = (EditText) findViewById(R.id.etArea);

        // Uses the yyyy-MM-dd pattern with Locale.US so the digits are ASCII whatever the device
        // locale. This text is sent unchanged as the dob value.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        etDOB = (EditText) findViewById(R.id.etDOB);

        // TYPE_NULL keeps the soft keyboard from opening, so the date is entered only through the
        // picker that setDateTimeField wires to a tap.
        etDOB.setInputType(InputType.TYPE_NULL);
        etDOB.requestFocus();
        setDateTimeField();

        etShopName = (EditText) findViewById(R.id.etShopName);

        submit = (Button) findViewById(R.id.btnSubmit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Any single empty field blocks submission with one general message. The check
                // compares exact empty strings, so a field holding only spaces passes.
                if (etShopName.getText().toString().equals("") || etDOB.getText().toString().equals("") || etPanCard.getText().toString().equals("") ||
                        etMobileNumber.getText().toString().equals("") || etAddress.getText().toString().equals("") || etPinCode.getText().toString().equals("") || etState.getText().toString().equals("") || etDistrict.getText().toString().equals("") ||
                        etArea.getText().toString().equals("") || etCity.getText().toString().equals("") || etName.getText().toString().equals("") || etEmail.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
                        else
                        {
                            // Only a lower bound is checked. For example, "12345" is rejected and
                            // "123456" passes; a longer value is not rejected here.
                            if (etPinCode.getText().length() < 6)
                            {
                                Toast.makeText(getApplicationContext(), "Please enter 6 digit pincode", Toast.LENGTH_LONG).show();
                            }
                                else
                                {
                                    uploadData();
                                }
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



    /**
     * Builds the date picker once, opening on today's date. The activity is registered as etDOB's
     * click listener, and its onClick shows this dialog.
     */
    private void setDateTimeField()
    {
        etDOB.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(ActivityUserOnboard.this, new DatePickerDialog.OnDateSetListener()
        {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                Calendar newDate = Calendar.getInstance();
                // The picker's month is zero-based like Calendar.MONTH, so month index 0 is
                // formatted as "01" in the text.
                newDate.set(year, monthOfYear, dayOfMonth);
                etDOB.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    @Override
    public void onClick(View view)
    {

        // Compares by reference; taps on any other view that reaches this listener are ignored.
        if(view == etDOB)
        {
            fromDatePickerDialog.show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, builds the request from the current field text and
     * sends it asynchronously. The dialog stays up until the callback closes it.
     */
    private void uploadData()
    {
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        User login = App.isLogin();


        // If a put throws, the stack trace is printed and the request goes on with whatever keys
        // were already added.
        JSONObject address = new JSONObject();
        try
        {
            // Each address part is URL-encoded here, and the whole JSON text is encoded again when
            // appended to the URL. For example, a space becomes "+" here and then "%2B" in the
            // query.
            address.put("line", URLEncoder.encode(etAddress.getText().toString()));
            address.put("city", URLEncoder.encode(etCity.getText().toString()));
            address.put("state", URLEncoder.encode(etState.getText().toString()));
            address.put("pincode", URLEncoder.encode(etPinCode.getText().toString()));
            address.put("district", URLEncoder.encode(etDistrict.getText().toString()));
            address.put("area", URLEncoder.encode(etArea.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // User id and password come from the stored login, and every form value travels in the
        // query string of the GET request.
        String strUrl = "https://api.example/appapi1/ekoaeps_onboard?username=" + login.getUserid() + "&password=" + login.getPassword() + "&pan_number=" + URLEncoder.encode(etPanCard.getText().toString()) + "&mobile=" + etMobileNumber.getText().toString() + "&first_name=" + URLEncoder.encode(etName.getText().toString()) + "&email=" + URLEncoder.encode(etEmail.getText().toString()) + "&dob=" + URLEncoder.encode(etDOB.getText().toString())
                + "&shop_name=" + URLEncoder.encode(etShopName.getText().toString()) + "&residence_address=" + URLEncoder.encode(address.toString());

        Ion.with(ActivityUserOnboard.this)
                .load(strUrl)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>()
                {
                    @Override
                    public void onCompleted(Exception e, final JsonObject result) {

                        // Request failed: no response to read.
                        if (e != null || result == null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        // The status is read as a string, so both a JSON "0" and a numeric 0 take
                        // this branch.
                        if ((result.get("status").getAsString().equals("0"))) {
                            JsonResponse.closeDialog(mProg);
                            Log.d("response", ResponseHandler.getMessage(result));

                            JsonResponse.showAlert(ActivityUserOnboard.this, result.get("message").getAsString(), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {

                                    JsonResponse.closeDialog(mProg);
                                    // "data" is read only when the alert is confirmed and is
                                    // passed as the "usercode" extra. finish() removes this form,
                                    // so Back from the KYC upload screen does not return to it.
                                    usercode = result.get("data").getAsString();
                                    Intent intent = new Intent(ActivityUserOnboard.this, Aeps_kyc_upload.class);
                                    intent.putExtra("usercode", usercode);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                        else
                        {
                            // For any non-zero status, only the server message is shown and the
                            // form stays filled so the user can correct it and resubmit.
                            JsonResponse.closeDialog(mProg);
                            AppConstant.showAlert(ActivityUserOnboard.this, result.get("message").getAsString());
                        }

                    }

                });

    }
}
