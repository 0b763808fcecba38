/*
 * Looks up a DTH subscriber and shows the account details on screen. onCreate takes the operator
 * code and subscriber number from the launching intent, binds the eight detail TextViews, then
 * calls getData. getData URL-encodes the credentials, number and operator code into one request.
 * From the JSON reply it fills the subscription number and operator from top-level keys and the
 * remaining fields from the first element of "records".
 */
package com.selbeza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.net.URLEncoder;

public class ActivityDTHinfo  extends AppCompatActivity {
    private TextView subsriber_name,txt_subcription_no,
            txt_operator,
            txt_planname,
            txt_nextrecharge,
            txt_monthlyrecharge,
            txt_status,
            txt_balance;
    /**
     * These are filled from the "operator" and "mobile" intent extras. They stay null when the
     * intent carries no extras.
     */
    String operatorid, mobile;

    private ProgressDialog mProg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Mobile Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent= getIntent();
        // Only a null extras bundle is checked. If the bundle exists but lacks a key,
        // getStringExtra returns null and the toString call throws.
        if(intent.getExtras()!=null) {
            operatorid = intent.getStringExtra("operator").toString();
            mobile= intent.getStringExtra("mobile").toString();
        }

        subsriber_name=(TextView)findViewById(R.id.subsriber_name);
        txt_subcription_no=(TextView)findViewById(R.id.txt_subcription_no);
        txt_operator=(TextView)findViewById(R.id.txt_operator);
        txt_planname=(TextView)findViewById(R.id.txt_planname);
        txt_nextrecharge=(TextView)findViewById(R.id.txt_nextrecharge);
        txt_monthlyrecharge=(TextView)findViewById(R.id.txt_monthlyrecharge);
        txt_status=(TextView)findViewById(R.id.txt_status);
        txt_balance=(TextView)findViewById(R.id.txt_balance);

        getData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The dialog is non-cancelable, so the screen stays blocked until one of the callback branches
     * dismisses it.
     */
    private void getData(){
        final User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        // The single-argument URLEncoder.encode uses the platform default charset. It turns spaces
        // into '+' and escapes reserved characters so the values cannot break the query string.
        Ion.with(ActivityDTHinfo.this)
                .load("https://rechargeportal.example/iphoneapp/getCustomerName?username="+URLEncoder.encode(user.getUserid())+"&pwd="+URLEncoder.encode(user.getPassword())+"&number="+URLEncoder.encode(mobile)+"&mcode="+URLEncoder.encode(operatorid))
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if(e != null){
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                // A missing "records" key is treated as a failed lookup.
                if (result.get("records") != null) {
                    try {
                        // The number and operator come from the top level of the response, not
                        // from the record.
                        txt_subcription_no.setText(result.get("tel").getAsString());
                        txt_operator.setText(result.get("operator").getAsString());
                        // Only element 0 is shown, even when the array holds more records. A
                        // "records" value that is an object or a primitive goes to the alert
                        // branch instead.
                        if(result.get("records").isJsonArray()) {
                            subsriber_name.setText(result.get("records").getAsJsonArray().get(0).getAsJsonObject().get("customerName").getAsString());
                            txt_monthlyrecharge.setText(result.get("records").getAsJsonArray().get(0).getAsJsonObject().get("MonthlyRecharge").getAsString());
                            txt_balance.setText(result.get("records").getAsJsonArray().get(0).getAsJsonObject().get("Balance").getAsString());
                            txt_status.setText(result.get("records").getAsJsonArray().get(0).getAsJsonObject().get("status").getAsString());
                            txt_nextrecharge.setText(result.get("records").getAsJsonArray().get(0).getAsJsonObject().get("NextRechargeDate").getAsString());
                            txt_planname.setText(result.get("records").getAsJsonArray().get(0).getAsJsonObject().get("planname").getAsString());
                        }else{
                            AppConstant.showAlert(ActivityDTHinfo.this,"Something Went Wrong Try After Sometime !");
                        }
                        // The dialog is dismissed here in both cases, after the first record was
                        // shown or after the alert was raised.
                        JsonResponse.closeDialog(mProg);

                    } catch (JsonSyntaxException eb) {
                        eb.printStackTrace();
                    }
                }else {

                    AppConstant.showAlert(ActivityDTHinfo.this,"Something Went Wrong Try After Sometime !");
                    JsonResponse.closeDialog(mProg);
                }
            }
        });
    }


}
