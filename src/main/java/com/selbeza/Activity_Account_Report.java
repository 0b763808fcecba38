/*
 * Shows a ledger report for a chosen date range, entry type, live or archive store and wallet. The
 * three spinners write the values to send into reportType, database and wallet through
 * onItemSelected, and the two date fields are filled by picker dialogs. The submit button checks
 * the dates and reportType, then getData posts every value with the logged-in user's credentials.
 * The JSON "data" array that comes back becomes a list of AccountReport rows in the RecyclerView.
 * Each new search replaces the previous results.
 */
package com.selbeza;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Account_Report;
import com.selbeza.Adapter.CustomAdapter2;
import com.selbeza.Adapter.CustomAdapter5;
import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.AccountReport;
import com.selbeza.Model.RechargeReport;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One activity instance handles two kinds of events: onClick tells the date fields apart by
 * reference, and onItemSelected tells the spinners apart by view id.
 */
public class Activity_Account_Report extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private EditText txt_date, txt_to;
    private SimpleDateFormat dateFormatter;
    private RecyclerView recyclerView;
    private Adapter_Account_Report adapter;
    private ArrayList<AccountReport> arrreport;
    private Button btn_submit;
    /**
     * One column makes the grid behave as a plain vertical list.
     */
    private int mColumnCount = 1;
    /**
     * The label fields hold the text shown in a spinner, and reportType, database and wallet hold
     * the matching values that getData sends to the server.
     */
    private String reportType, database, wallet, reportLabel, databaseLabel, walletLabel;
    public int totalPages;
    public int currentPage = 1;

    private ProgressDialog mProg;

    /**
     * Array order fixes spinner positions, because onItemSelected indexes these arrays by
     * position; for example position 2 of reportTypes is PAYMENT.
     */
    String reportTypes[] = {"ALL", "REFUND", "PAYMENT"};
    String archiveOptions[] = {"LIVE", "ARCHIVE"};
    String walletTypes[] = {"Master", "DMT"};
    private static final String ARG_COLUMN_COUNT = "column-count";

    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Search Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Spinner simpleSpinner = (Spinner) findViewById(R.id.simpleSpinner);
        simpleSpinner.setOnItemSelectedListener(this);
        CustomAdapter2 customAdapter = new CustomAdapter2(getApplicationContext(), reportTypes);
        simpleSpinner.setAdapter(customAdapter);
        Spinner simpleSpinner2 = (Spinner) findViewById(R.id.simpleSpinner2);
        simpleSpinner2.setOnItemSelectedListener(this);
        CustomAdapter5 customAdapter5 = new CustomAdapter5(getApplicationContext(), archiveOptions);
        simpleSpinner2.setAdapter(customAdapter5);

        Spinner simpleSpinner3 = (Spinner) findViewById(R.id.simpleSpinner3);
        simpleSpinner3.setOnItemSelectedListener(this);
        CustomAdapter2 customAdapter2 = new CustomAdapter2(getApplicationContext(), walletTypes);
        simpleSpinner3.setAdapter(customAdapter2);

        // Locale.US keeps the digits ASCII on any device locale, and the pattern gives a
        // four-digit year, two-digit month and two-digit day joined by hyphens, the form sent as
        // fromdate and todate.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        txt_date = (EditText) findViewById(R.id.txt_date);
        // TYPE_NULL stops the soft keyboard from opening, so these fields change only through the
        // date picker shown on tap.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.requestFocus();

        txt_to = (EditText) findViewById(R.id.txt_date2);
        txt_to.setInputType(InputType.TYPE_NULL);

        // This call must come after dateFormatter and both EditTexts are assigned, because it uses
        // them. It also prefills both fields with today's date, so the empty-text check at submit
        // normally passes at once.
        setDateTimeField();
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reportType is checked here. A Spinner reports its initial selection once it is
                // laid out, so all three values normally hold their first entries (ALL, LIVE, REC)
                // before any tap.
                if (!txt_date.getText().toString().equals("") && !txt_to.getText().toString().equals("") && reportType != null) {

                    getData();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The GridLayoutManager set last replaces the LinearLayoutManager just before it, so the
        // grid is the manager in effect.
        recyclerView = (RecyclerView) findViewById(R.id.rvAccountreport);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all three spinners, so the view id of the spinner that fired picks
        // the field to update.
        if (parent.getId() == R.id.simpleSpinner) {

            reportLabel = reportTypes[position];
            // These checks compare references. They match because reportTypes holds the same
            // literal constants, which Java interns. Labels built at runtime would leave reportType
            // unchanged.
            if (reportLabel == "ALL") {
                reportType = "ALL";
            }
            if (reportLabel == "PAYMENT") {
                reportType = "PAYMENT";
            }
            if (reportLabel == "REFUND") {
                reportType = "REFUND";
            }
        } else if (parent.getId() == R.id.simpleSpinner2) {
            databaseLabel = archiveOptions[position];
            if (databaseLabel == "LIVE") {
                database = "LIVE";
            }
            if (databaseLabel == "ARCHIVE") {
                database = "ARCHIVE";
            }
        } else if (parent.getId() == R.id.simpleSpinner3) {
            walletLabel = walletTypes[position];
            if (walletLabel == "Master") {
                // The wallet shown as "Master" is sent to the server as "REC". DMT is sent under
                // its own name.
                wallet = "REC";
            }
            if (walletLabel == "DMT") {
                wallet = "DMT";
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /**
     * This listener is handed to each new adapter; both of its callbacks have empty bodies, so
     * report row events cause no action on this screen.
     */
    private OnReportListener mListener = new OnReportListener() {
        @Override
        public void onReportItem(RechargeReport item) {

        }

        @Override
        public void onWatsapp(RechargeReport item, int p) {


        }

    };


    /**
     * Registers this activity as the click listener of both date fields and builds one picker for
     * each, both starting on today's date. The dialogs are built once and reused by onClick.
     */
    private void setDateTimeField() {
        txt_date.setOnClickListener(this);
        txt_to.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        txt_date.setText(dateFormatter.format(newCalendar.getTime()));
        txt_to.setText(dateFormatter.format(newCalendar.getTime()));
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is passed on
                // unchanged. The time of day left in newDate has no effect because the formatter
                // prints only the date.
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_date.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_to.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The progress dialog cannot be cancelled, so it blocks the screen until one branch of the
     * callback closes it.
     */
    private void getData() {
        final User user = App.isLogin();
        mProg = new ProgressDialog(Activity_Account_Report.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        // Ion sends the request in the background, and onCompleted receives either the error e or
        // the parsed JSON object.
        Ion.with(Activity_Account_Report.this)
                .load("https://www.paysvc.example/iphoneapp/getLedger?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("password", user.getPassword())
                .setBodyParameter("fromdate", txt_date.getText().toString())
                .setBodyParameter("todate", txt_to.getText().toString())
                .setBodyParameter("DB", database)
                .setBodyParameter("type", reportType)
                .setBodyParameter("Wallet", wallet)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        //calls when response from server is done
                        if (e == null) {

                            // A response with no "data" key is treated as an empty report and
                            // shown as an alert.
                            if (result.get("data") != null) {
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<AccountReport>, so Gson knows which element class to build.
                                Type listType = new TypeToken<List<AccountReport>>() {
                                }.getType();
                                try {
                                    // The dialog is closed before parsing, so it is already gone
                                    // if the JsonSyntaxException branch is taken.
                                    JsonResponse.closeDialog(mProg);
                                    JsonArray jsonArray = result.get("data").getAsJsonArray();
                                    Gson gson = new Gson();
                                    arrreport = gson.fromJson(jsonArray.toString(), listType);
                                    // set the adapter object to the Recyclerview
                                    adapter = new Adapter_Account_Report(recyclerView, arrreport, mListener);
                                    recyclerView.setAdapter(adapter);

                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();

                                }
                            } else {
                                AppConstant.showAlert(Activity_Account_Report.this, "No Data Available...");
                                JsonResponse.closeDialog(mProg);
                            }

                        } else {
                            // When the request fails, the dialog closes and no message is shown.
                            JsonResponse.closeDialog(mProg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The views are compared by reference to choose which of the two prebuilt pickers to show.
        if (view == txt_date) {
            fromDatePickerDialog.show();
        } else if (view == txt_to) {
            toDatePickerDialog.show();
        }
    }
}
