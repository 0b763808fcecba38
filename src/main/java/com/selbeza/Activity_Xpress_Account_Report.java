/*
 * Shows the user's account ledger for a date range. Two spinners fill reportType and database, and
 * tapping either date field opens a picker that writes a yyyy-MM-dd date into it. Submit will not
 * load unless both dates are filled and reportType is set. getData then posts the credentials,
 * both dates, DB and type to the ledger endpoint, parses the "data" array into AccountReport
 * objects and shows them in a new Adapter_Account_Report. The activity handles the spinner and
 * date-field events itself, telling them apart by view id or by reference.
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
import com.selbeza.Adapter.CustomAdapter4;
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

public class Activity_Xpress_Account_Report extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ProgressDialog mProg;
    private static final String ARG_COLUMN_COUNT = "column-count";

    private Button btn_submit;
    private EditText txt_date,txt_to;
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private Adapter_Account_Report adapter;
    private ArrayList<AccountReport> arrreport;
    public int currentPage = 1;
    public int totalPages;
    /**
     * Null until the first spinner reports a selection; submit will not load while it is null.
     */
    private String reportType;
    /**
     * Holds LIVE or ARCHIVE from the second spinner and is sent as the DB parameter.
     */
    private String database;
    private String reportLabel;
    private String databaseLabel;
    /**
     * Spinner positions index straight into this array, so its order must match the adapter built
     * from it.
     */
    String[] reportTypes = {"ALL"};
    /**
     * Indexed by the second spinner's position in the same way, so order matters here too.
     */
    String[] archiveOptions = {"LIVE","ARCHIVE"};
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    /**
     * Locale.US keeps the digits ASCII whatever the device locale; the picker's zero-based month 3
     * with day 5 formats as "<year>-04-05".
     */
    private SimpleDateFormat dateFormatter;



    /**
     * Empty handlers, passed only because the account adapter takes a listener.
     */
    private OnReportListener mListener = new OnReportListener() {
        @Override
        public void onReportItem(RechargeReport item) {

        }

        @Override
        public void onWatsapp(RechargeReport rechargeReport, int position) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_report);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Search Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);
        CustomAdapter4 customAdapter = new CustomAdapter4(getApplicationContext(), reportTypes);
        spin.setAdapter(customAdapter);

        Spinner spin2 = (Spinner) findViewById(R.id.simpleSpinner2);
        spin2.setOnItemSelectedListener(this);
        CustomAdapter5 customAdapter2 = new CustomAdapter5(getApplicationContext(), archiveOptions);
        spin2.setAdapter(customAdapter2);

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        txt_date = (EditText)findViewById(R.id.txt_date);
        // TYPE_NULL keeps the soft keyboard away, so the text can only come from the date pickers.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.requestFocus();

        txt_to = (EditText)findViewById(R.id.txt_date2);
        txt_to.setInputType(InputType.TYPE_NULL);

        // Must follow the findViewById calls above, since it attaches click listeners to both date
        // fields.
        setDateTimeField();

        btn_submit=(Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks only that both dates are non-empty and a type is chosen; for example,
                // with both dates set but no spinner callback yet, the toast appears instead of a
                // load.
                if (!txt_date.getText().toString().equals("") && !txt_to.getText().toString().equals("") && reportType != null) {
                    getData();

                } else {

                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.rvAccountreport);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // use a linear layout manager

        recyclerView.setLayoutManager(mLayoutManager);


        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both spinners share this listener, so the parent's id decides which array the position
        // indexes.
        if(parent.getId() == R.id.simpleSpinner)
        {
            String label = reportTypes[position];
            reportLabel = label;
            // == compares references; it matches because the array element and this literal are
            // the same interned constant, and a label built at runtime would fail this test.
            if( label=="ALL")
            {
                reportType="ALL";
            }
        }else if(parent.getId() == R.id.simpleSpinner2) {
            String label = archiveOptions[position];
            databaseLabel = label;
            if( label=="LIVE")
            {
                database="LIVE";
            }
            if( label=="ARCHIVE")
            {
                database="ARCHIVE";
            }
        }


    }

    private void setDateTimeField() {
        txt_date.setOnClickListener(this);
        txt_to.setOnClickListener(this);

        // Both pickers open on the date the activity was created, not on the date already in the
        // field.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so the value passes straight
                // through; the formatter drops the time of day.
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_date.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_to.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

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

    /**
     * Sends six parameters; the two dates are read from the fields as yyyy-MM-dd text at request
     * time.
     */
    private void getData() {
        User user = App.isLogin();
        mProg = new ProgressDialog(Activity_Xpress_Account_Report.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Activity_Xpress_Account_Report.this)
                .load("https://utility.payments.example/dmrmobileapp/getLedger?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("password", user.getPassword())
                .setBodyParameter("fromdate", txt_date.getText().toString())
                .setBodyParameter("todate", txt_to.getText().toString())
                .setBodyParameter("DB", database)
                .setBodyParameter("type", reportType)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On failure the dialog closes and the previous ledger stays shown,
                        // without a message.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        if (result.get("data") != null) {

                            // The TypeToken subclass keeps List<AccountReport> past erasure, so
                            // Gson creates AccountReport elements.
                            Type type = new TypeToken<List<AccountReport>>() {
                            }.getType();

                            try {
                                JsonArray myData = result.get("data").getAsJsonArray();

                                // Replaces the whole list; a new adapter is built around it on the
                                // next line.
                                arrreport = new Gson().fromJson(myData.toString(), type);
                                adapter = new Adapter_Account_Report(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);

                            } catch (JsonSyntaxException e1) {
                                // Bad data leaves the previous ledger on screen; the dialog still
                                // closes below.
                                e1.printStackTrace();
                            }


                        } else {
                            // Shown when the response has no "data" key.
                            AppConstant.showAlert(Activity_Xpress_Account_Report.this, "No Data Available...");
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the two date fields, the only views that register this
        // activity as their click listener.
        if(view == txt_date) {
            fromDatePickerDialog.show();
        } else if(view == txt_to) {
            toDatePickerDialog.show();
        }
    }
}
