/*
 * Takes a DTH subscriber number, an amount and an operator picked from an icon spinner, then
 * submits a recharge. onItemSelected turns the chosen name into an operator code in oprt and keeps
 * the name in altoprt. The submit button validates the inputs and opens confirmDialog; only its
 * YES button calls uploadData, which posts the login credentials with the recharge details. The
 * response's message code decides between a success alert that clears both inputs and an alert
 * that shows the server message and leaves them in place.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.CustomAdapter;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class Activity_Xpress_DTH_Recharge extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Position i here pairs with position i in operatorLogos when building the spinner, and onItemSelected
     * reads the name by that position. Entry 0 is a prompt and has no operator code.
     */
    String[] operatorNames = {"Select Operator", "Dish TV", "Tata Sky", "Reliance Digital TV",
            "Videocon D2H", "Sun Direct", "Airtel Digital TV"};

    /**
     * Must keep the same length and order as operatorNames.
     */
    int operatorLogos[] = {R.drawable.ic_signal, R.drawable.dish_topup, R.drawable.sky_topup, R.drawable.reliance_topup,
            R.drawable.videocon_d2h_topup, R.drawable.sun_topup, R.drawable.airtel_dth_topup};

    private LinearLayout lay_amount, lay_operator, lay_submit;
    private EditText mobile_number, amount;
    private Button submit;
    /**
     * oprt is the code sent as operatorcode and is null while the prompt entry is selected;
     * altoprt is the display name shown in the confirmation dialog.
     */
    private String oprt, altoprt;
    private ProgressDialog mProg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_recharge_activity);

        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);

        // The adapter gets both arrays and pairs each icon with the name at the same index.
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), operatorLogos, operatorNames);
        spin.setAdapter(customAdapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("DTH Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lay_amount = findViewById(R.id.lay_amount);
        lay_operator = findViewById(R.id.lay_operator);
        lay_submit = findViewById(R.id.lay_buttons);

        mobile_number = findViewById(R.id.txt_number);
        amount = findViewById(R.id.txt_amount);

        submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty number, an empty amount or no operator code (prompt still selected)
                // stops here with a toast.
                if(mobile_number.getText().toString().equals("") || amount.getText().toString().equals("") || oprt==null){
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                } else {
                    // For example "150" goes on to the confirmation, while "0" or "-5" puts an
                    // error on the amount field and stops.
                    double amt = Double.parseDouble(amount.getText().toString());
                    if(amt<=0){
                        amount.setError("Amount must be valid");

                    } else {
                        confirmDialog();
                    }

                }

            }
        });

        mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the operator row depends on the text being non-empty; the amount and submit
                // rows are made visible on every change, including when the field is cleared.
                if (charSequence.length() != 0)
                    lay_operator.setVisibility(View.VISIBLE);
                lay_amount.setVisibility(View.VISIBLE);
                lay_submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        String operator;

        // The spinner position indexes operatorNames directly, so the adapter's order must match
        // this array.
        operator = operatorNames[position];

        altoprt = operator;
        // Each code is tied to the exact text in operatorNames. Picking the prompt entry matches
        // none of these and leaves oprt null.
        oprt = null;
        // == compares references. It matches here because operator comes from operatorNames, and a
        // string literal with the same text is the same interned instance in Java. An equal name
        // built at run time would not match.
        if(operator=="Dish TV"){
            oprt = "DD";
        }
        if(operator=="Tata Sky"){
            oprt = "DT";
        }
        if(operator=="Reliance Digital TV"){
            oprt = "DB";
        }
        if(operator=="Videocon D2H"){
            oprt = "DV";
        }
        if(operator=="Sun Direct"){
            oprt = "DS";
        }
        if(operator=="Airtel Digital TV"){
            oprt = "DA";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached only from the YES button of confirmDialog, after the submit checks have passed.
     */
    private void uploadData() {
        User login = App.isLogin();

        mProg= new ProgressDialog(Activity_Xpress_DTH_Recharge.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        // The same recharge endpoint serves other operators; circlecode is sent empty for DTH.
        String URL="https://utility.rechargehub.example/dmrmobileapp/recharge?";

        Ion.with(this)
                .load(URL)
                .setBodyParameter("username", login.getUserid())
                .setBodyParameter("pwd",login.getPassword())
                .setBodyParameter("operatorcode", oprt)
                .setBodyParameter("number", mobile_number.getText().toString())
                .setBodyParameter("amount", amount.getText().toString())
                .setBodyParameter("circlecode", "")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // The branch is chosen only by the message code read from result. Code 0
                        // shows the message and clears both inputs for the next recharge; any
                        // other code shows the message and keeps the inputs so the user can retry.
                        if(ResponseHandler.getMsgCode(result)==0){
                            AppConstant.showAlert(Activity_Xpress_DTH_Recharge.this, ResponseHandler.getMessage(result));
                            Log.d("response", ResponseHandler.getMessage(result));

                            mobile_number.setText("");
                            amount.setText("");

                        } else {
                            AppConstant.showAlert(Activity_Xpress_DTH_Recharge.this, ResponseHandler.getMessage(result));

                        }

                        // Closed after either branch, once the alert has been queued.
                        JsonResponse.closeDialog(mProg);

                    }
                });
    }

    private void confirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirm Recharge...");
        // altoprt is set here because submit requires a non-null oprt, and oprt is only set when a
        // named operator was selected, which also sets altoprt.
        dialog.setMessage("User Id : " + mobile_number.getText().toString() + "\n" +
                "Amount : " + amount.getText().toString() + "\n" +
                "Operator : " + altoprt.toString());
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadData();
            }
        });
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only dismisses the dialog; nothing is sent and the inputs stay as they are.
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
