/*
 * Lets a signed-in user send a mobile recharge: an operator is chosen from a spinner, a number is
 * typed or picked from contacts, and an amount is entered. onItemSelected stores the operator code
 * in oprt and its display name in altoprt. The submit button checks the inputs and reads oprt,
 * confirmDialog shows altoprt, and uploadData sends oprt. Submit opens a confirmation dialog, and
 * only its YES button calls uploadData, which posts the form with Ion and shows the server's reply
 * in an alert. The progress dialog is kept in mProg so the Ion callback can close it.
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
import android.util.Log;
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

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.CustomAdapter;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.ConnectionDetector;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

/**
 * Implementing OnItemSelectedListener lets the activity itself receive spinner selections through
 * the listener set in onCreate.
 */
public class Acivity_Xpress_Mobile_Recharge extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Button submit;
    private EditText mobile_number, amount;
    private ImageView img_contact2;
    private ProgressDialog mProg;

    private TextView txt_or, txt_pic;
    /**
     * oprt is the short code posted as operatorcode and is null until a mapped operator is chosen;
     * altoprt is the chosen entry's display text, used only in the confirmation message.
     */
    private String oprt,altoprt;
    private LinearLayout lay_amount, lay_operator, lay_submit, lay_contact;
    ConnectionDetector cd;

    Boolean isInternetPresent = false;


    /**
     * operatorNames and operatorLogos are read by the same index, both here and in CustomAdapter, so the
     * two arrays must stay the same length and in the same order. The operator names must also
     * stay in step with the string checks in onItemSelected.
     */
    String[] operatorNames = {"Select Operator", "Vodafone", "Aircel", "Airtel",
            "BSNL - STV", "BSNL - TOPUP", "Docomo", "Docomo Special", "Idea", "Loop Mobile",
            "MTS", "Reliance CDMA", "Reliance GSM", "Tata Indicom", "Uninor", "Uninor Special", "Virgin CDMA", "Virgin GSM",
            "S Tel", "MTNL", "JIO"};

    /**
     * Index 0 pairs the generic signal icon with the "Select Operator" placeholder; several
     * operators reuse one drawable, so repeated entries here are expected.
     */
    int operatorLogos[] = {R.drawable.ic_signal, R.drawable.vodafone_topup, R.drawable.aircel_topup,
            R.drawable.airtel_topup, R.drawable.bsnl_topup, R.drawable.bsnl_topup, R.drawable.docomo_topup,
            R.drawable.docomo_topup, R.drawable.idea_topup, R.drawable.loop_mobile_topup, R.drawable.mts_topup,
            R.drawable.reliance_topup, R.drawable.reliance_topup, R.drawable.tata_indicom_topup,
            R.drawable.uninor_topup, R.drawable.uninor_topup, R.drawable.virgin_topup, R.drawable.virgin_topup,
            R.drawable.stel_topup, R.drawable.mtnl_topup, R.drawable.jio};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_recharge_activity);

        Typeface.createFromAsset(getAssets(), "quicksand_regular.otf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "quicksand_bold.otf");


        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);

        //Adapter showing the operator icons and names
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), operatorLogos, operatorNames);
        //Setting the adapter on the Spinner
        spin.setAdapter(customAdapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Mobile Recharge");
        // getSupportActionBar() is non-null here because setSupportActionBar was called just
        // above; the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        lay_amount = (LinearLayout) findViewById(R.id.lay_amount);
        lay_operator = (LinearLayout) findViewById(R.id.lay_operator);
        lay_submit = (LinearLayout) findViewById(R.id.lay_buttons);
        lay_contact = (LinearLayout) findViewById(R.id.lay_contact);

        img_contact2 = (ImageView) findViewById(R.id.img_contact2);


        txt_or = (TextView) findViewById(R.id.txt_or);
        txt_or.setTypeface(bold);
        txt_pic = (TextView) findViewById(R.id.txt_pick);
        txt_pic.setTypeface(bold);


        // The contact row and the small contact icon share one listener, so the picker is still
        // reachable through img_contact2 after typing hides lay_contact.
        lay_contact.setOnClickListener(imgphoneListener);
        img_contact2.setOnClickListener(imgphoneListener);


        mobile_number = (EditText) findViewById(R.id.txt_number);
        amount = (EditText) findViewById(R.id.txt_amount);
        submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty checks must come before parseDouble, so that parseDouble never receives an
                // empty amount.
                if (mobile_number.getText().toString().equals("") || (amount.getText().toString().equals("") || oprt == null)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG);
                    toast.show();
                } else if (Double.parseDouble(amount.getText().toString()) <= 0) {
                    amount.setError("Amount must be valid");
                } else if (mobile_number.getText().toString().length() != 10) {
                    mobile_number.setError("Mobile number must be 10 digits");
                } else {
                    // Nothing is sent yet; the request goes out only if the user presses YES in
                    // this dialog.
                    confirmDialog();
                }
            }
        });
        // The watcher reveals the rest of the form as soon as the number field changes, whether
        // the text is typed or filled in by the contact picker.
        mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // lay_contact is hidden once the field holds text, and nothing here shows it
                // again, even if the text is cleared.
                if (s.length() != 0) {
                    lay_contact.setVisibility(View.GONE);
                }

                // These run on every change, clearing included, so once revealed the operator,
                // amount and submit rows stay visible.
                img_contact2.setVisibility(View.VISIBLE);
                lay_operator.setVisibility(View.VISIBLE);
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

    View.OnClickListener imgphoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting the phone content type limits the picker to phone entries, so the returned
            // uri can be queried for the Phone.NUMBER column.
            Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            // Request code 1999 is the value onActivityResult checks before reading the picked
            // contact.
            startActivityForResult(intent, 1999);
        }
    };

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored, leaving the number field unchanged.
        if (reqCode == 1999) {
            if (resultCode == Activity.RESULT_OK) {

                String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};

                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                // The query names a single picked entry, so moving to the first row positions the
                // cursor on it before getString.
                cursor.moveToFirst();

                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // Spaces, dashes and "+" are dropped first, so the last-10 rule counts digits. For
                // example, "+91 01234-56789" becomes "0123456789".
                String ss = cursor.getString(column).replaceAll("[^0-9]", "");
                // Keep only the last 10 digits of the picked number
                mobile_number.setText(ss.length() > 10 ? ss.substring(ss.length() - 10, ss.length()) : ss);


            }
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // Position 0 ("Select Operator") matches no branch, so oprt is null again. altoprt is
        // always updated, which is why the confirm dialog can rely on it once oprt is non-null.
        String operator = operatorNames[position];
        altoprt=operator;
        oprt = null;
        // These comparisons test reference identity, not content. They match only because operator is
        // taken from operatorNames, which holds the same interned literals as the ones written
        // here. If the names ever come from resources or user input, no branch will match and oprt
        // stays unset.
        if (operator == "Vodafone") {
            oprt = "RV";
        }
        if (operator == "Aircel") {
            oprt = "RC";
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
        if (operator == "Loop Mobile") {
            oprt = "LM";
        }
        if (operator == "MTS") {
            oprt = "RM";
        }
        if (operator == "Reliance CDMA") {
            oprt = "RR";
        }
        if (operator == "Reliance GSM") {
            oprt = "RG";
        }
        if (operator == "Tata Indicom") {
            oprt = "TI";
        }
        if (operator == "Uninor") {
            oprt = "RU";
        }
        if (operator == "Uninor Special") {
            oprt = "TU";
        }
        if (operator == "Virgin CDMA") {
            oprt = "VC";
        }
        if (operator == "Virgin GSM") {
            oprt = "VG";
        }
        if (operator == "S Tel") {
            oprt = "ST";
        }
        if (operator == "MTNL") {
            oprt = "MTR";
        }
        if (operator == "JIO") {
            oprt = "J";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, closing this screen; super is still
        // called for any other item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void uploadData() {
        // The logged-in user's id and password are sent as the username and pwd fields of every
        // recharge request.
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        // A non-cancelable progress dialog keeps the user from pressing submit again while the
        // request is in flight; it is closed in the callback.
        mProg.setCancelable(false);
        mProg.show();

        // Ion sends each setBodyParameter as a form field, parses the reply as JSON, and passes it
        // to onCompleted when the request completes.
        Ion.with(this)
                .load("https://recharge.example/dmrmobileapp/recharge?")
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

                        // A message code of 0 is treated as success: the number and amount are
                        // cleared so the same recharge is not confirmed again, while any other
                        // code keeps the inputs for another try.
                        if (ResponseHandler.getMsgCode(result) == 0) {
                            AppConstant.showAlert(Acivity_Xpress_Mobile_Recharge.this, ResponseHandler.getMessage(result));
                            Log.d("response", ResponseHandler.getMessage(result));
                            mobile_number.setText("");
                            amount.setText("");

                        } else {
                            AppConstant.showAlert(Acivity_Xpress_Mobile_Recharge.this, ResponseHandler.getMessage(result));

                        }

                        // The progress dialog is closed in both branches, after the alert has been
                        // shown.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }
    /**
     * Builds a YES/NO confirmation from the current field values and the operator's display name.
     */
    private void confirmDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the alert dialog title
        builder.setTitle("Confirm Recharge...");

        // Display a message on alert dialog
        builder.setMessage("Mobile : "+mobile_number.getText().toString()+"\n"+"Amount : "+amount.getText().toString()+"\n"+"Operator : "+altoprt.toString());



        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Send the recharge request
                uploadData();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                // Cancelling only dismisses the dialog; nothing is sent, and the inputs stay as
                // they were.
                dialog.cancel();
            }
        });



        // Show the alert dialog
        builder.show();


    }
}
