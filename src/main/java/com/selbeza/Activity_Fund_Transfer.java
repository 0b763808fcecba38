/*
 * Lets a logged-in user move an amount to another user id from one of two wallets. onCreate
 * prefills the target id from a Retailer passed in the "data" extra. The submit button checks that
 * both fields are filled and the amount is positive. It then reads the checked radio button's text
 * into walletName and opens one of two confirmation dialogs. Confirming posts the user's
 * credentials, target id and amount to one of two addBalance endpoints through Ion, shows the
 * server's message, and clears the fields on success. The wallet, walletName and mProg fields
 * carry state from the click handler into the dialogs and network callbacks.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.Retailer;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class Activity_Fund_Transfer extends AppCompatActivity {
    private EditText txt_userid,txt_amount;
    private RadioGroup rd_type;
    private AppCompatRadioButton rdobtn;

    private Button btn_submit;
    private ProgressDialog mProg;
    private Retailer retailer;
    /**
     * Holds the text of the checked radio button, set by checkValidation. The submit handler
     * compares it with the literal labels "Master Wallet" and "DMT Wallet", so it must match the
     * layout's button text exactly.
     */
    String walletName = "";
    /**
     * Code sent as the Wallet body parameter by uploadData. It is only assigned in the click
     * handler, so it keeps the value from an earlier submit when neither label matches.
     */
    String wallet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);

        Intent intent = getIntent();
        // The cast expects the sender to have put a Retailer under "data"; when the extra is
        // absent, retailer stays null.
        if (intent != null)
            retailer = (Retailer) intent.getSerializableExtra("data");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Mobile Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The target user id field and the amount field are bound through the layout ids
        // txt_oldpass and txt_newpass.
        txt_userid = (EditText) findViewById(R.id.txt_oldpass);

        // The retailer's username is copied into the target id field only when the intent carries
        // extras; without them the field is left for manual entry.
        if (intent.getExtras() != null)
            txt_userid.setText(retailer.getUsername().toString());
        if (intent == null)
            txt_userid.setText("");

        txt_amount = (EditText) findViewById(R.id.txt_newpass);

        rd_type = (RadioGroup) findViewById(R.id.rdgrouptype);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty; otherwise the else branch shows a toast and
                // nothing is sent.
                if (!txt_userid.getText().toString().equals("") && !txt_amount.getText().toString().equals(""))
                {
                    // For example, "0" or "-5" parse to values <= 0 and put an error on the amount
                    // field, stopping before the wallet check, while "250" passes on.
                    double amount = Double.parseDouble(txt_amount.getText().toString());
                    if(amount<= 0)
                    {
                        txt_amount.setError("Amount must be valid");
                        return;
                    }

                // checkValidation shows its own toast and returns false when no button is checked;
                // on true, walletName has just been refreshed.
                if(checkValidation()){
                    // Master Wallet sets code "REC" and falls through to confirmDialog, which
                    // leads to uploadData sending Wallet=REC.
                    if (walletName.equals("Master Wallet"))
                    {
                        wallet = "REC";
                    }
                    // DMT Wallet sets code "DMT", opens confirmDialog2 and returns, so
                    // confirmDialog below is not opened as well.
                    if (walletName.equals("DMT Wallet"))
                    {
                            wallet = "DMT";
                            confirmDialog2();
                            return;
                    }
                        // Reached for any checked button other than "DMT Wallet".
                        confirmDialog();
                }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
    private boolean checkValidation() {
        // check radio
        rd_type = (RadioGroup) findViewById(R.id.rdgrouptype);
        // getCheckedRadioButtonId returns -1 when nothing in the group is checked.
        int selectedId = rd_type.getCheckedRadioButtonId();
        if (selectedId == -1) {
            Toast.makeText(Activity_Fund_Transfer.this, "Please select type of user", Toast.LENGTH_SHORT).show();
            return false;
        }else{
            // Get value of selected type
            walletName = getTextRadioButton(selectedId);
            return true;
        }

    }

    /**
     * Looks the view up by id and casts it to AppCompatRadioButton, so every button in the group
     * must be of that type or the cast throws ClassCastException.
     */
    private String getTextRadioButton(int id) {
        rdobtn = (AppCompatRadioButton) findViewById(id);
        return rdobtn.getText().toString();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the transfer for the Master Wallet path. The non-cancelable progress dialog blocks the
     * screen until the callback closes it.
     */
    private void uploadData() {

        User userModel = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();



        Ion.with(this)
                .load("https://pay.example/iphoneapp/fund_transfer/addBalance?")
                .setBodyParameter("username", userModel.getUserid())
                .setBodyParameter("pwd", userModel.getPassword())
                .setBodyParameter("OthersId", txt_userid.getText().toString())
                .setBodyParameter("amount", txt_amount.getText().toString())
                .setBodyParameter("Wallet", wallet)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        // A message code of 0 is treated as success. The fields are cleared, so
                        // another tap on submit fails the empty check until new values are
                        // entered.
                        if (ResponseHandler.getMsgCode(jsonObject) == 0) {
                            AppConstant.showAlert(Activity_Fund_Transfer.this, ResponseHandler.getMessage(jsonObject));
                            Log.d("response",ResponseHandler.getMessage(jsonObject));

                            txt_userid.setText("");
                            txt_amount.setText("");
                        } else {
                            AppConstant.showAlert(Activity_Fund_Transfer.this, ResponseHandler.getMessage(jsonObject));

                        }
                        // Runs on both branches, so the progress dialog is dismissed whatever the
                        // code.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Same flow as uploadData, but for the DMT Wallet path. It posts to the utility host's
     * dmrmobileapp endpoint and sends no Wallet parameter.
     */
    private void uploadData2() {

        User userModel = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();



        Ion.with(this)
                .load("https://utility.pay.example/dmrmobileapp/fund_transfer/addBalance?")
                .setBodyParameter("username", userModel.getUserid())
                .setBodyParameter("pwd", userModel.getPassword())
                .setBodyParameter("OthersId", txt_userid.getText().toString())
                .setBodyParameter("amount", txt_amount.getText().toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        if (ResponseHandler.getMsgCode(jsonObject) == 0) {
                            AppConstant.showAlert(Activity_Fund_Transfer.this, ResponseHandler.getMessage(jsonObject));
                            Log.d("response",ResponseHandler.getMessage(jsonObject));

                            txt_userid.setText("");
                            txt_amount.setText("");
                        } else {
                            AppConstant.showAlert(Activity_Fund_Transfer.this, ResponseHandler.getMessage(jsonObject));

                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }
    /**
     * Shows the target id and amount as they stand in the fields. YES calls uploadData, which
     * reads the fields again when building the request; NO only shows a toast and cancels.
     */
    private void confirmDialog() {
        AlertDialog.Builder alert;

        alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Transfer...");
        alert.setMessage(

                "User Id : " + txt_userid.getText().toString() + "\n" +
                        "Amount : " + txt_amount.getText().toString() + "\n");



        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                uploadData();
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO",
                        Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Like confirmDialog, but it also shows walletName, and YES calls uploadData2.
     */
    private void confirmDialog2() {
        AlertDialog.Builder alert;

        alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Transfer...");
        alert.setMessage(

                "User Id : " + txt_userid.getText().toString() + "\n" +
                        "Amount : " + txt_amount.getText().toString() + "\n" +
                        "Wallet : "+ walletName);



        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                uploadData2();
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO",
                        Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        alert.show();
    }
}
