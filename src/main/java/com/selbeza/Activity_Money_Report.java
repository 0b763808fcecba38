/*
 * Shows a money-transfer report for a date range, or checks the status of one transaction by its
 * id. A spinner holding the single entry "ALL" sets reportType. Two read-only date fields open
 * date pickers that fill them as yyyy-MM-dd. On submit, a non-empty transaction id calls
 * checkstatus; otherwise, with both dates filled, getData runs. getData lists the returned rows
 * through Adapter_Money_Report, and tapping a row opens CP_MT_Inner_Detail with that row's fields.
 * checkstatus only shows the server's message in an alert.
 */
package com.selbeza;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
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
import com.selbeza.Adapter.Adapter_Money_Report;
import com.selbeza.Adapter.CustomAdapter4;
import com.selbeza.Interfaces.OnMoneyListener;
import com.selbeza.Model.MoneyReport;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Activity_Money_Report extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    private static final String ARG_COLUMN_COUNT = "column-count";
    private Button btn_submit;
    private int mColumnCount = 1;
    /**
     * reportType stays null until the spinner reports a selection, and submit sends nothing while
     * it is null; selectedType keeps the raw spinner text.
     */
    private String reportType, selectedType;
    private EditText txt_date, txt_to, txt_txnid;
    private ProgressDialog mProg;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private RecyclerView recyclerView;
    private Adapter_Money_Report adapter;
    private ArrayList<MoneyReport> arrreport;
    public int currentPage = 1, totalPages;

    /**
     * The spinner's only entry; onItemSelected indexes this array by the selected position.
     */
    String reportTypes[] = {"ALL"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Money Transfer Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        // Registered so onItemSelected can set reportType; both submit branches need that value
        // before any request is sent.
        spin.setOnItemSelectedListener(this);

        // Spinner adapter with the report types
        CustomAdapter4 typeAdapter = new CustomAdapter4(getApplicationContext(),reportTypes);

        spin.setAdapter(typeAdapter);


        // Locale.US fixes the digits and pattern whatever the device language, giving a four-digit
        // year and two-digit month and day for the fromdate and todate parameters.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        txt_date = (EditText) findViewById(R.id.txt_date);
        // TYPE_NULL keeps the soft keyboard away, so a date can only come from the picker that
        // onClick opens.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.requestFocus();

        txt_to = (EditText) findViewById(R.id.txt_date2);
        txt_to.setInputType(InputType.TYPE_NULL);

        // Stays editable; when filled, it takes priority over the date range on submit.
        txt_txnid = (EditText) findViewById(R.id.txt_txnid);

        setDateTimeField();
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed transaction id wins: the dates are ignored, and checkstatus runs with an
                // empty sender id and with reportType passed as the status.
                if (!txt_txnid.getText().toString().equals("") && reportType != null) {
                    checkstatus("", reportType, txt_txnid.getText().toString());
                } else if (!txt_date.getText().toString().equals("") &&
                        !txt_to.getText().toString().equals("") &&
                        reportType != null) {
                    // Reached only when both date fields hold a picked date and reportType is set.
                    getData();

                } else
                    Toast.makeText(getApplicationContext(),
                            "Please check all the field", Toast.LENGTH_LONG).show();

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rvMoneyreport);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // This grid manager replaces the linear one set just above; with mColumnCount at 1 it
        // gives one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes reportTypes, so it must stay within that array's one entry.
        String s = reportTypes[position];
        selectedType = s;
            if (s == "ALL") {
                reportType = "ALL";
            }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Both pickers open on today's date and each writes into its own field; onClick decides which
     * one to show.
     */
    private void setDateTimeField() {
        txt_date.setOnClickListener(this);
        txt_to.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based, so monthOfYear 2 with dayOfMonth 5 formats as a
                // month of "03" and a day of "05".
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));

        // Built like the from-picker, but it writes into txt_to, which getData sends as todate.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_to.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends reportType with both dates as the range; the password goes under the name "password"
     * here, while checkstatus sends it as "pwd".
     */
    private void getData() {
        final User mUser = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.paygateway.example/cp_dmrmobileapp/getMTReport?")
                .setBodyParameter("username", mUser.getUserid())
                .setBodyParameter("password", mUser.getPassword())
                .setBodyParameter("type", reportType)
                .setBodyParameter("fromdate", txt_date.getText().toString())
                .setBodyParameter("todate", txt_to.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject response) {
                // A failed request only closes the dialog; no alert is shown and any earlier list
                // stays on screen.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                // Rows are shown only when "data" is an array; a missing or non-array "data" shows
                // "No Data Available..." and leaves any earlier list in place.
                if (response.get("data") != null && response.get("data").isJsonArray()) {
                    Type type = new TypeToken<List<MoneyReport>>() {
                    }.getType();
                    try {
                        JsonArray array = response.get("data").getAsJsonArray();
                        arrreport = new Gson().fromJson(array.toString(), type);
                        // A new adapter is built on each load and bound to mListener, so tapping a
                        // row opens the detail screen for it.
                        adapter = new Adapter_Money_Report(recyclerView,
                                arrreport, mListener);
                        recyclerView.setAdapter(adapter);
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }

                } else {
                    AppConstant.showAlert(Activity_Money_Report.this, "No Data Available...");
                }
                // Runs after both branches, so the dialog closes whether rows were shown or the
                // no-data alert was raised.
                JsonResponse.closeDialog(mProg);
            }

        });
    }
    private OnMoneyListener mListener = new OnMoneyListener() {
        @Override
        public void onMoneyItem(MoneyReport item) {
            // The detail screen gets the row's id, remitter, beneficiary account, whole amount and
            // add date under the keys id, sender, accountno, amount and date.
            Intent intent = new Intent(Activity_Money_Report.this, CP_MT_Inner_Detail.class);
            intent.putExtra("id",item.getId());
            intent.putExtra("sender",item.getRemitter());
            intent.putExtra("accountno",item.getBeneaccountno());
            intent.putExtra("amount",item.getWhole_amount());
            intent.putExtra("date",item.getAdd_date());
            startActivity(intent);
        }
    };

    /**
     * status carries the report type and id carries the typed transaction id; the sender id is
     * always empty because the submit button passes "".
     */
    private void checkstatus(String senderid, String status, String id) {
        final User mUser = App.isLogin();
        Ion.with(this)
                .load("https://api.paygateway.example/dmrmobileapp/transactions?")
                .setBodyParameter("username", mUser.getUserid())
                .setBodyParameter("pwd", mUser.getPassword())
                .setBodyParameter("VALID_status", status)
                .setBodyParameter("senderid", senderid)
                .setBodyParameter("user_txnid", id)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject response) {
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                // Message codes 0 and 1 both count as an answer and show the server's message; any
                // other code shows the fixed no-data text.
                if (ResponseHandler.getMsgCode(response) == 0 ||
                        ResponseHandler.getMsgCode(response) == 1) {

                    AppConstant.showAlert(Activity_Money_Report.this, ResponseHandler.getMessage(response));
                    Log.e("url", status+senderid+id);

                } else {
                    AppConstant.showAlert(Activity_Money_Report.this, "No Data Available...");
                }
                JsonResponse.closeDialog(mProg);
            }

        });

    }

    /**
     * Both date fields share this handler; comparing the clicked view by reference picks which
     * picker to show, and any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        if(view == txt_date) {
            fromDatePickerDialog.show();
        } else if(view == txt_to) {
            toDatePickerDialog.show();
        }
    }
}
