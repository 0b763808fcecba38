/*
 * Looks up a money-transfer sender by a 10-digit mobile number, shows their limit and balance, and
 * links to that sender's receivers and report. btn_go checks the input and calls getData, which
 * posts the user's credentials and the number. On message code 0 with data, the sender JSON is
 * cached in preferences and setData reads it back to fill the views and senderid. Code 23 opens
 * the add-sender screen, and any other result shows the server's message. The submit and report
 * buttons pass senderid as "arg", so they depend on a lookup having succeeded first.
 */
package com.selbeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.Adapter_Home_Report;
import com.selbeza.Model.CP_SenderDetail;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.ArrayList;

public class CP_MT_Sender_Detail extends AppCompatActivity {
    private static final String ARG_COLUMN_COUNT = "column-count";
    private ProgressDialog mProg;
    public int totalPages;
    public int currentPage = 1;
    private RecyclerView recyclerView;
    private ArrayList<CP_SenderDetail> arrreport;
    private int mColumnCount = 1;
    private Adapter_Home_Report adapter;
    private EditText txt_number;
    private LinearLayout  lay_data;

    private TextView txtMobile,txtFirstName, txtLimit, txtBalance,txtId, txt_sender_dob
            , txt_sender_id,txt_sender_first_name,txt_sender_mobile;
    private Button btn_go,btn_submit2,btn_report;
    /**
     * Set only in setData, to the sender's mobile number; it stays null until a lookup succeeds.
     */
    private String senderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_mt_sender_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_number= (EditText) findViewById(R.id.txt_number);
        lay_data= (LinearLayout) findViewById(R.id.lay_data);

        txtMobile=(TextView)findViewById(R.id.txtMobile);
        txtLimit=(TextView)findViewById(R.id.txtLimit);
        txtBalance=(TextView)findViewById(R.id.txtBalance);

        btn_go= (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input shows a toast; otherwise the text must be exactly 10 characters, so
                // "98765" gets a field error and no request is sent.
                if (!txt_number.getText().toString().equals("")){
                    if (txt_number.getText().toString().length()!=10){
                        txt_number.setError("Mobile number must be 10 digits");
                    }else {
                        getData();
                        // The keyboard is hidden after the request is started, so the progress
                        // dialog and results are not covered.
                        hideSoftKeyboard();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();

                }
            }
        });


        btn_submit2= (Button) findViewById(R.id.btn_submit2);
        btn_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // senderid is filled by setData, so this and the report button only carry a value
                // after a successful lookup.
                Intent intent=new Intent(CP_MT_Sender_Detail.this,CP_MT_Receiver_List.class);
                intent.putExtra("arg",senderid.toString());
                startActivity(intent);
            }
        });


        btn_report= (Button) findViewById(R.id.btn_report);
        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CP_MT_Reinitiate_Report reads this "arg" extra as the sender id for its report
                // request.
                Intent intent=new Intent(CP_MT_Sender_Detail.this,CP_MT_Reinitiate_Report.class);
                intent.putExtra("arg",senderid.toString());
                startActivity(intent);

            }
        });

    }

    public void hideSoftKeyboard() {
        // getCurrentFocus can return null when no view has focus; the window token for hiding the
        // keyboard comes from the focused view.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void  getData(){
        User user= App.isLogin();
        mProg = new ProgressDialog(CP_MT_Sender_Detail.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(CP_MT_Sender_Detail.this)
                .load("https://utility.mtservice.example/cp_dmrmobileapp/getsenderinfo?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("sendermobile",txt_number.getText().toString())
        .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject json) {
                // On a network failure the dialog is closed silently and no alert is shown.
                if(e!=null){
                    JsonResponse.closeDialog(mProg);
                    return;
                }

                // Success needs both a "data" element and message code 0; any other combination
                // falls to the else branch.
                if (json.get("data")!=null&&ResponseHandler.getMsgCode(json)==0){
                    try {
                        JsonObject sender=json.get("data").getAsJsonObject();

                        // Any sender that is already cached is cleared first, so the new JSON
                        // written under the same key is what setData reads.
                        if(App.getCP_SenderDetail()!=null) App.logoutCP_SenderDetail();
                        // The raw sender JSON is stored under the key "CP_SenderDetail" (the
                        // class's simple name); setData reads it back through
                        // App.getCP_SenderDetail rather than using this object.
                        App.getPrefs().setString(CP_SenderDetail.class.getSimpleName(), sender.toString());
                        lay_data.setVisibility(View.VISIBLE);

                        setData();

                    } catch (JsonSyntaxException jse) {
                        jse.printStackTrace();
                    }


                }else{
                    // code 23: sender not registered yet, open registration
                    if (ResponseHandler.getMsgCode(json)==23){
                        Intent intent=new Intent(CP_MT_Sender_Detail.this,CP_MT_Add_Sender.class);
                        // The typed number is passed under "mobile" so the registration screen
                        // knows which sender to add.
                        intent.putExtra("mobile",txt_number.getText().toString());
                        startActivity(intent);
                    }else{
                        // For any other code, the server's own message is shown to the user.
                        AppConstant.showAlert(CP_MT_Sender_Detail.this, ResponseHandler.getMessage(json));


                    }

                }

                // The progress dialog is closed after every non-exception branch, including the
                // one that has just started the registration screen.
                JsonResponse.closeDialog(mProg);
            }
        });
    }


    private void setData(){

        // The cached sender written in getData is the source here, so this method is only called
        // after that write.
        CP_SenderDetail senderDetail=App.getCP_SenderDetail();
        txtMobile.setText(senderDetail.getSender_mobile().toString());
        txtLimit.setText(senderDetail.getSender_RemitLimitAvailable().toString());
        txtBalance.setText(senderDetail.getSender_Balance().toString());
        // senderid holds the mobile number, not a separate id; this is the value the receiver-list
        // and report screens receive.
        senderid=senderDetail.getSender_mobile().toString();

    }

}
