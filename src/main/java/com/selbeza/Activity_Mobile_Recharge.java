/*
 * Lets a logged-in user recharge a mobile number from one of two wallets, Master and Xpress, each
 * with its own balance and recharge endpoint. The prepaid/postpaid radio group decides which
 * operator list the spinner shows, and the spinner selection sets an operator code in oprt and a
 * display name in altoprt. A number can be typed, taken from a contact, or sent to a plan browser
 * whose result fills the amount. Each wallet's button validates the inputs, asks for confirmation,
 * then posts the recharge through Ion and refreshes that wallet's balance on success.
 */
package com.selbeza;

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
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
 * Implements OnItemSelectedListener itself, so spinner selections arrive in onItemSelected below.
 */
public class Activity_Mobile_Recharge extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText amount, mobile_number;
    private LinearLayout lay_contact, lay_amount, lay_submit, lay_operator, master_go, lay_BrowsePlan, xpress_go;
    private TextView txt_pic, txt_or, txt_main_balance, txt_xpress_balance;
    private ImageView img_contact2;
    private Spinner spin;
    private Button submit;
    private AppCompatRadioButton rdobtn;
    private RadioGroup rd_type;
    /**
     * oprt holds the operator code sent to the server and stays null while the placeholder entry
     * is selected; altoprt holds the readable name shown in the confirmation dialog.
     */
    private String oprt, altoprt;
    private ArrayList<Balance> arrbalance;
    private ProgressDialog mProg;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * "0" means prepaid and "1" means postpaid; onItemSelected uses it to pick which name array to
     * index, so it must always match the adapter currently on the spinner.
     */
    public String flag="0";
    /**
     * Second value returned by the plan browser; it stays "0" unless a plan was picked, and only
     * the Master recharge sends it.
     */
    private String Ramount="0";

    /* Start Dropdown menu operator list */
    String[] operatorNames = {"Select Operator", "Vodafone", "Airtel", "BSNL - STV", "BSNL - TOPUP", "Docomo", "Docomo Special", "Idea", "Tata Indicom", "MTNL", "JIO",};
    /**
     * Parallel to operatorNames by index: each logo at position i is drawn beside the name at
     * position i, so both arrays must keep the same length and order.
     */
    int[] operatorLogos = {R.drawable.ic_signal, R.drawable.vodafone_topup, R.drawable.airtel_topup, R.drawable.bsnl_topup, R.drawable.bsnl_topup, R.drawable.docomo_topup, R.drawable.docomo_topup, R.drawable.idea_topup, R.drawable.tata_indicom_topup, R.drawable.mtnl_topup, R.drawable.jio};

    String[] postpaidOperatorNames = {"Select Operator", "POSTPAID AIRTEL", "POSTPAID IDEA", "POSTPAID RELIANCE", "POSTPAID DOCOMO", "POSTPAID BSNL", "POSTPAID VODAFONE", "MTS", "POSTPAID AIRCEL",};
    /**
     * Parallel to postpaidOperatorNames by index, with the same length-and-order rule as the
     * prepaid arrays.
     */
    int[] postpaidOperatorLogos = {R.drawable.ic_signal, R.drawable.airtel_topup, R.drawable.idea_topup, R.drawable.reliance_topup, R.drawable.docomo_topup, R.drawable.bsnl_topup, R.drawable.vodafone_topup, R.drawable.mts_topup, R.drawable.aircel_topup};
    /* End Dropdown menu operator list */

    private static final int SECOND_ACTIVITY_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobile_recharge_activity);
        Typeface.createFromAsset(getAssets(), "quicksand_regular.otf");
        Typeface fonts_bold = Typeface.createFromAsset(getAssets(), "quicksand_bold.otf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.setTitle("Mobile Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        /* Start Dropdown menu operator list */
        spin = (Spinner) findViewById(R.id.simpleSpinner);
        // The spinner reports selections to this activity's onItemSelected.
        spin.setOnItemSelectedListener(this);
        // The spinner starts on the prepaid list, which matches the initial flag of "0".
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), operatorLogos, operatorNames);
        spin.setAdapter(customAdapter);
        /* End Dropdown menu operator list */


        /* Start Radio Button POSTPAID, PREPAID */
        rd_type = (RadioGroup) findViewById(R.id.rdgrouptype);
        // Switching type swaps the spinner's adapter and clears oprt, so a code from the other
        // list is not kept.
        rd_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.layout_postpaid:
                        // Postpaid hides the plan browser and uses the postpaid arrays; flag is
                        // set before the adapter changes so later selections index the matching
                        // array.
                        flag="1";
                        lay_BrowsePlan.setVisibility(View.GONE);
                        oprt="";
                        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), postpaidOperatorLogos, postpaidOperatorNames);
                        spin.setAdapter(customAdapter);

                        break;
                    case R.id.layout_prepaid:
                        // Prepaid restores the plan browser and the prepaid arrays.
                        flag="0";
                        lay_BrowsePlan.setVisibility(View.VISIBLE);
                        oprt="";
                        CustomAdapter customAdapter2 = new CustomAdapter(getApplicationContext(), operatorLogos, operatorNames);
                        spin.setAdapter(customAdapter2);

                        break;
                }
            }
        });
        /* End Radio Button POSTPAID, PREPAID */
        lay_amount = (LinearLayout) findViewById(R.id.lay_amount);
        lay_operator = (LinearLayout) findViewById(R.id.lay_operator);
        lay_submit = (LinearLayout) findViewById(R.id.lay_buttons);
        lay_contact = (LinearLayout) findViewById(R.id.lay_contact);
        master_go = (LinearLayout) findViewById(R.id.master_go);
        xpress_go = (LinearLayout) findViewById(R.id.xpress_go);
        txt_main_balance = (TextView) findViewById(R.id.txt_main_balance);
        txt_main_balance.setTypeface(fonts_bold);

        // Both balance requests complete asynchronously; each callback writes to its own TextView,
        // so that view is looked up before its request is started.
        getBalance(); // Master PAY Balance


        txt_xpress_balance = (TextView) findViewById(R.id.txt_xpress_balance);
        txt_xpress_balance.setTypeface(fonts_bold);

        getBalance2(); // Xpress PAY Balance


        img_contact2 = (ImageView) findViewById(R.id.img_contact2);
        txt_or = (TextView) findViewById(R.id.txt_or);
        txt_or.setTypeface(fonts_bold);
        txt_pic = (TextView) findViewById(R.id.txt_pick);
        txt_pic.setTypeface(fonts_bold);
        // The contact row and the contact icon share one listener, so either one opens the same
        // picker.
        lay_contact.setOnClickListener(imgphoneListener);
        img_contact2.setOnClickListener(imgphoneListener);

        mobile_number = (EditText) findViewById(R.id.txt_number);
        amount = (EditText) findViewById(R.id.txt_amount);

        lay_BrowsePlan=(LinearLayout)findViewById(R.id.lay_BrowsePlan);
        lay_BrowsePlan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Browsing plans needs a number and an operator code; the number must then be
                // exactly 10 characters long.
                if (!mobile_number.getText().toString().equals("") && oprt != null) {
                    if (mobile_number.getText().toString().length() == 10) {

                        Intent i= new Intent(Activity_Mobile_Recharge.this,WebviewActivity.class);
                        i.putExtra("operator",oprt);
                        i.putExtra("mobile",mobile_number.getText().toString());
                        // The plan browser receives the operator code and number, and its result
                        // comes back in onActivityResult under request code 0.
                        startActivityForResult(i, SECOND_ACTIVITY_REQUEST_CODE);
                    } else {
                        mobile_number.setError("Mobile number must be 10 digits");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }

            }
        });


        master_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Any empty field or an unselected operator stops here with a toast before any
                // parsing happens.
                if (mobile_number.getText().toString().equals("") ||
                        amount.getText().toString().equals("") ||
                        oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                } else {
                    // The amount is parsed as a double only to check that it is positive: "0" or
                    // "-5" sets an error on the field, while "10" passes on to the number check.
                    double amnt = Double.parseDouble(amount.getText().toString());
                    if (amnt <= 0) {
                        amount.setError("Amount must be valid");
                    } else {
                        // A positive amount still needs a number of exactly 10 characters; for
                        // example, 9 digits sets an error on the number field and no dialog opens.
                        if (mobile_number.getText().toString().length() == 10) {
                            confirmDialog();
                        } else {
                            mobile_number.setError("Mobile number must be 10 digits");

                        }
                    }
                }
            }
        });

        // Same checks as the Master button, but it leads to the Xpress confirmation and recharge.
        xpress_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (mobile_number.getText().toString().equals("") ||
                        amount.getText().toString().equals("") ||
                        oprt == null) {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                } else {
                    double amnt = Double.parseDouble(amount.getText().toString());
                    if (amnt <= 0) {
                        amount.setError("Amount must be valid");
                    } else {
                        if (mobile_number.getText().toString().length() == 10) {
                            confirmDialog2();
                        } else {
                            mobile_number.setError("Mobile number must be 10 digits");

                        }
                    }
                }
            }
        });
    }


    /* Start on Activity Request code */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result of the contact picker started with request code 1999.
        if (requestCode == 1999) {
            if (resultCode == RESULT_OK) {

                String phoneNo = null;
                String[] fields = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                Uri uri = intent.getData();
                // Only the phone number column is requested from the picked contact's row.
                Cursor cursor = getContentResolver().query(uri, fields, null, null, null);
                cursor.moveToFirst();

                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                // All non-digits are stripped first; for example, "+91 98765-43210" becomes
                // "919876543210" (12 digits), and the last 10 are "9876543210".
                phoneNo = cursor.getString(column).replaceAll("[^0-9]", "");
                // keep only the last 10 digits of the picked number
                mobile_number.setText(phoneNo.length() > 10 ? phoneNo.substring(phoneNo.length() - 10, phoneNo.length()) : phoneNo);

            }
        }
        // Result of the plan browser: n1 is shown as the amount, and n2 is kept in Ramount for the
        // Master recharge request.
        if (requestCode == SECOND_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String n1 = intent.getStringExtra("n1");
                String n2 = intent.getStringExtra("n2");
                amount.setText(n1);
                Ramount=n2;
            }
        }

    }

    /* End Activity Request code */

    /* Start Dropdown menu operator tag */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Reset first, so the placeholder at position 0 or any unmatched name leaves oprt null,
        // which the button handlers treat as a missing field.
        oprt = null;
        if (flag.equals("0")) {
            // Position indexes the prepaid names because flag is "0"; for example, position 2
            // gives "Airtel", which maps to "RA".
            String operator = operatorNames[position];
            altoprt = operator;
            if (operator == "Vodafone") {
                oprt = "RV";
            }
            if (operator == "Airtel") {
                oprt = "RA";
            }
            if (operator == "BSNL - STV") {
                oprt = "TB";
            }
            if (operator == "BSNL - TOPUP") {
                oprt = "RB";
            }
            if (operator == "Docomo") {
                oprt = "RD";
            }
            if (operator == "Docomo Special") {
                oprt = "TD";
            }
            if (operator == "Idea") {
                oprt = "RI";
            }
            if (operator == "Tata Indicom") {
                oprt = "TI";
            }
            if (operator == "MTNL") {
                oprt = "MTR";
            }
            if (operator == "JIO") {
                oprt = "J";
            }
        } else if (flag.equals("1")) {

            // The postpaid list is indexed the same way; for example, position 1 gives "POSTPAID
            // AIRTEL", which maps to "PA".
            String operator = postpaidOperatorNames[position];
            altoprt = operator;
            if (operator == "POSTPAID AIRTEL") {
                oprt = "PA";
            }
            if (operator == "POSTPAID IDEA") {
                oprt = "PI";
            }
            if (operator == "POSTPAID RELIANCE") {
                oprt = "PR";
            }
            if (operator == "POSTPAID DOCOMO") {
                oprt = "PD";
            }
            if (operator == "POSTPAID BSNL") {
                oprt = "PB";
            }
            if (operator == "MTS") {
                oprt = "PM";
            }
            if (operator == "POSTPAID VODAFONE") {
                oprt = "PV";
            }
            if (operator == "POSTPAID AIRCEL") {
                oprt = "PRC";
            }
        }

    }

    public void onNothingSelected(AdapterView<?> arg0) {

    }
    /* End Dropdown menu operator tag */

    /* start  Contacts Picker */
    View.OnClickListener imgphoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Setting the phone content type makes the picker return a phone data row, which
            // onActivityResult queries for its NUMBER column.
            Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            // Request code 1999 routes the result to the contact branch of onActivityResult.
            startActivityForResult(intent, 1999);
        }
    };
    /* End  Contacts Picker */

    /* start  back button action */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button; the item is still passed to the
        // superclass afterward.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    /* End  back button action */


    private void getBalance() {
        // Fetches the Master wallet balance with the logged-in user's credentials and shows it in
        // txt_main_balance; it is also called again after a successful Master recharge.
        User user = App.isLogin();
        Ion.with(Activity_Mobile_Recharge.this)
                .load("https://paysite.example/iphoneapp/balance?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        // On a network or parse failure the balance text is left as it is and no
                        // message is shown.
                        if (e != null) {
                            return;
                        }

                        // A response without a "data" member shows an alert instead of a balance.
                        if (jsonObject.get("data") != null) {

                            try {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();

                                Gson gson = new Gson();
                                Balance bal = gson.fromJson(data, Balance.class);
                                // The "data" object is mapped onto Balance by Gson and shown with
                                // a rupee sign prefix.
                                txt_main_balance.setText("\u20B9 " + bal.getBalance().toString());
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(Activity_Mobile_Recharge.this, "No Data Available...");
                        }
                    }
                });

    }


    private void getBalance2() {
        // Same flow as getBalance against the Xpress wallet's endpoint; the result goes to
        // txt_xpress_balance, and it is called again after a successful Xpress recharge.
        User user = App.isLogin();
        Ion.with(Activity_Mobile_Recharge.this)
                .load("https://utility.paysite.example/dmrmobileapp/balance")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        if (e != null) {
                            return;
                        }

                        if (jsonObject.get("data") != null) {

                            try {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();

                                Gson gson = new Gson();
                                Balance bal = gson.fromJson(data, Balance.class);
                                // Only the target view differs from the Master handler.
                                txt_xpress_balance.setText("\u20B9 " + bal.getBalance().toString());
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(Activity_Mobile_Recharge.this, "No Data Available...");
                        }
                    }
                });
    }


    /* upload data on server*/

    private void uploadData() {
        // Posts a Master wallet recharge; it is reached only through the YES button of
        // confirmDialog, after the inputs have been validated.
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        // The non-cancelable progress dialog blocks further input until the callback closes it.
        mProg.show();
        // Sends the operator code, the number and amount as typed, an empty circle code, and
        // Ramount from the plan browser.
        Ion.with(Activity_Mobile_Recharge.this)
                .load("https://paysite.example/iphoneapp/recharge?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("operatorcode", oprt)
                .setBodyParameter("number", mobile_number.getText().toString())
                .setBodyParameter("amount", amount.getText().toString())
                .setBodyParameter("circlecode", "")
                .setBodyParameter("Ramount",Ramount)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject json) {
                        // A message code of 0 means success: an alert is shown, the Master balance
                        // is refreshed, and both inputs are cleared; any other code shows the
                        // server's message.
                        int msgCode = ResponseHandler.getMsgCode(json);
                        if (msgCode == 0) {
                            AppConstant.showAlert(Activity_Mobile_Recharge.this, "Recharge Submitted Successfully.");
                            getBalance();
                            mobile_number.setText("");
                            amount.setText("");

                        } else {
                            AppConstant.showAlert(Activity_Mobile_Recharge.this, ResponseHandler.getMessage(json));
                        }
                        // The progress dialog is closed only after the result has been handled, on
                        // both the success and the failure paths.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Shows the number, amount, operator name and wallet so the user can check them before the
     * Master recharge is sent.
     */
    private void confirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Recharge...");
        builder.setMessage("Mobile : " + mobile_number.getText().toString() + "\n"
                + "Amount : " + amount.getText().toString() + "\n"
                + "Operator : " + altoprt.toString() + "\n"
                + "Wallet : " + "Master");


        // YES is the only path to uploadData.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                uploadData();
            }
        });


        // NO shows a toast, closes the dialog, and sends nothing.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        builder.show();

    }

    /* upload data on server*/
    private void uploadData2() {
        // Xpress counterpart of uploadData; mProg is shared with it, and each call replaces the
        // dialog in that field.
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        // Same body parameters as the Master request except Ramount, which is not sent here.
        Ion.with(Activity_Mobile_Recharge.this)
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
                    public void onCompleted(Exception e, JsonObject json) {
                        // Success refreshes the Xpress balance and clears the inputs before the
                        // alert is shown; failure shows the server's message.
                        int msgCode = ResponseHandler.getMsgCode(json);
                        if (msgCode == 0) {
                            getBalance2();
                            mobile_number.setText("");
                            amount.setText("");
                            AppConstant.showAlert(Activity_Mobile_Recharge.this, "Recharge Submitted Successfully.");

                        } else {
                            AppConstant.showAlert(Activity_Mobile_Recharge.this, ResponseHandler.getMessage(json));

                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Same confirmation as confirmDialog, labelled with the Xpress wallet.
     */
    private void confirmDialog2() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Recharge...");
        builder.setMessage("Mobile : " + mobile_number.getText().toString() + "\n" +
                "Amount : " + amount.getText().toString() + "\n"
                + "Operator : " + altoprt.toString() + "\n"
                + "Wallet : " + "Xpress");

        // YES is the only path to uploadData2; NO only shows a toast and closes the dialog.
        builder.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uploadData2();


                    }
                });

        builder.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                        dialog.cancel();

                    }
                });

        builder.show();

    }

}
