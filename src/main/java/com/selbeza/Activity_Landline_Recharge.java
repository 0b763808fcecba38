/*
 * Lets a logged-in user pay a landline bill for one of three operators. The operator spinner sets
 * oprt and decides which input sections show. The Go button then either fetches the current bill
 * (BSNL with an authentication type, MTNL without) or, for Airtel, goes straight to a confirmation
 * using an amount the user types. A fetched bill is written as JSON through App's preferences and
 * displayed; the second submit button confirms it, rounds its price into roundedAmount and posts
 * the payment. Every request sends the stored user id and password through Ion behind a
 * non-cancelable progress dialog that its callback closes.
 */
package com.selbeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.selbeza.Adapter.CustomAdapter;
import com.selbeza.Adapter.CustomAdapter2;
import com.selbeza.Model.CheckBill;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

/**
 * Registered as the item listener of both spinners, so onItemSelected tells them apart by the view
 * id of the spinner that fired.
 */
public class Activity_Landline_Recharge  extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Parallel to operatorLogos: index i of the operator spinner uses operatorNames[i] as its label and
     * operatorLogos[i] as its icon, so both arrays must keep the same order and length.
     */
    String[] operatorNames = {"Select Operator", "BSNL LANDLINE",
            "MTNL LANDLINE", "AIRTEL LANDLINE"};
    int operatorLogos[] = {R.drawable.ic_signal, R.drawable.bsnl_topup,
            R.drawable.mtnl_topup,R.drawable.airtel_topup
    };

    /**
     * Labels for the second spinner; index 0 is a prompt and matches neither branch in
     * onItemSelected, so oprt2 is left unchanged when it is picked.
     */
    String[] authenticationTypes = {"Select Authentication Type", "LLI",
            "LLP"};

    /**
     * Operator code sent as mcode or operatorcode: LB, LM or AL. It is null until a real operator
     * is picked, and the Go button refuses to continue while it is null.
     */
    private String oprt;
    /**
     * Authentication type, LLI or LLP, sent only for BSNL. It stays null until a type is chosen
     * and keeps its last value if the prompt is picked again.
     */
    private String oprt2;
    /**
     * Shared by every request: each one replaces it with a new dialog, and the callback closes
     * whatever dialog the field holds at that moment.
     */
    private ProgressDialog mProg;
    /**
     * altoprt holds the chosen operator label, which both confirmation dialogs show as the
     * operator.
     */
    private String altoprt,altoprt2;
    private EditText mobile_number,amount;
    private Button btn_go;
    private LinearLayout lay_amount,lay_data,lay_upper,Lay_operator2,lay_txt_amount,lay_operator,lay_submit;
    private TextView txt_amount,txt_due_date,txtamount,txtduedate,txtNumber;
    private Button submit,btn_submit2;

    /**
     * txt_number is sent as the number and txt_number2 as the account; outside BSNL's bill lookup
     * the two are joined as number.account.
     */
    private EditText txt_number;
    private EditText txt_number2,txt_amount2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landline_recharge_activity);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("LANDLINE Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        // Android reports the initial position 0 once the spinner is laid out, so onItemSelected
        // runs at start with the prompt entries.
        spin.setOnItemSelectedListener(this);

        // Icons and labels come from the parallel arrays above, so a spinner position indexes
        // both.
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), operatorLogos, operatorNames);
        spin.setAdapter(customAdapter);


        Spinner spin2 = (Spinner) findViewById(R.id.simpleSpinner2);
        spin2.setOnItemSelectedListener(this);

        CustomAdapter2 customAdapter2 = new CustomAdapter2(getApplicationContext(), authenticationTypes);
        spin2.setAdapter(customAdapter2);


        txt_number = (EditText)findViewById(R.id.txt_number);
        txt_number2 = (EditText)findViewById(R.id.txt_number2);

        lay_data = (LinearLayout)findViewById(R.id.lay_data);
        lay_upper = (LinearLayout)findViewById(R.id.lay_upper);
        txt_amount = (TextView)findViewById(R.id.txt_amount);
        txtamount = (TextView)findViewById(R.id.txtamount);
        txt_due_date = (TextView)findViewById(R.id.txt_due_date);
        txtduedate = (TextView)findViewById(R.id.txtduedate);
        txtNumber = (TextView)findViewById(R.id.txtNumber);
        Lay_operator2 = (LinearLayout)findViewById(R.id.lay_operator2);
        lay_txt_amount = (LinearLayout)findViewById(R.id.lay_txt_amount);
        txt_amount2 = (EditText)findViewById(R.id.txt_amount2);

        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An operator, the number and the account field are required for every operator.
                if(oprt == null || txt_number.getText().toString().equals("") || txt_number2.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(), "Please check all the field",
                            Toast.LENGTH_LONG).show();
                }else{
                    // BSNL fetches the bill first, sending the account and authentication type as
                    // separate fields.
                    if(oprt.equals("LB")){
                        getData();
                        hideSoftKeyboard();
                    } else if(oprt.equals("AL")){
                        airtel_confirmDialog();
                        hideSoftKeyboard();
                    }else{
                        // Given oprt is non-null, only MTNL reaches here; its lookup sends number
                        // and account joined by a dot.
                        getData2();
                        hideSoftKeyboard();
                    }
                }
            }
        });

        // Pays the bill fetched by getData or getData2. confirmDialog reads that stored bill, so a
        // lookup must have succeeded first.
        btn_submit2 = (Button) findViewById(R.id.btn_submit2);
        btn_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog();
            }
        });

    }

    /**
     * Hides the keyboard only when some view has focus, using that view's window token; with
     * nothing focused the call is skipped.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spin = (Spinner) parent;


        // operator spinner
        if (spin.getId() == R.id.simpleSpinner) {

            String operator = operatorNames[position];
            altoprt = operator;

            // Maps a label to the operator code sent to the server. Choosing the prompt at index 0
            // clears oprt and leaves the layouts as they were.
            oprt = null;
            // == compares references. It matches because operatorNames holds these same string
            // literals, so the labels here and in the array must stay identical constants.
            if (operator == "BSNL LANDLINE") {
                oprt = "LB";
                // Only BSNL shows the authentication-type section, and only Airtel shows the
                // amount field; MTNL hides both.
                Lay_operator2.setVisibility(View.VISIBLE);
                lay_txt_amount.setVisibility(View.GONE);
            }else if (operator == "MTNL LANDLINE") {
                oprt = "LM";
                Lay_operator2.setVisibility(View.GONE);
                lay_txt_amount.setVisibility(View.GONE);
            } else if(operator == "AIRTEL LANDLINE"){
                oprt = "AL";
                lay_txt_amount.setVisibility(View.VISIBLE);
                Lay_operator2.setVisibility(View.GONE);
            }
        } else if (spin.getId() == R.id.simpleSpinner2) {


            String authenticationType = authenticationTypes[position];
            altoprt2 = authenticationType;

            // Same reference comparison as above, relying on authenticationTypes holding these
            // exact literals.
            if (authenticationType == "LLI") {
                oprt2 = "LLI";
            } else if (authenticationType == "LLP") {
                oprt2 = "LLP";
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as back; the call still falls through to super and returns its
        // result.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Looks up the current BSNL bill. App.isLogin() supplies the user whose id and password are
     * sent, and the mcode and auth type come from the spinners.
     */
    private void getData(){
        final User login = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.recharge.example/dmrmobileapp/checkbill")
                .setBodyParameter("username", login.getUserid())
                .setBodyParameter("pwd", login.getPassword())
                .setBodyParameter("accountnumber", txt_number2.getText().toString())
                .setBodyParameter("number", txt_number.getText().toString())
                .setBodyParameter("mcode", oprt)
                .setBodyParameter("Authentication_type", oprt2)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // On a request or parse failure the dialog closes and nothing is shown to
                        // the user.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        // Success needs both a data member and message code 0; anything else shows
                        // the server's message in an alert.
                        if (result.get("data") != null && ResponseHandler.getMsgCode(result) == 0) {

                            try {
                                JsonObject paramObject = result.get("data").getAsJsonObject();
                                // Any earlier stored bill is cleared before the new data object is
                                // written under the CheckBill class's simple name.
                                if (App.getCheckBill() != null) {
                                    App.logoutCheckBill();
                                }
                                App.getPrefs().setString(CheckBill.class.getSimpleName(), paramObject.toString());

                                lay_data.setVisibility(View.VISIBLE);

                                // setData shows the bill through App.getCheckBill(), so it must
                                // run after the write above.
                                setData();

                            } catch (JsonSyntaxException ex) {
                                // A parse failure is only logged; the dialog still closes below
                                // and the bill section stays visible.
                                ex.printStackTrace();
                            }

                        } else {
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                        }
                        // Reached on both the success and error branches, so the dialog closes
                        // whether or not a bill was shown.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * MTNL bill lookup with the same response handling as getData, but with no account or
     * authentication fields; number 12345 and account 678 are sent as "12345.678", trimmed.
     */
    private void getData2(){
        final User login = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.recharge.example/dmrmobileapp/checkbill")
                .setBodyParameter("username", login.getUserid())
                .setBodyParameter("pwd", login.getPassword())
                .setBodyParameter("number", (txt_number.getText().toString() +"."+ txt_number2.getText().toString()).trim())
                .setBodyParameter("mcode", oprt)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        if (result.get("data") != null && ResponseHandler.getMsgCode(result) == 0) {

                            try {
                                JsonObject paramObject = result.get("data").getAsJsonObject();
                                if (App.getCheckBill() != null) {
                                    App.logoutCheckBill();
                                }
                                App.getPrefs().setString(CheckBill.class.getSimpleName(), paramObject.toString());

                                lay_data.setVisibility(View.VISIBLE);

                                setData();

                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Fills the bill summary with price, due date and number, each converted with toString().
     */
    private void setData(){
        CheckBill checkBill = App.getCheckBill();

        txtamount.setText(checkBill.getPrice().toString());
        txtduedate.setText(checkBill.getDuedate().toString());
        txtNumber.setText(checkBill.getNumber().toString());
    }

    /**
     * BSNL payment. The number is "<bill number>.<account>.<auth type>", e.g. "12345.678.LLI". The
     * amount is the rounded price held in roundedAmount.
     */
    private void uploadData(){
        // The number and operator code come from the stored bill, not from the spinner, while the
        // account and auth type come from the current inputs.
        final CheckBill checkBill = App.getCheckBill();
        final User login = App.isLogin();


        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        // roundedAmount must already be set; confirmDialog assigns it just before calling this.
        Ion.with(this)
                .load("https://utility.recharge.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", login.getUserid())
                .setBodyParameter("pwd", login.getPassword())
                .setBodyParameter("operatorcode", checkBill.getMcode().toString())
                .setBodyParameter("number",(checkBill.getNumber().toString() + "." + txt_number2.getText().toString() +"."+oprt2).trim()  )
                .setBodyParameter("amount", roundedAmount)
                .setBodyParameter("circlecode", "")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // On code 0 the form is cleared, the bill section hidden and the stored
                        // bill discarded, so a new lookup is needed before paying again.
                        if(ResponseHandler.getMsgCode(result) == 0){
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                            Log.d("response", ResponseHandler.getMessage(result));
                            txt_number.setText("");
                            txt_number2.setText("");
                            lay_data.setVisibility(View.GONE);

                            App.logoutCheckBill();

                        }else {
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * MTNL payment, like uploadData but with the number as "<bill number>.<account>", e.g.
     * "12345.678", and no authentication type.
     */
    private void uploadData2(){
        final CheckBill checkBill = App.getCheckBill();
        final User login = App.isLogin();


        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.recharge.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", login.getUserid())
                .setBodyParameter("pwd", login.getPassword())
                .setBodyParameter("operatorcode", checkBill.getMcode().toString())
                .setBodyParameter("number",(checkBill.getNumber().toString() + "." + txt_number2.getText().toString()).trim()  )
                .setBodyParameter("amount", roundedAmount)
                .setBodyParameter("circlecode", "")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // Same success handling as uploadData: clear inputs, hide the bill and
                        // discard the stored bill.
                        if(ResponseHandler.getMsgCode(result) == 0){
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                            Log.d("response", ResponseHandler.getMessage(result));
                            txt_number.setText("");
                            txt_number2.setText("");
                            lay_data.setVisibility(View.GONE);

                            App.logoutCheckBill();

                        }else {
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Airtel payment built only from the form: operator code from oprt, number as
     * "<number>.<account>", and the typed amount sent as entered, without rounding.
     */
    private void airtel_uploadData(){
        App.getCheckBill();
        final User login = App.isLogin();


        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://utility.recharge.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", login.getUserid())
                .setBodyParameter("pwd", login.getPassword())
                .setBodyParameter("operatorcode", oprt)
                .setBodyParameter("number",(txt_number.getText().toString() + "." + txt_number2.getText().toString()).trim()  )
                .setBodyParameter("amount", txt_amount2.getText().toString())
                .setBodyParameter("circlecode", "")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // Success clears the three inputs; no stored bill was used, so none is
                        // discarded and lay_data is left alone.
                        if(ResponseHandler.getMsgCode(result) == 0){
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                            Log.d("response", ResponseHandler.getMessage(result));
                            txt_number.setText("");
                            txt_number2.setText("");
                            txt_amount2.setText("");

                        }else {
                            AppConstant.showAlert(Activity_Landline_Recharge.this, ResponseHandler.getMessage(result));
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Whole-number amount sent by uploadData and uploadData2; it is set only when the user taps
     * YES in confirmDialog.
     */
    private String roundedAmount;
    /**
     * Asks the user to confirm payment of the stored bill, showing its number, price and the
     * chosen operator label.
     */
    private void confirmDialog(){

        CheckBill checkBill  = App.getCheckBill();

        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Landline_Recharge.this);

        // The message shows the unrounded price, while the value actually sent is the rounded
        // roundedAmount.
        alert.setTitle("Confirm Recharge...");
        alert.setMessage("Number : "+ checkBill.getNumber().toString() + "\n" + "Amount : "+
                checkBill.getPrice().toString()+ "\n" + "Operator : "+ altoprt.toString());
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The bill is read again inside the click handler, so the latest stored bill is
                // used when YES is tapped.
                CheckBill checkBill  = App.getCheckBill();

                // Rounds to a whole number with %.0f, e.g. price "499.6" gives "500" and "120.2"
                // gives "120"; a price that is not a number throws NumberFormatException.
                roundedAmount = String.format("%.0f", Float.parseFloat(checkBill.getPrice().toString()));
                Log.e("amount", roundedAmount);
                // LB puts the auth type into the number through uploadData; any other code uses
                // uploadData2.
                if(oprt.equals("LB")){
                    uploadData();
                }else{
                    uploadData2();
                }

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"You clicked on NO",Toast.LENGTH_SHORT).show();
                // cancel only dismisses the dialog; no request was sent.
                dialog.cancel();
            }
        });

        alert.show();

    }

    /**
     * Confirms an Airtel payment from the typed number and amount rather than a stored bill; YES
     * calls airtel_uploadData.
     */
    private void airtel_confirmDialog(){

        App.getCheckBill();

        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Landline_Recharge.this);

        alert.setTitle("Confirm Recharge...");
        alert.setMessage("Number : "+ txt_number.getText().toString() + "\n" + "Amount : "+
                txt_amount2.getText().toString()+ "\n" + "Operator : "+ altoprt.toString());
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                airtel_uploadData();

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"You clicked on NO",Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        alert.show();

    }

}
