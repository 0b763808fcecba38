/*
 * Loads and lists the logged-in user's bill records for a chosen date range. onCreate makes both
 * date fields read-only and sets up their pickers through setDateTimeField, which also fills both
 * fields with today's date. It then calls getData, so today's records load as soon as the screen
 * opens. The submit button calls getData again with whatever dates the fields hold. getData sends
 * the user's credentials and the two dates, parses the response's "data" array into BillReport
 * objects, and puts a new adapter on the RecyclerView.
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
import android.view.Menu;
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
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Bill_Report;
import com.selbeza.Interfaces.OnBillListener;
import com.selbeza.Model.BillReport;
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

public class ActivityBillReport extends AppCompatActivity implements View.OnClickListener{
    /**
     * The adapter receives this listener, but its body is empty, so tapping a bill row does
     * nothing.
     */
    private OnBillListener mListener = new OnBillListener() {
        public void onBillItem(BillReport mItem) {

        }
    };
    private static final String WHATSSAP_APP_ID="com.whatsapp";
    MenuItem menuItem;
    private ProgressDialog mProg;
    public int totalPages;
    private static final int MENU_SETTINGS = Menu.FIRST ;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private RecyclerView recyclerView;
    public int currentPage = 1;
    private EditText txt_date,txt_to;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog,toDatePickerDialog;
    private Button btn_submit;
    private ArrayList<BillReport> arrreport;
    private Adapter_Bill_Report adapter;
    private int mColumnCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Recharge Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The pattern fixes the text the request sends, for example a four-digit year and
        // two-digit month and day. Locale.US keeps the digits ASCII whatever the device locale is.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        txt_date =(EditText) findViewById(R.id.txt_date);
        // TYPE_NULL stops the soft keyboard from opening, so the text changes only through the
        // date pickers opened in onClick.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.requestFocus();
        txt_to =(EditText) findViewById(R.id.txt_date2);
        txt_to.setInputType(InputType.TYPE_NULL);
        // This must run before the getData call below, because it creates the pickers and fills
        // both fields that the request reads.
        setDateTimeField();
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields start filled and can only be changed by a picker, so this check
                // mainly guards against a field holding empty text.
                if(!txt_date.getText().toString().equals("") && !txt_to.getText().toString().equals("")) {
                    getData();
                }else{
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rvBillreport);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // This replaces the LinearLayoutManager set just above. With mColumnCount at 1, the grid
        // shows a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        // This first load uses today's date for both ends of the range.
        getData();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call shows a new non-cancelable progress dialog and fires one asynchronous request. The
     * callback rebuilds the list from scratch instead of appending to it.
     */
    private void getData(){
        final User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(ActivityBillReport.this)
                .load("https://www.rechargeportal.example/appapi1/getbilllis?username="+user.getUserid()+"&password="+user.getPassword()+"&fromdate="+ txt_date.getText().toString()+"&todate="+txt_to.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A network or parse failure only dismisses the dialog. The list keeps its
                // previous contents and no message is shown.
                if(e != null){
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                // If the response has no "data" key, an alert is shown instead of the list.
                if (result.get("data") != null) {
                    Type listType = new com.google.gson.reflect.TypeToken<List<BillReport>>() {
                    }.getType();
                    try {

                        // The dialog is dismissed before parsing, so it is already closed if Gson
                        // throws below.
                        JsonResponse.closeDialog(mProg);
                        JsonArray data = result.get("data").getAsJsonArray();
                        // The TypeToken lets Gson build a typed List<BillReport> despite erasure.
                        // Each response replaces arrreport and the adapter completely.
                        arrreport =  new Gson().fromJson(data.toString(), listType);

                        adapter = new Adapter_Bill_Report(recyclerView, arrreport, mListener);

                        recyclerView.setAdapter(adapter);

                    } catch (JsonSyntaxException en) {
                        en.printStackTrace();
                    }
                }else{
                    AppConstant.showAlert(ActivityBillReport.this,"No Data Available...");
                    JsonResponse.closeDialog(mProg);
                }
            }
        });
    }

    /**
     * Each picker is built once, starting at today's date. Confirming a pick writes the formatted
     * date into the matching field.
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
                // Calendar months are zero-based, like DatePicker's monthOfYear, so the value
                // passes through unchanged. The time of day is left as now, but only the date is
                // formatted.
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_date.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The "to" picker starts at today as well, whatever date the "from" field holds. The code
        // does not check that the range is in order.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_to.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View view) {
        // These are reference comparisons against the two field instances registered in
        // setDateTimeField.
        if(view == txt_date) {
            fromDatePickerDialog.show();
        } else if(view == txt_to) {
            toDatePickerDialog.show();
        }
    }
}
