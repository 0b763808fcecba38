/*
 * Shows one money-transfer report entry. The account number, date, sender and amount passed in the
 * intent fill the header, and the rows for that entry's id are fetched from the getMTReport
 * rowdata endpoint into a one-column list. onCreate reads the extras before calling getData, which
 * needs the id. The list adapter is created in the request's callback once the data array has been
 * parsed, and row selections go to a listener that does nothing.
 */
package com.selbeza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_CP_MT_Inner_Report;
import com.selbeza.Interfaces.OnMoneyListener;
import com.selbeza.Model.CP_MT_Ineer_Model;
import com.selbeza.Model.MoneyReport;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CP_MT_Inner_Detail extends AppCompatActivity
{
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * With one column, the grid lays the rows out as a single vertical list.
     */
    private int mColumnCount = 1;

    private RecyclerView recyclerView;
    private Adapter_CP_MT_Inner_Report adapter;
    private ProgressDialog mProg;
    private TextView txt_tras_id,txt_tras_date,txt_reg_number,txt_amount3,txt_name,invoice_summary,order,invoice_date,product_description,toatl_amount;
    /**
     * Filled from the intent extras "id", "accountno", "sender", "amount" and "date"; id is the
     * key sent to the server.
     */
    private String id,accountno,amount,sender,date;

    public int currentPage = 1;
    public int totalPages;

    /**
     * A no-op listener handed to the adapter, so selecting a row has no effect on this screen.
     */
    private OnMoneyListener mListener = new OnMoneyListener() {
        @Override
        public void onMoneyItem(MoneyReport moneyReport) {

        }
    };

    /**
     * Replaced wholesale by each successful parse; it backs the adapter that is created alongside
     * it.
     */
    private ArrayList<CP_MT_Ineer_Model> arrreport;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_money_report_desc);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Money Transfer Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if(intent!=null)
        {
            id = intent.getStringExtra("id");
            accountno = intent.getStringExtra("accountno");
            sender = intent.getStringExtra("sender");
            amount = intent.getStringExtra("amount");
            date = intent.getStringExtra("date");
        }

        // Both fonts are loaded from the assets folder by file name. The bold face is applied to
        // the account, sender, amount and headings, and the regular face to the dates and order.
        Typeface quicksand_regular = Typeface.createFromAsset(getAssets(),"quicksand_regular.otf");
        Typeface quicksand_bold = Typeface.createFromAsset(getAssets(),"quicksand_bold.otf");

        recyclerView = (RecyclerView)findViewById(R.id.rvInneritem);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CP_MT_Inner_Detail.this);
        recyclerView.setLayoutManager(mLayoutManager);
        GridLayoutManager gm=new GridLayoutManager(getApplicationContext(),mColumnCount);
        // This grid manager replaces the linear one set two lines above, so the grid is the one in
        // effect.
        recyclerView.setLayoutManager(gm);

        // Started before the header views are looked up. The header values come from the intent
        // and do not depend on this request.
        getData();

        txt_tras_id = (TextView)findViewById(R.id.txt_tras_id);
        txt_tras_id.setText(accountno);
        txt_tras_id.setTypeface(quicksand_bold);

        txt_tras_date = (TextView)findViewById(R.id.txt_tras_date);
        txt_tras_date.setText(date);
        txt_tras_date.setTypeface(quicksand_regular);

        txt_reg_number = (TextView)findViewById(R.id.txt_reg_number);
        txt_reg_number.setText(sender);
        txt_reg_number.setTypeface(quicksand_bold);

        txt_amount3 = (TextView)findViewById(R.id.txt_amount3);
        txt_amount3.setText(amount);
        txt_amount3.setTypeface(quicksand_bold);

        txt_name = (TextView)findViewById(R.id.txt_name);
        txt_name.setTypeface(quicksand_bold);

        invoice_summary = (TextView)findViewById(R.id.invoice_summary);
        invoice_summary.setTypeface(quicksand_bold);

        order = (TextView)findViewById(R.id.order);
        order.setTypeface(quicksand_regular);

        invoice_date = (TextView)findViewById(R.id.invoice_date);
        invoice_date.setTypeface(quicksand_regular);

        product_description = (TextView)findViewById(R.id.product_description);
        product_description.setTypeface(quicksand_bold);

        toatl_amount = (TextView)findViewById(R.id.toatl_amount);
        toatl_amount.setTypeface(quicksand_bold);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the user id and password together with the entry Id. Unlike the registration and
     * payment calls, this endpoint takes the password under "password" rather than "pwd".
     */
    private void getData(){
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.example/cp_dmrmobileapp/getMTReport/rowdata?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("password",user.getPassword())
                .setBodyParameter("Id", id.toString()).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        // On a request failure the dialog is closed and nothing else is shown.
                        if(e!=null){
                            JsonResponse.closeDialog(mProg);
                            return;
                        }
                        // A missing "data" key is reported to the user as no data. A present key
                        // is read below as an array of rows.
                        if(result.get("data")!=null){

                            // The TypeToken carries the generic List type, so Gson builds
                            // CP_MT_Ineer_Model objects rather than plain maps.
                            Type listType = new TypeToken<List<CP_MT_Ineer_Model>>(){}.getType();
                            try
                            {
                                JsonArray jsonArray = result.get("data").getAsJsonArray();
                                arrreport = new Gson().fromJson(jsonArray.toString(), listType);
                                adapter = new Adapter_CP_MT_Inner_Report(recyclerView,arrreport,mListener);
                                recyclerView.setAdapter(adapter);

                            }
                            catch (JsonSyntaxException ex)
                            {
                                // A malformed row array is only logged. No adapter is set from
                                // this result and no alert is shown.
                                ex.printStackTrace();
                            }

                        }else{
                            AppConstant.showAlert(CP_MT_Inner_Detail.this, "No Data Available...");
                        }

                        // Reached on both the data path and the no-data path, so the dialog closes
                        // after either one.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }
}
