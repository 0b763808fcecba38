/*
 * Lets a logged-in user look up an electricity bill and then pay it. The operator spinner sets an
 * operator code in oprt. For one code it shows a city spinner, and for two others it shows a
 * second number field. btn_go sends one of three bill-check requests, chosen by that code. A
 * successful check saves the returned bill as JSON through App's preferences and reveals it in
 * lay_data. btn_submit2 opens a confirmation dialog whose YES button rounds the saved price into
 * amount and posts the recharge, which reads that saved bill and clears it again on success.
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
import com.selbeza.Adapter.CustomAdapter2;
import com.selbeza.Model.CheckBill;
import com.selbeza.Model.Senderinfo;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.ArrayList;

/**
 * Implements OnItemSelectedListener so that one callback serves both the operator spinner and the
 * city spinner.
 */
public class Activity_Elecricity_Bill extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener{

    // ARGUMENT PARAMETER
    private static final String ARG_COLUMN_COUNT = "column-count";

    public int totalPages;
    /**
     * One progress dialog field is shared by every request method. Each call replaces it, and each
     * callback closes whatever mProg holds when its response arrives.
     */
    private ProgressDialog mProg;
    private Adapter_Home_Report adapter;
    private int mColumnCount = 1;
    public int currentPage = 1;
    private ArrayList<Senderinfo> arrreport;
    private Button btn_go;
    private Button btn_submit2;
    private LinearLayout lay_register;
    private LinearLayout lay_data;
    private LinearLayout lay_operator2;
    private LinearLayout lay_txt_number2;
    private TextView txt_amount;
    private TextView txt_due_date;
    private TextView txtId;
    private TextView txtamount;
    private TextView txtNumber;
    private TextView txtDOB;
    private TextView txtduedate;
    private EditText txt_number;
    private EditText txt_number2;
    private TextView txt_sender_id;
    private TextView txt_sender_dob;
    private RecyclerView recyclerView;
    private String senderid;
    /**
     * Whole-number price string that the confirm dialogs set just before uploadData or uploadData2
     * reads it.
     */
    private String amount;
    /**
     * Operator code sent as mcode in the check. It stays null until one of the listed operator
     * labels is chosen.
     */
    private String oprt;
    /**
     * City value sent as city by getData3 and uploadData2. It is null until a listed city is
     * chosen.
     */
    private String oprt2;
    private String cityName;
    /**
     * Label of the last operator selection, placeholder included, shown in both confirm dialogs.
     */
    private String operatorName;




    /**
     * Parallel to operatorLogos: entry i of this array is drawn with operatorLogos[i], so both must keep the same
     * length and order. Index 0 is a placeholder that maps to no operator code.
     */
    String[] operatorNames = {"Select Operator", "Torrent Power", "BSES Yamuna", "BSES Rajdhani",
            "Reliance Energy",  "Noida Power Company Limited (NPCL)", "TATA Power - Delhi","Mahavitaran-Maharashtra State Electricity Distribution Company Ltd. (MSEDCL)",
            "BEST Mumbai", "Ajmer vidhyut vitran nigam Ltd.", "Jaipur vidhyut vitran nigam Ltd.", "Jodhpur vidhyut vitran nigam Ltd."
            };
    int operatorLogos[] = {R.drawable.ic_signal, R.drawable.torrent_power, R.drawable.bses_yamuna,R.drawable.bses_rajdhani,
    R.drawable.reliance_power, R.drawable.ic_ncpl, R.drawable.ic_tatapower,R.drawable.mahavitran,R.drawable.bses_rajdhani,
    R.drawable.ajmer,R.drawable.jaipur,R.drawable.jodhpur

    };
    /**
     * CustomAdapter2 is built from this array and onItemSelected indexes it by position, so both
     * rely on the same order.
     */
    String[] cityNames = {"Select City", "Ahmedabad", "Surat", "Agra", "Bhivandi", "dahej"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elecricity_bill_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_number = (EditText) findViewById(R.id.txt_number);
        txtNumber=(TextView)findViewById(R.id.txtNumber);
        txt_number2 = (EditText) findViewById(R.id.txt_number2);
        lay_txt_number2 = (LinearLayout) findViewById(R.id.lay_txt_number2);
        lay_data = (LinearLayout) findViewById(R.id.lay_data);
        txt_amount=(TextView)findViewById(R.id.txt_amount);
        txtamount=(TextView)findViewById(R.id.txtamount);
        txt_due_date=(TextView) findViewById(R.id.txt_due_date);
        txtduedate=(TextView) findViewById(R.id.txtduedate);
        lay_operator2 = (LinearLayout) findViewById(R.id.lay_operator2);

        // Both spinners report to this activity, and onItemSelected tells them apart by view id.
        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);


        CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),operatorLogos,operatorNames);
        spin.setAdapter(customAdapter);
        //  spinner2
        Spinner spin2 = (Spinner) findViewById(R.id.simpleSpinner2);
        spin2.setOnItemSelectedListener(this);
        CustomAdapter2 customAdapter2=new CustomAdapter2(getApplicationContext(),cityNames);
        spin2.setAdapter(customAdapter2);


        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // oprt stays null until a real operator has been picked, so the placeholder alone
                // cannot start a request. TW also needs a city picked, so getData3 never sends a
                // null oprt2.
                if (!txt_number.getText().toString().equals("") && oprt != null && (!oprt.equals("TW") || oprt2 != null)) {

                    // RE and MV carry an extra number from the second field, TW carries the city,
                    // and every other code is checked with the first number alone.
                    if (oprt.equals("RE") || oprt.equals("MV")) {
                        getData();
                        hideSoftKeyboard();
                    } else if (oprt.equals("TW")){
                        getData3();
                        hideSoftKeyboard();
                    }else{
                        getData2();
                        hideSoftKeyboard();
                    }
                } else {
                    // Reached when the number is empty, when no operator is chosen, or when TW is
                    // chosen without a city.
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                }
            }
        });

        //button submit 2
        btn_submit2 = (Button) findViewById(R.id.btn_submit2);
        // On submit, TW goes through confirmDialog2 so the chosen city also reaches the recharge
        // request; every other code uses confirmDialog.
        btn_submit2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // oprt is read as it stands at click time, so switching the operator after a check
                // changes which dialog opens.
                if (oprt.equals("TW")){
                    confirmDialog2();
                }else{
                    confirmDialog();
                }


            }
        });
    }



    /**
     * hideSoftInputFromWindow needs a window token, taken here from the focused view, so nothing
     * happens when no view has focus.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        Spinner spin = (Spinner) adapterView;
        if (spin.getId() == R.id.simpleSpinner) {
            // position indexes operatorNames directly, so the spinner must list labels in the same
            // order as this array.
            String selectedItem = operatorNames[position];
            operatorName=selectedItem;
            // These checks compare references. They match only because selectedItem is the very
            // literal stored in operatorNames, and equal string literals are interned to one
            // object. Labels built at runtime or loaded from resources would match none of these
            // branches. Picking the placeholder matches no branch, so oprt is null again and the
            // layout keeps its previous state.
            oprt = null;
            // Example: position 1 gives "Torrent Power", which sets oprt to "TW", shows the city
            // spinner and hides the second number field.
            if (selectedItem == "Torrent Power") {
                oprt = "TW";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.VISIBLE);
            }
            if (selectedItem == "BSES Yamuna") {
                oprt = "EY";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }
            if (selectedItem == "BSES Rajdhani") {
                oprt = "ER";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }
            if (selectedItem == "TATA Power - Delhi") {
                oprt = "71";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }

            // Reliance Energy shows the second number field, which getData joins to the first. It
            // sets no hint, so the field keeps whichever hint was last set.
            if (selectedItem == "Reliance Energy") {
                oprt = "RE";
                lay_txt_number2.setVisibility(View.VISIBLE);
                lay_operator2.setVisibility(View.GONE);
            }
            if (selectedItem == "Noida Power Company Limited (NPCL)") {
                oprt = "EN";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }
            if (selectedItem == "BEST Mumbai") {
                oprt = "70";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }
            // Ajmer, Jaipur and Jodhpur all send code "73", so their requests differ only in the
            // number entered, and only operatorName in the dialog shows which one was picked.
            if (selectedItem == "Ajmer vidhyut vitran nigam Ltd.") {
                oprt = "73";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }
            if (selectedItem == "Jaipur vidhyut vitran nigam Ltd.") {
                oprt = "73";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }
            if (selectedItem == "Jodhpur vidhyut vitran nigam Ltd.") {
                oprt = "73";
                lay_txt_number2.setVisibility(View.GONE);
                lay_operator2.setVisibility(View.GONE);
            }

            if (selectedItem == "Mahavitaran-Maharashtra State Electricity Distribution Company Ltd. (MSEDCL)") {
                oprt = "MV";
                lay_txt_number2.setVisibility(View.VISIBLE);
                lay_operator2.setVisibility(View.GONE);
                // MV reuses the same second field and relabels it through its hint.
                txt_number2.setHint("Billing Unit No.");
            }

        }else if(spin.getId() == R.id.simpleSpinner2){
            String selectedItem = cityNames[position];
            cityName=selectedItem;
            // Reset before matching, so picking the placeholder leaves no city, and btn_go then
            // refuses a TW check.
            oprt2 = null;
            // As with the operator list, these reference comparisons rely on the labels being the
            // literals in cityNames.
            if (selectedItem == "Ahmedabad") {
                oprt2 = "Ahmedabad";
            }
            if (selectedItem == "Surat") {
                oprt2 = "Surat";
            }
            if (selectedItem == "Agra") {
                oprt2 = "Agra";
            }
            if (selectedItem == "Bhivandi") {
                // The value sent differs from the label: "Bhivandi" is sent as "Bhiwandi", and
                // "dahej" below as "Dahej".
                oprt2 = "Bhiwandi";
            }
            if (selectedItem == "dahej") {
                oprt2 = "Dahej";
            }
        }
    }

    /**
     * Leaves oprt and oprt2 as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as back, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    // Bill check with the number joined to the second number field
    private void getData() {
        // Credentials come from the user returned by App.isLogin() and are sent with the request.
        final User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Elecricity_Bill.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        // Not cancelable, so the user waits until the callback closes the dialog.
        mProg.show();

        // The number is the first field, a dot and then the second field, trimmed only at its
        // ends: "1234" and "56" give "1234.56", and an empty second field gives "1234.".
        Ion.with(Activity_Elecricity_Bill.this)
                .load("https://api.billpay.example/dmrmobileapp/checkbill")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("number", (txt_number.getText().toString()+"."+txt_number2.getText().toString()).trim())
                .setBodyParameter("mcode", oprt)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On a transport or parse error the dialog just closes, with no message to
                        // the user.
                        if (e == null) {
                            // Success needs both a data member and message code 0; anything else
                            // shows the server's message.
                            if (result.get("data") != null && ResponseHandler.getMsgCode(result) == 0) {


                                try {
                                    JsonResponse.closeDialog(mProg);
                                    JsonObject job = result.get("data").getAsJsonObject();

                                    // Drops any bill left from an earlier check before the new one
                                    // is saved.
                                    if (App.getCheckBill() != null) {
                                        App.logoutCheckBill();
                                    }
                                    // Saved as JSON text under the key "CheckBill", the class's
                                    // simple name. setData then reads the current bill back
                                    // through App.getCheckBill().
                                    App.getPrefs().setString(CheckBill.class.getSimpleName(), job.toString());
                                    lay_data.setVisibility(View.VISIBLE);
                                    setData();



                                } catch (JsonSyntaxException e1) {
                                    // The dialog is already closed here, so a failure only prints
                                    // a stack trace and lay_data stays as it was.
                                    e1.printStackTrace();
                                }

                            } else {
                                AppConstant.showAlert(Activity_Elecricity_Bill.this, ResponseHandler.getMessage(result));
                                JsonResponse.closeDialog(mProg);
                            }
                        }
                        else {
                            JsonResponse.closeDialog(mProg);
                        }
                    }


                });
    }

    // Bill check with the number only
    private void getData2() {
        // Same flow as getData, but the number is sent exactly as typed, without trimming.
        final User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Elecricity_Bill.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Activity_Elecricity_Bill.this)
                .load("https://api.billpay.example/dmrmobileapp/checkbill")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("number", txt_number.getText().toString())
                .setBodyParameter("mcode", oprt)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null) {
                            if (result.get("data") != null && ResponseHandler.getMsgCode(result) == 0) {

                                try {
                                    JsonResponse.closeDialog(mProg);
                                    JsonObject job = result.get("data").getAsJsonObject();

                                    if (App.getCheckBill() != null) {
                                        App.logoutCheckBill();
                                    }
                                    App.getPrefs().setString(CheckBill.class.getSimpleName(), job.toString());
                                    lay_data.setVisibility(View.VISIBLE);
                                    setData();



                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                AppConstant.showAlert(Activity_Elecricity_Bill.this, ResponseHandler.getMessage(result));
                                JsonResponse.closeDialog(mProg);
                            }
                        }
                        else {
                            JsonResponse.closeDialog(mProg);
                        }
                    }


                });
    }

    // Bill check with the selected city
    private void getData3() {
        // Same flow as getData, adding the city from oprt2; btn_go only calls this once a city is
        // chosen.
        final User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Elecricity_Bill.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();


        // The number is trimmed here, and city carries oprt2, for example "Bhiwandi" for the
        // Bhivandi entry.
        Ion.with(Activity_Elecricity_Bill.this)
                .load("https://api.billpay.example/dmrmobileapp/checkbill")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("number", txt_number.getText().toString().trim())
                .setBodyParameter("city", oprt2)
                .setBodyParameter("mcode", oprt)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null) {
                            if (result.get("data") != null && ResponseHandler.getMsgCode(result) == 0) {


                                try {
                                    JsonResponse.closeDialog(mProg);
                                    JsonObject job = result.get("data").getAsJsonObject();

                                    if (App.getCheckBill() != null) {
                                        App.logoutCheckBill();
                                    }
                                    App.getPrefs().setString(CheckBill.class.getSimpleName(), job.toString());
                                    lay_data.setVisibility(View.VISIBLE);
                                    setData();



                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                AppConstant.showAlert(Activity_Elecricity_Bill.this, ResponseHandler.getMessage(result));
                                JsonResponse.closeDialog(mProg);
                            }
                        }
                        else {
                            JsonResponse.closeDialog(mProg);
                        }
                    }


                });
    }

    /**
     * Fills the amount, due date and number labels from the bill saved by the last successful
     * check.
     */
    private void setData() {
        final CheckBill checkBill = App.getCheckBill();

        txtamount.setText(checkBill.getPrice().toString());
        txtduedate.setText(checkBill.getDuedate().toString());
        txtNumber.setText(checkBill.getNumber().toString());



    }



    /**
     * Pays the checked bill. The operator code and number come from the saved bill, not from the
     * current fields, so editing the number after a check does not change what is paid.
     */
    private void uploadData() {

        CheckBill checkBill = App.getCheckBill();
        User user = App.isLogin();
        mProg = new ProgressDialog(Activity_Elecricity_Bill.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        // circlecode is sent empty, and amount is the rounded value set by confirmDialog.
        Ion.with(Activity_Elecricity_Bill.this)
                .load("https://api.billpay.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
               .setBodyParameter("operatorcode", checkBill.getMcode().toString())
                .setBodyParameter("number", checkBill.getNumber().toString())

                .setBodyParameter("amount", amount.toString())
                .setBodyParameter("circlecode", "")

                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // Only the message code decides the outcome here; the exception argument
                        // is not consulted.
                        if (ResponseHandler.getMsgCode(result) == 0) {
                            JsonResponse.closeDialog(mProg);
                            AppConstant.showAlert(Activity_Elecricity_Bill.this, ResponseHandler.getMessage(result));
                            Log.d("response",ResponseHandler.getMessage(result));
                            // A successful payment clears the number, hides the bill panel and
                            // removes the saved bill, so the next payment needs a fresh check.
                            txt_number.setText("");
                            lay_data.setVisibility(View.GONE);
                            App.logoutCheckBill();


                        } else {
                            AppConstant.showAlert(Activity_Elecricity_Bill.this, ResponseHandler.getMessage(result));
                            JsonResponse.closeDialog(mProg);
                        }

                    }


                });
    }
    /**
     * Shows the saved bill's number and price with operatorName and asks before paying. It
     * dereferences the saved bill, so a check must have succeeded first.
     */
    private void confirmDialog(){
        CheckBill checkBill = App.getCheckBill();
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm Recharge...");
        alertDialog.setMessage("Number : " +checkBill.getNumber().toString() + "\n" + "Amount : " + checkBill.getPrice().toString() + "\n" + "Operator : " + operatorName.toString());
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        CheckBill checkBill = App.getCheckBill();
                        // The price is parsed as a float and formatted with no decimals, rounding
                        // half up: "499.60" becomes "500" and "250.40" becomes "250".
                        amount=String.format("%.0f",Float.parseFloat(checkBill.getPrice().toString()));
                        uploadData();

                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Toast.makeText(getApplicationContext(),
                                "You clicked on NO", Toast.LENGTH_SHORT)
                                .show();
                        // No request is sent and the saved bill stays, so the user can submit
                        // again later.
                        dialog.cancel();
                    }
                });
        alertDialog.show();

}
    /**
     * Same recharge as uploadData plus the city. oprt2 is read when this runs, so it is the
     * spinner's current city, which may differ from the one used in the check.
     */
    private void uploadData2() {

        CheckBill checkBill = App.getCheckBill();
        User user = App.isLogin();
        mProg = new ProgressDialog(Activity_Elecricity_Bill.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Activity_Elecricity_Bill.this)
                .load("https://api.billpay.example/dmrmobileapp/recharge?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("operatorcode", checkBill.getMcode().toString())
                .setBodyParameter("number", checkBill.getNumber().toString())

                .setBodyParameter("amount", amount.toString())
                .setBodyParameter("city", oprt2)
                .setBodyParameter("circlecode", "")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // On success this does the same reset as uploadData: it clears the number,
                        // hides lay_data and drops the saved bill.
                        if (ResponseHandler.getMsgCode(result) == 0) {
                            JsonResponse.closeDialog(mProg);
                            AppConstant.showAlert(Activity_Elecricity_Bill.this, ResponseHandler.getMessage(result));
                            Log.d("response",ResponseHandler.getMessage(result));
                            txt_number.setText("");
                            lay_data.setVisibility(View.GONE);
                            App.logoutCheckBill();


                        } else {

                            AppConstant.showAlert(Activity_Elecricity_Bill.this, ResponseHandler.getMessage(result));

                            JsonResponse.closeDialog(mProg);
                        }

                    }


                });
    }

//confirm dialog2

    private void confirmDialog2(){
        // Same confirmation as confirmDialog, but YES leads to uploadData2 so the city goes with
        // the payment.
        CheckBill checkBill = App.getCheckBill();
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm Recharge...");
        alertDialog.setMessage("Number : " +checkBill.getNumber().toString() + "\n" + "Amount : " + checkBill.getPrice().toString() + "\n" + "Operator : " + operatorName.toString());
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        CheckBill checkBill = App.getCheckBill();
                        // Same rounding as confirmDialog, for example "1200.5" becomes "1201".
                        amount=String.format("%.0f",Float.parseFloat(checkBill.getPrice().toString()));
                        uploadData2();

                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Toast.makeText(getApplicationContext(),
                                "You clicked on NO", Toast.LENGTH_SHORT)
                                .show();
                        dialog.cancel();
                    }
                });
        alertDialog.show();

    }
}
