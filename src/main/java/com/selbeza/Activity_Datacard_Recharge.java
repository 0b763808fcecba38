/*
 * Lets the signed-in user recharge a datacard number: it shows the account balance, collects a
 * number, an operator and an amount, asks for confirmation and then posts the recharge. The
 * spinner callback turns the chosen display name into a short operator code held in oprt, and
 * keeps the name in altoprt for the confirmation text. The go button checks the fields and opens
 * the confirm dialog, whose YES button calls uploadData. On a success code the balance is fetched
 * again and the inputs are cleared. Both network calls go through Ion with callbacks and read the
 * credentials from App.isLogin().
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.CustomAdapter;
import com.selbeza.Model.Balance;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class Activity_Datacard_Recharge extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private EditText mobile_number,amount;
    private TextView txt_main_balance;
    private Button submit;
    private LinearLayout lay_operator,lay_amount,lay_submit,master_go;
    /**
     * oprt holds the code sent as operatorcode and stays null until a real operator is picked,
     * which the go button treats as a missing field; altoprt holds the spinner's display name for
     * the confirm dialog.
     */
    private String oprt,altoprt;
    private ProgressDialog mProg;

    /**
     * Index 0 is a placeholder entry, and positions pair one-to-one with operatorLogos, so both
     * arrays must keep the same order and length when an operator is added.
     */
    String[] operatorNames = { "Select Operator","Aircel","MTS", "Reliance", "Tata Indicom", "Tata Docomo", "BSNL","Vodafone"};
    int operatorLogos[] = {R.drawable.ic_signal,R.drawable.aircel_topup,R.drawable.mts_topup,R.drawable.reliance_topup,R.drawable.tata_indicom_topup,R.drawable.docomo_topup,R.drawable.bsnl_topup,R.drawable.vodafone_topup};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacard_recharge_activity);

        Typeface.createFromAsset(getAssets(),"quicksand_regular.otf");
        Typeface bold  = Typeface.createFromAsset(getAssets(),"quicksand_bold.otf");
        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);
        // The adapter gets logos and names as parallel arrays, and the position later reported to
        // onItemSelected indexes operatorNames directly.
        CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),operatorLogos,operatorNames);
        spin.setAdapter(customAdapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Datacard Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lay_amount = (LinearLayout)findViewById(R.id.lay_amount);
        lay_operator = (LinearLayout)findViewById(R.id.lay_operator);
        lay_submit = (LinearLayout)findViewById(R.id.lay_buttons);
        master_go = (LinearLayout)findViewById(R.id.master_go);

        txt_main_balance = (TextView)findViewById(R.id.txt_main_balance);
        txt_main_balance.setTypeface(bold);

        // The balance request starts before the number and amount fields are looked up; its
        // callback only touches txt_main_balance, which is already bound at this point.
        getBalance();


        mobile_number = (EditText)findViewById(R.id.txt_number);
        amount = (EditText)findViewById(R.id.txt_amount);


        master_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field counts as filled when its text is non-empty, and oprt is null while the
                // placeholder is selected, so that case also falls through to the toast.
                if (!mobile_number.getText().toString().equals("") && !amount.getText().toString().equals("") && oprt != null) {

                    // Checks run in order and stop at the first failure: an amount of 0 marks the
                    // amount field, and only a positive amount reaches the length check, so a
                    // 5-digit number with amount 50 marks the number field while 10 digits with 50
                    // opens the confirmation.
                    if (Double.parseDouble(amount.getText().toString()) <= 0) {
                        amount.setError("Amount must be valid");
                    } else if (mobile_number.getText().toString().length() != 10) {
                        mobile_number.setError("Mobile number must be valid");
                    }  else {
                        confirmDialog();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                }
            }
        });




        // Rows open step by step: any edit shows the amount and button rows, while the operator
        // row appears only when the number is non-empty; nothing here hides them again, so
        // clearing the field after a recharge leaves them all visible.
        mobile_number.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() != 0){
                    lay_operator.setVisibility(View.VISIBLE);
                }
                lay_amount.setVisibility(View.VISIBLE);
                lay_submit.setVisibility(View.VISIBLE);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes operatorNames directly, and altoprt receives the name even for the
        // placeholder at position 0.
        String operator=operatorNames[position];
        altoprt=operator;
        // Cleared first so that choosing the placeholder again, which matches none of the checks
        // below, leaves no code from an earlier choice.
        oprt=null;
        // == compares references; it matches here because the array elements and these literals
        // are the same interned compile-time constants.
        if(operator=="Aircel"){
            oprt="RC";
        }
        if(operator=="MTS"){
            oprt="RM";
        }
        if(operator=="Reliance"){
            oprt="RL";
        }
        if(operator=="Tata Indicom"){
            oprt="TI";
        }
        if(operator=="Tata Docomo"){
            oprt="RD";
        }
        if(operator=="BSNL"){
            oprt="TB";
        }
        if(operator=="Vodafone"){
            oprt="RV";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void getBalance() {
        final User logindata= App.isLogin();
        Ion.with(this).load("https://recharge-server.example/iphoneapp/balance?").setBodyParameter("username",logindata.getUserid()).setBodyParameter("pwd",logindata.getPassword()).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(final Exception e, JsonObject result) {
                // A failed request returns quietly and leaves whatever balance text was shown
                // before.
                if(e!=null){
                    return;
                }
                else{
                    // A response without a data member is reported to the user, while a data
                    // member that Gson cannot map to Balance is only logged.
                    if(result.get("data")!=null){

                        try {
                            JsonObject jsonObject=result.get("data").getAsJsonObject();
                            Balance balance=new Gson().fromJson(jsonObject,Balance.class);
                            // The balance is shown after the rupee sign and a space.
                            txt_main_balance.setText("₹ "+balance.getBalance().toString());
                        }catch(JsonSyntaxException exchptn){
                            exchptn.printStackTrace();
                        }
                    }
                    else{
                        AppConstant.showAlert(Activity_Datacard_Recharge.this,"No Data Available...");
                    }
                }
            }
        });
    }
    private void uploadData() {
        final User logindata= App.isLogin();
        // A new progress dialog that cannot be cancelled is made for each submission and stays up
        // until the callback closes it, so the screen cannot be used while the request runs.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion
                .with(this)
                .load("https://recharge-server.example/iphoneapp/recharge?")
                .setBodyParameter("username",logindata.getUserid())
                .setBodyParameter("pwd",logindata.getPassword())
                .setBodyParameter("operatorcode",oprt)
                .setBodyParameter("number",mobile_number.getText().toString())
                .setBodyParameter("amount",amount.getText().toString())
                .setBodyParameter("circlecode","")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The callback does not branch on the exception; ResponseHandler derives
                        // the code from result, and 0 is taken as success.
                        int code = ResponseHandler.getMsgCode(result);
                        if (code == 0) {
                            // On success the balance is fetched again so the header shows the
                            // server's new value, and the fields are cleared; oprt and the spinner
                            // are left alone, so the operator stays selected.
                            getBalance();
                            mobile_number.setText("");
                            amount.setText("");
                            AppConstant.showAlert(Activity_Datacard_Recharge.this,"Recharge Submitted Successfully.");
                        }  else {
                            AppConstant.showAlert(Activity_Datacard_Recharge.this,ResponseHandler.getMessage(result));
                        }
                        // The progress dialog is closed after the alert is shown, on both
                        // branches.
                        JsonResponse.closeDialog(mProg);

                    }
                });
    }


    private void confirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Recharge...");
        // altoprt is set here because this dialog only opens once oprt is non-null, and oprt is
        // set in the same callback that sets altoprt.
        builder.setMessage("Mobile : " + mobile_number.getText().toString() + "\nAmount : " + amount.getText().toString() + "\nOperator : " + altoprt.toString());

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only YES starts the network request.
                uploadData();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only shows a toast and dismisses the dialog, leaving the fields as entered.
                Toast.makeText(getApplicationContext(),"You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        builder.show();
    }

}
