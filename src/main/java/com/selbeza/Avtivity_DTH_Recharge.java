/*
 * Lets a logged-in user recharge a DTH subscription from one of two wallets, Master or Xpress,
 * each with its own balance and recharge endpoints. onCreate wires the operator spinner, input
 * fields and buttons, then starts both balance requests. Picking an operator sets the short code
 * oprt, which requests send, and the display name altoprt, which the confirmation dialogs show.
 * Each Go button validates the fields and asks for confirmation, and only then posts the recharge;
 * on success the inputs are cleared and that wallet's balance is fetched again. A separate button
 * opens ActivityDTHinfo for the chosen operator and number.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Avtivity_DTH_Recharge extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private LinearLayout lay_operator, lay_amount, lay_submit,btnCustomerInfo;
    private LinearLayout master_go, xpress_go;
    private Button submit;
    private EditText mobile_number, amount;
    /**
     * oprt stays null until a real operator is picked, and both Go buttons and the plan button
     * refuse to continue while it is null.
     */
    private String oprt , altoprt;
    private ProgressDialog mProg;
    private TextView txt_main_balance;
    private TextView txt_xpress_balance;

    /**
     * Index-aligned with operatorLogos and with spinner positions. Position 0 is a prompt that
     * maps to no operator code.
     */
    String[] operatorNames = {"Select Operator", "Dish TV", "Tata Sky", "Reliance Digital TV", "Videocon D2H", "Sun Direct", "Airtel Digital TV"};
    int operatorLogos[] = {R.drawable.ic_signal, R.drawable.dish_topup, R.drawable.sky_topup, R.drawable.reliance_topup, R.drawable.videocon_d2h_topup, R.drawable.sun_topup, R.drawable.airtel_dth_topup};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_recharge_activity);

        Typeface.createFromAsset(getAssets(),"quicksand_regular.otf");
        Typeface tf_bold = Typeface.createFromAsset(getAssets(), "quicksand_bold.otf");

        Spinner spin = findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);

        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), operatorLogos, operatorNames);
        spin.setAdapter(customAdapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("DTH Recharge");
        // The toolbar was just installed as the action bar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lay_amount = (LinearLayout) findViewById(R.id.lay_amount);
        lay_operator = (LinearLayout) findViewById(R.id.lay_operator);
        lay_submit = (LinearLayout) findViewById(R.id.lay_buttons);

        // One Go button per wallet: master_go leads to confirmDialog, xpress_go to confirmDialog2.
        master_go = (LinearLayout) findViewById(R.id.master_go);
        xpress_go = (LinearLayout) findViewById(R.id.xpress_go);

        txt_main_balance = findViewById(R.id.txt_main_balance);
        txt_main_balance.setTypeface(tf_bold);

        // Each balance label is looked up before its request starts, because the asynchronous
        // callback writes into it.
        getBalance();

        txt_xpress_balance = findViewById(R.id.txt_xpress_balance);
        txt_xpress_balance.setTypeface(tf_bold);

        getBalance2();

        mobile_number = (EditText) findViewById(R.id.txt_number);
        amount = (EditText) findViewById(R.id.txt_amount);

        master_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty checks run first, so parseDouble below only sees non-empty text. An
                // amount such as 0 or -5 is flagged on the field instead of being submitted.
                if (mobile_number.getText().toString().equals("") || amount.getText().toString().equals("") || oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                } else if (Double.parseDouble(amount.getText().toString()) <= 0) {
                    amount.setError("Amount must be valid");

                } else {
                    confirmDialog();
                }

            }
        });

        // Needs only number and operator, not amount. They are passed as the "operator" and
        // "mobile" extras.
        btnCustomerInfo = (LinearLayout) findViewById(R.id.lay_BrowsePlan);
        btnCustomerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mobile_number.getText().toString().equals("")  || oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                } else {

                    Intent mIntent = new Intent(Avtivity_DTH_Recharge.this,ActivityDTHinfo.class);

                    mIntent.putExtra("operator",oprt);
                    mIntent.putExtra("mobile",mobile_number.getText().toString());
                    startActivity(mIntent);

                }

            }
        });

        // Same checks as the Master button, but confirmation and posting go against the Xpress
        // wallet.
        xpress_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mobile_number.getText().toString().equals("") || amount.getText().toString().equals("") || oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                } else if (Double.parseDouble(amount.getText().toString()) <= 0) {
                    amount.setError("Amount must be valid");

                } else {
                    confirmDialog2();
                }

            }
        });

        mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The operator row appears only for non-empty text, while the amount row and
                // buttons show on any edit, including clearing the field.
                if (s.length() != 0) {
                    lay_operator.setVisibility(View.VISIBLE);
                }

                lay_amount.setVisibility(View.VISIBLE);
                lay_submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: position 2 gives "Tata Sky", so oprt becomes "DT". Position 0 matches none of
        // the checks below.
        String operator = operatorNames[position];

        altoprt = operator;
        // Reset first so that switching back to the prompt leaves no stale code from an earlier
        // choice.
        oprt = null;

        if (operator == "Dish TV") {
            oprt = "DD";
        }
        if (operator == "Tata Sky") {
            oprt = "DT";
        }
        if (operator == "Reliance Digital TV") {
            oprt = "DB";
        }
        if (operator == "Videocon D2H") {
            oprt = "DV";
        }
        if (operator == "Sun Direct") {
            oprt = "DS";
        }
        if (operator == "Airtel Digital TV") {
            oprt = "DA";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the stored user id and password to the Master wallet's balance endpoint. On a network
     * error the callback returns and the label keeps its text. A reply without "data" shows an
     * alert, while unparsable data is only logged.
     */
    private void getBalance() {
        final User user = App.isLogin();
        String link = "https://payments.example/iphoneapp/balance?";

        Ion.with(this).load(link)
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {

            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (e != null)
                    return;

                if (result.get("data") != null) {

                    try {
                        JsonObject data = result.get("data").getAsJsonObject();
                        Gson gson = new Gson();
                        Balance balance = gson.fromJson(data, Balance.class);

                        // Prefixes the rupee sign, so a balance of 150.5 shows as "₹ 150.5".
                        txt_main_balance.setText("\u20B9 " + balance.getBalance().toString());

                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    AppConstant.showAlert(Avtivity_DTH_Recharge.this, "No Data Available...");
                }
            }
        });
    }
    /**
     * Same flow as getBalance, but against the Xpress wallet endpoint, and it fills the Xpress
     * label.
     */
    private void getBalance2() {
        final User user = App.isLogin();
        String link = "https://utility.payments.example/dmrmobileapp/balance";

        Ion.with(this).load(link)
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {

            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (e != null)
                    return;

                if (result.get("data") != null) {

                    try {
                        JsonObject data = result.get("data").getAsJsonObject();
                        Gson gson = new Gson();
                        Balance balance = gson.fromJson(data, Balance.class);
                        txt_xpress_balance.setText("\u20B9 " + balance.getBalance().toString());

                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    AppConstant.showAlert(Avtivity_DTH_Recharge.this, "No Data Available...");
                }
            }
        });
    }
    /**
     * Sends a recharge from the Master wallet with the current operator code, number, amount and
     * an empty circle code. The non-cancelable progress dialog blocks further taps until the reply
     * is handled.
     */
    private void uploadData() {
        User user = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://payments.example/iphoneapp/recharge?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("operatorcode", oprt)
                .setBodyParameter("number", mobile_number.getText().toString())
                .setBodyParameter("amount", amount.getText().toString())
                .setBodyParameter("circlecode", "")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {

            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // A message code of 0 counts as success. Any other code shows the server's message
                // instead.
                int msgCode =  ResponseHandler.getMsgCode(result);
                if(msgCode == 0){
                    // Only the Master balance is refreshed, since that is the wallet this request
                    // charged.
                    getBalance();
                    mobile_number.setText("");
                    amount.setText("");
                    AppConstant.showAlert(Avtivity_DTH_Recharge.this ,"Recharge Submitted Successfully.");
                }else{
                    AppConstant.showAlert(Avtivity_DTH_Recharge.this, ResponseHandler.getMessage(result));
                }
                // Runs after either branch, so the progress dialog closes once the reply has been
                // handled.
                JsonResponse.closeDialog(mProg);
            }
        });
    }

    /**
     * Shows number, amount, operator name and wallet for the user to confirm. altoprt is set by
     * now because the button already required a chosen operator. Only YES calls uploadData; NO
     * cancels with a toast.
     */
    private void confirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Avtivity_DTH_Recharge.this);
        alertDialog.setTitle("Confirm Recharge...");
        alertDialog.setMessage("User Id : " + mobile_number.getText().toString() + "\n" + "Amount : " + amount.getText().toString() + "\n" + "Operator : " + altoprt.toString() + "\n" + "Wallet : " + "Master");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                uploadData();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();

            }
        });

        alertDialog.show();
    }
    /**
     * Xpress counterpart of uploadData: same parameters, different endpoint, and a success
     * refreshes the Xpress balance instead.
     */
    private void uploadData2() {
        User user = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.payments.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("operatorcode", oprt)
                .setBodyParameter("number", mobile_number.getText().toString())
                .setBodyParameter("amount", amount.getText().toString())
                .setBodyParameter("circlecode", "")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {

            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // Success is again a message code of 0. The inputs are cleared before the Xpress
                // balance is fetched again.
                if(ResponseHandler.getMsgCode(result) == 0){

                    mobile_number.setText("");
                    amount.setText("");
                    getBalance2();
                    AppConstant.showAlert(Avtivity_DTH_Recharge.this ,"Recharge Submitted Successfully.");
                }else{
                    AppConstant.showAlert(Avtivity_DTH_Recharge.this, ResponseHandler.getMessage(result));
                }
                JsonResponse.closeDialog(mProg);
            }
        });
    }
    /**
     * Xpress counterpart of confirmDialog. YES leads to uploadData2, and the dialog labels the
     * wallet as Xpress.
     */
    private void confirmDialog2() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Avtivity_DTH_Recharge.this);
        alertDialog.setTitle("Confirm Recharge...");
        alertDialog.setMessage("User Id : " + mobile_number.getText().toString() + "\n" + "Amount : " + amount.getText().toString() + "\n" + "Operator : " + altoprt.toString() + "\n" + "Wallet : " + "Xpress");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                uploadData2();

            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();

            }
        });

        alertDialog.show();
    }
}
