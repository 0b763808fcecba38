/*
 * Looks up a money-transfer sender by mobile number and, once the sender is found, shows their
 * name, mobile and birth date and lets the user go on to the receiver screen. Tapping go posts the
 * number with the logged-in user's id and password to a sender-info endpoint through Ion. When the
 * reply has message code 0 and a "data" object, that object is stored in App's preferences under
 * the Senderinfo class name, and setData reads it back through App.getSenderinfo to fill the views
 * and keep senderid. Code 3 opens the add-sender screen instead, and other codes show the server's
 * message. The submit button passes senderid to Activity_Money_Receiver as the "arg" extra, so a
 * lookup must have reached setData first.
 */
package com.selbeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Home_Report;
import com.selbeza.Model.Senderinfo;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.ArrayList;

public class Activity_Money_Sender extends AppCompatActivity{

    private static final String ARG_COLUMN_COUNT = "column-count";

    private LinearLayout lay_data, lay_register;
    private RecyclerView recyclerView;
    private int mColumnCount = 1;

    private Button btn_submit2;
    private Button btn_go;
    private EditText txt_number;
    private ProgressDialog mProg;
    private Adapter_Home_Report adapter;
    private ArrayList<Senderinfo> arrreport;
    public int currentPage = 1;
    public int totalPages;

    private TextView txtFirstName,txtMobile,txtDOB,txtId;
    private TextView txt_sender_first_name ,txt_sender_mobile ,txt_sender_dob,txt_sender_id;
    /**
     * Set only by setData after a successful lookup, and read by the submit button as the "arg"
     * extra.
     */
    private String senderid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_sender);
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        txt_number =(EditText) findViewById(R.id.txt_number);
                //Textview
        lay_data       =(LinearLayout) findViewById(R.id.lay_data);
        txt_sender_first_name=(TextView) findViewById(R.id.txt_sender_first_name);
        txtFirstName =(TextView) findViewById(R.id.txtFirstName);
        txt_sender_mobile=(TextView) findViewById(R.id.txt_sender_mobile);
        txtMobile =(TextView) findViewById(R.id.txtMobile);
        txt_sender_dob=(TextView) findViewById(R.id.txt_sender_dob);
        txtDOB =(TextView) findViewById(R.id.txtDOB);

        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only emptiness is checked here; the number's format is left to the server to
                // judge.
                if(!txt_number.getText().toString().equals("")){
                    // get data
                    getData();
                    // The request in getData runs asynchronously, so the keyboard closes while the
                    // progress dialog is showing, before any reply arrives.
                    hideSoftKeyboard();

                }else{
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();

                }

            }
        });

        btn_submit2 = (Button) findViewById(R.id.btn_submit2);
        btn_submit2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Activity_Money_Sender.this,Activity_Money_Receiver.class);
                intent.putExtra("arg",senderid.toString());
                startActivity(intent);
                // Finishing removes the lookup screen from the back stack, so Back from the
                // receiver screen does not return here.
                finish();

            }
        });


    }
    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view holds focus; there is then no window token to pass,
        // so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow, enabled in onCreate, behaves like the Back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    // load data

    private void getData() {

        // The stored login supplies the username and password that are sent with the request.
        final User user = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        // Not cancelable, so the user cannot act on the screen until the callback closes the
        // dialog.
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.paygate.example/dmrmobileapp/getsenderinfo?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("sendermobile", txt_number.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // On a network or parse failure the dialog is closed and nothing else is shown.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                // Success needs both a "data" element and code 0; code 0 without data falls
                // through to the code-3 test and then to the alert branch.
                if (result.get("data") != null && ResponseHandler.getMsgCode(result) == 0) {

                    try {


                        // Any sender stored earlier is cleared before the new one is written, so
                        // App.getSenderinfo reflects this lookup only.
                        JsonObject sender = result.get("data").getAsJsonObject();
                        // clear first
                        if (App.getSenderinfo() != null)
                            App.logoutSenderinfo();

                        // save sender
                        App.getPrefs().setString(Senderinfo.class.getSimpleName(), sender.toString());

                        // The result layout is made visible before setData fills its text views.
                        lay_data.setVisibility(View.VISIBLE);
                        setData();

                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();


                    }
                }
                else if (ResponseHandler.getMsgCode(result) == 3) {

                    Intent intent = new Intent(Activity_Money_Sender.this, Activity_Money_Sender_Add.class);
                    startActivity(intent);


                } else {
                    AppConstant.showAlert(Activity_Money_Sender.this, ResponseHandler.getMessage(result));
                }
                // Reached on every path except the exception branch, so the dialog closes
                // whichever branch ran.
                JsonResponse.closeDialog(mProg);
            }
        });

    }

    private void setData(){

        Senderinfo senderinfo = App.getSenderinfo();
        // The name joins first, middle and last with single spaces, so first "A", empty middle and
        // last "B" shows as "A  B" with two spaces.
        txtFirstName.setText(senderinfo.getSender_firstname().toString() + " "
                +senderinfo.getSender_middlename().toString()   + " "
                + senderinfo.getSender_lastname().toString());
        txtMobile.setText(senderinfo.getSender_mobile().toString());
        txtDOB.setText(senderinfo.getSender_dob().toString());
        senderid = senderinfo.getSenderid().toString();
    }
}
