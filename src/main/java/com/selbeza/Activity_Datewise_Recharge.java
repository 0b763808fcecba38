/*
 * Shows the recharges made on one chosen date. Tapping the date field opens a DatePickerDialog
 * that writes the date as yyyy-MM-dd. Once a date is present, the go button calls getData, which
 * posts the date with the user's credentials and fills the RecyclerView with the RechargeReport
 * list parsed from the response's data array. Each search replaces the adapter with a new
 * Adapter_Home_Report built on the new list.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Home_Report;
import com.selbeza.Interfaces.OnReportListener;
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

public class Activity_Datewise_Recharge extends AppCompatActivity implements View.OnClickListener {
    private ArrayList<RechargeReport> arrreport;
    private RecyclerView recyclerView;
    private Adapter_Home_Report adapter;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private EditText txt_date;
    private TextView txt_go;
    private ProgressDialog mProg;
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * One column, passed to the GridLayoutManager in onCreate.
     */
    private int mColumnCount = 1;
    public int totalPages;
    public int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datewise_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Search Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Locale.US keeps the digits and separators fixed, so the date string sent to the server
        // does not change with the device language.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        txt_date = (EditText) findViewById(R.id.txt_date);
        // TYPE_NULL keeps the soft keyboard away, so the field is filled only through the picker,
        // which the click listener set in setDateTimeField opens.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.requestFocus();
        setDateTimeField();

        txt_go = (TextView) findViewById(R.id.txt_go);
        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txt_date.getText().toString().equals("")) {
                    getData();
                } else {
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rvRechargereport);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // This replaces the linear manager set just above; with mColumnCount at 1 the grid lays
        // items out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),mColumnCount));

    }

    private void setDateTimeField() {
        txt_date.setOnClickListener(this);
        // The picker starts at today's date; it is built once here and reused for every tap.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so a picked month index of 2 is
                // formatted as 03 in the text.
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        // The progress dialog is closed on every path of the callback: on error, before parsing
        // when data is present, and after the alert when it is absent.
        final User logindata= App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion
                .with(this)
                .load("https://recharge-server.example/iphoneapp/getlist?")
                .setBodyParameter("username",logindata.getUserid())
                .setBodyParameter("password",logindata.getPassword())
                .setBodyParameter("date",txt_date.getText().toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if(e!=null){
                            JsonResponse.closeDialog(mProg);
                            return;
                        }
                        else{
                            if(result.get("data")!=null){
                                // TypeToken keeps the generic List<RechargeReport> type so that
                                // Gson builds RechargeReport elements.
                                Type listreporttype=new TypeToken<List<RechargeReport>>(){}.getType();
                                try {
                                    JsonResponse.closeDialog(mProg);
                                    JsonArray jsonArray=result.get("data").getAsJsonArray();
                                    // A JsonSyntaxException from Gson is only logged; the dialog
                                    // is already closed by then and the previous adapter stays in
                                    // place.
                                    arrreport=new Gson().fromJson(jsonArray.toString(),listreporttype);
                                        // A new adapter is built for each search, so results from
                                        // different dates are never merged.
                                        adapter = new Adapter_Home_Report(recyclerView, arrreport, mListener);
                                        recyclerView.setAdapter(adapter);
                                }catch(JsonSyntaxException ex){
                                    ex.printStackTrace();
                                }
                            } else{
                                AppConstant.showAlert(Activity_Datewise_Recharge.this,"No Data Available...");
                                JsonResponse.closeDialog(mProg);
                            }
                        }
                    }
                });
    }


    /**
     * Assigned when the activity is constructed, before onCreate, so it is set by the time getData
     * hands it to the adapter; both callbacks have empty bodies.
     */
    private OnReportListener mListener = new OnReportListener() {
        @Override
        public void onReportItem(RechargeReport reportItem) {

        }

        @Override
        public void onWatsapp(RechargeReport reportItem, int i) {

        }


    };

    @Override
    public void onClick(View view) {
        // Only txt_date registers this activity as its click listener; the go button uses its own
        // anonymous listener.
        if (view == txt_date) {
            fromDatePickerDialog.show();
        }
    }
}
