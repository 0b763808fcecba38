/*
 * Runs a mobile top-up screen. The user enters a number (typed, or taken from a contact), picks an
 * operator from a spinner, enters an amount (typed, or returned by a plan browser) and pays from
 * one of two wallets. The spinner callback turns the chosen name into an operator code in oprt and
 * keeps the display name in altoprt. Every button handler refuses to continue while oprt is null.
 * Each wallet has its own chain: a go button validates the input, a confirm dialog shows the
 * details, and an upload method posts the recharge and, on success, refreshes that wallet's
 * balance.
 */
package com.selbeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.selbeza.Utility.ConnectionDetector;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.ArrayList;

/**
 * The activity is its own spinner listener, so operator selection arrives in onItemSelected below.
 */
public class Activity_Mobile_Roffer_Recharge extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Operator code sent to the server as operatorcode. It is null until a real operator is
     * picked, and the validators rely on that null to detect a missing selection.
     */
    private String oprt;
    private Button submit;
    private EditText mobile_number, amount;
    private LinearLayout lay_amount, lay_operator, lay_submit, lay_contact, master_go, xpress_go, lay_BrowsePlan;
    private TextView txt_or, txt_pic, txt_main_balance, txt_xpress_balance;
    private ImageView img_contact2;
    ConnectionDetector cd;
    private ArrayList<Balance> arrbalance;
    private ProgressDialog mProg;

    Boolean isInternetPresent = false;

    /**
     * Operator display name shown in the confirm dialogs. It is set on every spinner selection,
     * including the placeholder.
     */
    private String altoprt;

    /**
     * Request code for the plan browser. The contact picker uses 1999, so onActivityResult can
     * tell the two results apart.
     */
    private static final int SECOND_ACTIVITY_REQUEST_CODE = 0;
    /**
     * Index-aligned with operatorLogos. Index 0 is a placeholder that leaves oprt null.
     */
    String[] operatorNames = {"Select Operator", "Vodafone", "Airtel", "Idea", "JIO"};

    int operatorLogos[] = {R.drawable.ic_signal, R.drawable.vodafone_topup,
            R.drawable.airtel_topup, R.drawable.idea_topup, R.drawable.jio};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_roffer_recharge_activity);

        Typeface.createFromAsset(getAssets(), "quicksand_regular.otf");
        Typeface tf_bold = Typeface.createFromAsset(getAssets(), "quicksand_bold.otf");

        Spinner spin = findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);

        // The adapter gets both arrays, so spinner position n shows logo n next to name n.
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), operatorLogos, operatorNames);
        spin.setAdapter(customAdapter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Mobile Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lay_amount = findViewById(R.id.lay_amount);
        lay_operator = findViewById(R.id.lay_operator);
        lay_submit = findViewById(R.id.lay_buttons);
        lay_contact = findViewById(R.id.lay_contact);
        master_go = findViewById(R.id.master_go);
        xpress_go = findViewById(R.id.xpress_go);

        txt_main_balance = findViewById(R.id.txt_main_balance);
        txt_main_balance.setTypeface(tf_bold);
        // The balance requests run asynchronously. Each callback writes its own TextView, and each
        // TextView is assigned before its request starts.
        getBalance();
        txt_xpress_balance = findViewById(R.id.txt_xpress_balance);
        txt_xpress_balance.setTypeface(tf_bold);
        getBalance2();
        img_contact2 = findViewById(R.id.img_contact2);
        txt_or = findViewById(R.id.txt_or);
        txt_or.setTypeface(tf_bold);
        txt_pic = findViewById(R.id.txt_pick);
        txt_pic.setTypeface(tf_bold);


        // The contact row and the contact icon open the same picker.
        lay_contact.setOnClickListener(imgphoneListener);
        img_contact2.setOnClickListener(imgphoneListener);

        mobile_number = findViewById(R.id.txt_number);

        amount = findViewById(R.id.txt_amount);

        lay_BrowsePlan = findViewById(R.id.lay_BrowsePlan);
        lay_BrowsePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The single | evaluates every operand. An empty number, or no operator because
                // the placeholder is still selected, shows the toast instead of opening the plan
                // browser.
                if (mobile_number.getText().toString().equals("") | oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                } else {
                    // Only a length of exactly 10 characters passes; 9 or 11 characters set the
                    // field error and stop here.
                    if (mobile_number.getText().toString().length() != 10) {
                        mobile_number.setError("Mobile number must be 10 digits");
                        return;
                    }
                    // The plan browser receives the operator code and the number. The amount it
                    // chooses comes back in onActivityResult under request code 0.
                    Intent intent = new Intent(Activity_Mobile_Roffer_Recharge.this, WebviewActivity.class);
                    intent.putExtra("operator", oprt);
                    intent.putExtra("mobile", mobile_number.getText().toString());
                    startActivityForResult(intent, SECOND_ACTIVITY_REQUEST_CODE);
                }
            }
        });


        master_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same check as the plan button, plus a non-empty amount.
                if (mobile_number.getText().toString().equals("") | amount.getText().toString().equals("") | oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                } else {
                    // Zero or negative amounts are rejected, e.g. 0 or -5, while 10.5 passes.
                    if (Double.parseDouble(amount.getText().toString()) <= 0) {
                        amount.setError("Amount must be valid");
                        return;
                    }
                    if (mobile_number.getText().toString().length() != 10) {
                        mobile_number.setError("Mobile number must be 10 digits");
                        return;
                    }
                    // Master wallet path: confirmDialog, then uploadData on YES.
                    confirmDialog();
                }
            }
        });

        xpress_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mobile_number.getText().toString().equals("") | amount.getText().toString().equals("") | oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                } else {
                    if (Double.parseDouble(amount.getText().toString()) <= 0) {
                        amount.setError("Amount must be valid");
                        return;
                    }
                    if (mobile_number.getText().toString().length() != 10) {
                        mobile_number.setError("Mobile number must be 10 digits");
                        return;
                    }

                    // Xpress wallet path: confirmDialog2, then uploadData2 on YES.
                    confirmDialog2();
                }

            }
        });

        mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Once anything is typed, the contact row is hidden. Nothing here shows it again
                // if the field is later emptied, for example when a successful recharge clears it.
                if (charSequence.length() != 0) {
                    lay_contact.setVisibility(View.GONE);

                }
                // Every text change, including one that empties the field, reveals the contact
                // icon and the remaining input sections.
                img_contact2.setVisibility(View.VISIBLE);
                lay_operator.setVisibility(View.VISIBLE);
                lay_amount.setVisibility(View.VISIBLE);
                lay_submit.setVisibility(View.VISIBLE);
                lay_BrowsePlan.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    /**
     * Opens the system picker restricted to phone entries. The choice arrives in onActivityResult
     * with request code 1999.
     */
    View.OnClickListener imgphoneListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                    Uri.parse("content://contacts"));
            contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(contactPickerIntent, 1999);
        }
    };


    /**
     * Handles both child activities. The codes 1999 and 0 differ, so at most one branch acts on a
     * given result.
     */
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            case (1999):
                if (resultCode == Activity.RESULT_OK) {
                    String phoneNo = null;
                    // Get the URI and query the content provider for the phone number
                    Uri contactUri = data.getData();
                    String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
                    Cursor cursor = getContentResolver().query(contactUri, projection,
                            null, null, null);
                    // Only the first row of the cursor is read.
                    cursor.moveToFirst();

                    // Retrieve the phone number from the NUMBER column
                    int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // Non-digits are stripped, so "+91 98765-43210" becomes "919876543210". That
                    // is 12 digits, so substring(2, 12) keeps "9876543210"; a number of 10 or
                    // fewer digits is used as is.
                    phoneNo = cursor.getString(column).replaceAll("[^0-9]", "");
                    // Keep only the last 10 digits of longer numbers
                    mobile_number.setText(phoneNo.length() > 10
                            ? phoneNo.substring(phoneNo.length() - 10, phoneNo.length()) : phoneNo);

                }
                break;
        }

        // Plan browser result: the chosen plan value comes back in the extra "n1" and becomes the
        // amount.
        if (reqCode == SECOND_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String planData = data.getStringExtra("n1");
                amount.setText(planData);
            }
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes operatorNames, which has the same order as the adapter's items.
        String operator = operatorNames[position];
        altoprt = operator;
        // Reset first, so the placeholder or any unmatched name leaves oprt null.
        oprt = null;

        // == compares references. It matches here because operatorNames holds string literals, and
        // identical literals are the same interned String. For example, position 1 gives "VO" and
        // position 4 gives "JR".
        if (operator == "Vodafone") {
            oprt = "VO";

        }

        if (operator == "Airtel") {
            oprt = "AO";

        }

        if (operator == "Idea") {
            oprt = "IO";

        }
        if (operator == "JIO") {
            oprt = "JR";
        }

    }

    /**
     * The Home (Up) arrow behaves like Back; other items fall through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Fetches the master wallet balance with the logged-in user's credentials and shows it after a
     * rupee sign.
     */
    private void getBalance() {
        User user = App.isLogin();

        Ion.with(Activity_Mobile_Roffer_Recharge.this)
                .load("https://paysite.example/iphoneapp/balance?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A network or parse failure is ignored, and the previous text stays.
                        if (e != null) {
                            return;
                        }

                        // A response without a "data" key means no balance, and an alert says so.
                        if (result.get("data") != null) {

                            try {
                                JsonObject balance = result.get("data").getAsJsonObject();
                                // Gson maps the data object onto Balance. A malformed shape is
                                // only logged, and the label keeps its old text.
                                Balance b = new Gson().fromJson(balance, Balance.class);
                                txt_main_balance.setText("\u20B9 " + b.getBalance().toString());
                            } catch (JsonSyntaxException err) {
                                err.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(Activity_Mobile_Roffer_Recharge.this, "No Data Available...");
                        }

                    }
                });
    }

    /**
     * Same flow as getBalance against the Xpress wallet's endpoint, writing txt_xpress_balance.
     */
    private void getBalance2() {
        User user = App.isLogin();

        Ion.with(Activity_Mobile_Roffer_Recharge.this)
                .load("https://utility.paysite.example/dmrmobileapp/balance")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            return;
                        }

                        if (result.get("data") != null) {

                            try {
                                JsonObject balance = result.get("data").getAsJsonObject();
                                Balance b = new Gson().fromJson(balance, Balance.class);
                                txt_xpress_balance.setText("\u20B9 " + b.getBalance().toString());
                            } catch (JsonSyntaxException err) {
                                err.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(Activity_Mobile_Roffer_Recharge.this, "No Data Available...");
                        }

                    }
                });
    }


    /**
     * Posts the recharge against the master wallet. It uses the operator code and the field values
     * as they read when YES is tapped, with an empty circle code.
     */
    private void uploadData() {
        final User user = App.isLogin();

        // The dialog is non-cancelable, so the user waits for the callback. The callback closes it
        // through the mProg field, which uploadData2 also assigns.
        mProg = new ProgressDialog(Activity_Mobile_Roffer_Recharge.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Activity_Mobile_Roffer_Recharge.this)
                .load("https://paysite.example/iphoneapp/recharge?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("operatorcode", oprt)
                .setBodyParameter("number", mobile_number.getText().toString())
                .setBodyParameter("amount", amount.getText().toString())
                .setBodyParameter("circlecode", "")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // Message code 0 means success: the master balance is refreshed and both
                        // inputs are cleared for the next recharge. Any other code shows the
                        // server's message.
                        if (ResponseHandler.getMsgCode(result) == 0) {
                            getBalance();
                            mobile_number.setText("");
                            amount.setText("");
                            AppConstant.showAlert(Activity_Mobile_Roffer_Recharge.this, "Recharge Submitted Successfully.");
                        } else {
                            AppConstant.showAlert(Activity_Mobile_Roffer_Recharge.this, ResponseHandler.getMessage(result));
                        }
                        // Reached on both outcomes, so the blocking dialog is dismissed whether or
                        // not the recharge succeeded.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Shows the number, amount, operator name and wallet. Only YES triggers uploadData; NO cancels
     * with a toast.
     */
    private void confirmDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirm Recharge...");
        // altoprt is already set here, because the go button requires a non-null oprt, and oprt is
        // only assigned inside onItemSelected alongside altoprt.
        alertDialogBuilder.setMessage("Mobile : " + mobile_number.getText().toString() + "\n" + "Amount : " + amount.getText().toString() + "\n" + "Operator : " + altoprt.toString() + "\n" + "Wallet : " + "Master");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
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

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


    /**
     * Mirror of uploadData for the Xpress wallet: it uses that wallet's recharge endpoint and
     * calls getBalance2 on success.
     */
    private void uploadData2() {
        final User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Mobile_Roffer_Recharge.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Activity_Mobile_Roffer_Recharge.this)
                .load("https://utility.paysite.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("operatorcode", oprt)
                .setBodyParameter("number", mobile_number.getText().toString())
                .setBodyParameter("amount", amount.getText().toString())
                .setBodyParameter("circlecode", "")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        if (ResponseHandler.getMsgCode(result) == 0) {
                            getBalance2();
                            mobile_number.setText("");
                            amount.setText("");
                            AppConstant.showAlert(Activity_Mobile_Roffer_Recharge.this, "Recharge Submitted Successfully.");
                        } else {
                            AppConstant.showAlert(Activity_Mobile_Roffer_Recharge.this, ResponseHandler.getMessage(result));
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Mirror of confirmDialog labelled Xpress; YES calls uploadData2.
     */
    private void confirmDialog2() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirm Recharge...");
        alertDialogBuilder.setMessage("Mobile : " + mobile_number.getText().toString() + "\n" + "Amount : " + amount.getText().toString() + "\n" + "Operator : " + altoprt.toString() + "\n" + "Wallet : " + "Xpress");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                uploadData2();

            }
        });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

}
