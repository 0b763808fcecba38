/*
 * Lists the operator plans for a mobile number and returns the chosen plan to the caller. onCreate
 * reads the operator and mobile extras, and getData sends them with the stored login to the plan
 * endpoint. The "records" array is parsed into plan objects for the adapter. Tapping a plan sets
 * RESULT_OK with its amount and finishes.
 */
package com.selbeza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.AdapterPlanList;
import com.selbeza.Interfaces.OnPlanListener;
import com.selbeza.Model.MobileOperatorPlan;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WebviewActivity extends AppCompatActivity {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private ProgressDialog mProg;
    String operatorid,mobile;
    private AdapterPlanList adapter;
    private int mColumnCount = 1;
    /**
     * Passed to the adapter as the tap handler. Both extras "n1" and "n2" carry the same getRs()
     * text of the tapped plan.
     */
    private OnPlanListener mListener = new OnPlanListener() {
        @Override
        public void onPlanItem(MobileOperatorPlan plan)
        {
            final Intent intent = new Intent();
            intent.putExtra("n1", plan.getRs().toString());
            intent.putExtra("n2", plan.getRs().toString());
            // A result is set only on a pick. Leaving by Back or Up gives the caller
            // RESULT_CANCELED by default.
            WebviewActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    };
    private ArrayList<MobileOperatorPlan> arrreport;
    private RecyclerView recyclerView;
    public int currentPage=1;
    public int totalPages;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Create Retailer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The extras are read only when present. getData calls toString on mobile and operatorid,
        // so the launching intent must supply both.
        if(intent.getExtras() !=null)
        {
            operatorid = intent.getStringExtra("operator").toString();
            mobile = intent.getStringExtra("mobile").toString();
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvPlanList);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);

        // Replaces the linear layout manager set just above. With mColumnCount at 1, the grid lays
        // plans out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        getData();

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }



    private void getData()
    {
        User login = App.isLogin();

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();


        String strUrl = "https://api.example/iphoneapp/getPlan?username=" + login.getUserid().toString() + "&pwd=" + login.getPassword().toString() + "&number=" + mobile.toString() + "&operator=" + operatorid.toString();

        Ion.with(WebviewActivity.this)
                .load(strUrl)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>()
                {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject)
                    {
                        // A failed request only dismisses the progress dialog; no message is
                        // shown.
                        if (e != null)
                        {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        // A missing "records" key shows the no-data alert. When the key is
                        // present, its array is parsed into the list.
                        if(jsonObject.get("records")!=null) {

                            // The TypeToken keeps the generic List<MobileOperatorPlan> type for
                            // Gson, which a plain class literal would lose.
                            Type listType = new TypeToken<List<MobileOperatorPlan>>(){}.getType();
                            try {

                                JsonArray jsonArray = jsonObject.get("records").getAsJsonArray();
                                arrreport = new Gson().fromJson(jsonArray.toString(), listType);
                                adapter = new AdapterPlanList(recyclerView,arrreport, mListener);
                                recyclerView.setAdapter(adapter);
                            } catch (JsonSyntaxException se) {
                                se.printStackTrace();
                            }
                        }
                        else
                        {
                            AppConstant.showAlert(WebviewActivity.this,"No Data Available...");
                        }
                        // Reached after both the parse branch and the no-data branch, so the
                        // dialog closes in either case.
                        JsonResponse.closeDialog(mProg);


                    }
                });
    }
}
