/*
 * Looks up and pays a gas bill for a consumer number. The spinner maps the chosen operator name to
 * a short code in oprt. btn_go requires a number and a code; getData then posts them to a
 * checkbill endpoint. On a successful reply with a data object, it stores that object as JSON in
 * the app preferences under the CheckBill class name and shows the amount and due date.
 * btn_submit2 opens a confirmation built from the stored bill, and YES rounds its price before
 * uploadData posts a recharge and, on success, clears the screen and the stored bill. That stored
 * bill links lookup, confirmation and payment, so submitting needs a successful lookup first.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Home_Report;
import com.selbeza.Adapter.CustomAdapter;
import com.selbeza.Model.CheckBill;
import com.selbeza.Model.Senderinfo;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.ArrayList;

public class Activity_Gas_Bill extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText txt_number;
    private TextView txt_amount, txtamount, txt_due_date, txtduedate,txtId;
    private LinearLayout lay_data,lay_register;
    private Button btn_go,btn_submit2;
    private ProgressDialog mProg;
    /**
     * oprt is the operator code sent as mcode; altoprt keeps the selected display name for the
     * confirmation dialog.
     */
    private String oprt, altoprt,senderid;

    private RecyclerView recyclerView;
    private Adapter_Home_Report adapter;
    private  ArrayList<Senderinfo> arrreport;
    private TextView txtDOB,txt_sender_id,txt_sender_dob;
    /**
     * Set in the dialog's YES handler just before uploadData reads it.
     */
    private String roundedAmount;
    public int totalPages;
    public int currentPage = 1;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Parallel arrays indexed by spinner position, with entry 0 a placeholder that has no operator
     * code. A new operator needs an entry at the same index in both arrays and a mapping in
     * onItemSelected.
     */
    String []operatorNames={"Select Operator","Adani Gas","Gujarat Gas"};
    int operatorLogos[]={R.drawable.ic_signal, R.drawable.adani, R.drawable.gujarat_gas};






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gas_bill_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_number = (EditText) findViewById(R.id.txt_number);

        lay_data = (LinearLayout) findViewById(R.id.lay_data);

        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txtamount = (TextView) findViewById(R.id.txtamount);
        txt_due_date = (TextView) findViewById(R.id.txt_due_date);
        txtduedate = (TextView) findViewById(R.id.txtduedate);



        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);
        //Creating the adapter instance having the Operator name list
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(),operatorLogos,operatorNames);
        //Setting the adapter data on the Spinner
        spin.setAdapter(customAdapter);



        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // oprt stays null while the placeholder is selected, so this check also blocks the
                // lookup until a real operator is chosen.
                if (!txt_number.getText().toString().equals("") && oprt != null) {
                    // getData only starts an asynchronous request, so the keyboard is hidden while
                    // the progress dialog is already showing.
                    getData();
                    hideSoftKeyboard();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_submit2 = (Button) findViewById(R.id.btn_submit2);
        btn_submit2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog();
            }
        });
    }


    /**
     * Uses the focused view's window token; when no view has focus there is no token and the call
     * is skipped.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        String selected = operatorNames[position]; altoprt= selected;
        // Cleared before matching, so going back to the placeholder drops a previously chosen
        // code. For example, position 1 gives "Adani Gas" and "AG", while position 0 gives null.
        oprt = null;

        // Position 1 maps to AG and position 2 to GG; any other position leaves oprt null.
        if(selected == "Adani Gas")
            oprt = "AG";
        if(selected == "Gujarat Gas")
            oprt = "GG";


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    private void getData() {
        User userModel = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();



        Ion.with(this)
                .load("https://utility.pay.example/dmrmobileapp/checkbill")
                .setBodyParameter("username", userModel.getUserid())
                .setBodyParameter("pwd", userModel.getPassword())
                .setBodyParameter("number", txt_number.getText().toString())
                .setBodyParameter("mcode", oprt)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {

                        // On a request or parse error, only the dialog is closed; no message is
                        // shown and lay_data keeps its current state.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        // A missing data member or a non-zero message code shows the server's
                        // message instead of bill details.
                        if (jsonObject.get("data") == null || ResponseHandler.getMsgCode(jsonObject) != 0) {
                            AppConstant.showAlert(Activity_Gas_Bill.this, ResponseHandler.getMessage(jsonObject));
                        } else {


                            try {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();



                                // Any previously stored bill is removed through
                                // App.logoutCheckBill before the new data object is saved as a
                                // JSON string.
                                if (App.getCheckBill() != null) {
                                    App.logoutCheckBill();
                                }
                                App.getPrefs().setString(CheckBill.class.getSimpleName(), data.toString());

                                // The details block is made visible, and setData fills it through
                                // App.getCheckBill.
                                lay_data.setVisibility(View.VISIBLE);
                                setData();

                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Runs after both branches, so the dialog closes whether or not bill data
                        // was shown.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Calls toString on the price and due date of the stored bill, so both must be present in it.
     */
    private void setData() {
        CheckBill checkBill = App.getCheckBill();
        txtamount.setText(checkBill.getPrice().toString());
        txtduedate.setText(checkBill.getDuedate().toString());

    }

    /**
     * Operator code and number come from the stored bill, not from the current spinner or text
     * field, so edits made after the lookup are not sent. The amount is the rounded string, and
     * circlecode is sent empty.
     */
    private void uploadData() {
        CheckBill checkBill = App.getCheckBill();
        User userModel = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();



        Ion.with(this)
                .load("https://utility.pay.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", userModel.getUserid())
                .setBodyParameter("pwd", userModel.getPassword())
                .setBodyParameter("operatorcode", checkBill.getMcode().toString())
                .setBodyParameter("number", checkBill.getNumber().toString())
                .setBodyParameter("amount", roundedAmount)
                .setBodyParameter("circlecode","")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        // On success, the number is cleared, the details are hidden and the stored
                        // bill is removed, so a new payment needs a new lookup.
                        if (ResponseHandler.getMsgCode(jsonObject) == 0) {
                            AppConstant.showAlert(Activity_Gas_Bill.this, ResponseHandler.getMessage(jsonObject));
                            Log.d("response",ResponseHandler.getMessage(jsonObject));

                            txt_number.setText("");
                            lay_data.setVisibility(View.GONE);
                            App.logoutCheckBill();
                        } else {
                            AppConstant.showAlert(Activity_Gas_Bill.this, ResponseHandler.getMessage(jsonObject));

                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * The message combines the stored bill's number and price with the operator name currently
     * chosen in the spinner.
     */
    private void confirmDialog() {
        CheckBill checkBill = App.getCheckBill();
        AlertDialog.Builder alert;

        alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Recharge...");
        alert.setMessage(

                "Number : " + checkBill.getNumber().toString() + "\n" +
                        "Amount : "+checkBill.getPrice().toString() + "\n" +
                        "Operator : "+altoprt.toString());



        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CheckBill checkBill = App.getCheckBill();
                // The price is parsed as a float and formatted with no decimals, which rounds half
                // up: "349.60" gives "350" and "349.40" gives "349".
                roundedAmount = String.format("%.0f", Float.parseFloat(checkBill.getPrice().toString()));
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
}
