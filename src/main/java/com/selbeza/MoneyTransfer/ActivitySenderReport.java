/*
 * Fetches money-transfer records between two picked dates, shows them in a RecyclerView, and
 * filters them by account number or remitter mobile. Submit requires both date fields to be
 * non-empty. It then calls getData, which stores the fetched list in arrreport, and attaches the
 * search listener. The search listener rebuilds the adapter from arrreport on each keystroke, so
 * filtering always starts from the latest full fetch. Tapping a record goes through mListener,
 * which every adapter receives and which opens the deep report screen with the record's fields as
 * extras.
 */
package com.selbeza.MoneyTransfer;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.MoneyTransfer.Adapter.AdapterSenderReport;
import com.selbeza.MoneyTransfer.Model.SenderReport;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ActivitySenderReport extends AppCompatActivity implements View.OnClickListener {
    private EditText txt_date,txt_to;
    private String id,oprt,altoprt;
    private Button btn_submit;
    private ProgressDialog mProg;
    private RecyclerView recyclerView;
    private AdapterSenderReport adapter;
    private EditText txt_search;
    private ArrayList<SenderReport> arrreport;
    private SimpleDateFormat dateFormatter;
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * A value of 1 makes the grid set up in onCreate lay out as a single column.
     */
    private int mColumnCount = 1;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    public int currentPage = 1;
    public int totalPages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mt_report);

        // set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Money Transfer Report");

        //setup back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        txt_date = (EditText) findViewById(R.id.txt_date);
        // TYPE_NULL on both date fields suppresses the keyboard, so dates change only through the
        // pickers.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.requestFocus();
        txt_to = (EditText) findViewById(R.id.txt_date2);
        txt_to.setInputType(InputType.TYPE_NULL);
        setDateTimeField();
        txt_search = (EditText) findViewById(R.id.txt_search);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txt_date.getText().toString().equals("") && !txt_to.getText().toString().equals("")) {
                    getData();
                    // The search listener is attached only here, so typing in the search box does
                    // nothing until a report has been requested.
                    addTextListener();
                } else {
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                }
            }
        });

        // recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.rvMoneyreport);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This second call replaces the linear manager, so the grid with mColumnCount columns is
        // the one in effect.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
    }

    /**
     * Both fields start at today, so submitting at once asks for today's records only. Each picker
     * writes its chosen day into its own field in yyyy-MM-dd form.
     */
    private void setDateTimeField() {

        txt_date.setOnClickListener(this);
        txt_to.setOnClickListener(this);

        final Calendar newCalendar = Calendar.getInstance();
        txt_date.setText(dateFormatter.format(newCalendar.getTime()));
        txt_to.setText(dateFormatter.format(newCalendar.getTime()));

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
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
        int id = item.getItemId();
        if(id==android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    private void getData() {
        User user= App.isLogin();
        App.getSenderDetail();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        // The dates go into the query without encoding; in yyyy-MM-dd form they hold only digits
        // and hyphens. The "number" parameter is sent with an empty value.
        Ion.with(this)
                .load("https://backend.example/appapi1/getDmrList?username="+user.getUserid()+"&password="+user.getPassword()+"&from="+txt_date.getText().toString()+"&to="+txt_to.getText().toString()+"&number=")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        // A missing "data" key shows the "No Data Available..." alert instead of
                        // changing the list.
                        if (result.get("data") != null) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<SenderReport> type, which Gson needs to build SenderReport
                            // elements instead of plain maps.
                            Type listType = new TypeToken<List<SenderReport>>() {
                            }.getType();
                            try {
                                JsonArray results = result.get("data").getAsJsonArray();
                                // The field is replaced wholesale, so later search filtering uses
                                // this fetch rather than an earlier one.
                                arrreport = new Gson().fromJson(results.toString(), listType);

                                adapter = new AdapterSenderReport(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);

                            } catch (JsonSyntaxException err) {
                                err.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(ActivitySenderReport.this, "No Data Available...");
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });

    }

    /**
     * Forwards a tapped record's operator id, mobile, account, amount, date, beneficiary name,
     * mode, status, status code and response as named extras. onGetOTP only records the item's id
     * in the id field.
     */
    private OnMoneyListener mListener = new OnMoneyListener() {
        @Override
        public void onMoneyItem(SenderReport item) {
            Intent intent = new Intent(ActivitySenderReport.this,ActivityMoneyTransferDeepReport.class);
            intent.putExtra("id", item.getOprator_id());
            intent.putExtra("sender", item.getRemiterMobile());
            intent.putExtra("accountno", item.getAccountNumber());
            intent.putExtra("amount", item.getAmount());
            intent.putExtra("date", item.getDatetime());
            intent.putExtra("benename", item.getBene_name());

            intent.putExtra("mode", item.getMode());
            intent.putExtra("status", item.getStatus());
            intent.putExtra("statuscode", item.getStatuscode());
            intent.putExtra("response", item.getResponse());
            startActivity(intent);
        }

        @Override
        public void onGetOTP(SenderReport item) {
            id = item.getId().toString();
        }
    };

    /**
     * Sends taps on the two date fields to their own pickers. Both fields are registered with this
     * listener in setDateTimeField.
     */
    public void onClick(View v) {
        if (v == txt_date) {
            fromDatePickerDialog.show();
        } else if(v == txt_to) {
            toDatePickerDialog.show();
        }
    }

    public void addTextListener() {
        // for search bar
        txt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any fetch has completed, arrreport is null and the filter returns without
                // changing the list.
                if (arrreport == null) {
                    return;
                }
                // Matching is a case-insensitive substring test on account number or remitter
                // mobile. For example, the query "98" keeps any record whose mobile contains "98",
                // and an empty query keeps every record.
                String query = s.toString().toLowerCase();
                final List<SenderReport> filterList = new ArrayList<>();

                for (int i = 0; i < arrreport.size(); i++) {
                    final String account_number = arrreport.get(i).getAccountNumber().toLowerCase();
                    final String mobile_number = arrreport.get(i).getRemiterMobile().toLowerCase();

                    if (account_number.contains(query)||mobile_number.contains(query)) {
                        filterList.add(arrreport.get(i));

                    }
                }
                // A new adapter holding only the matches replaces the current one on every
                // keystroke, and mListener is passed along so taps still work.
                adapter = new AdapterSenderReport(recyclerView, filterList, mListener);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        });
    }
}
