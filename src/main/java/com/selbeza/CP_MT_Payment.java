/*
 * Sends money from a registered sender to a chosen beneficiary. The beneficiary's name, account
 * and IFSC, along with the sender id, beneficiary code and transfer mode, arrive as intent extras;
 * the first three are shown read-only, and the user types an amount and a remark. Pay requires an
 * amount, a confirmation dialog repeats the details, and YES posts the transfer to mt_transaction.
 * A zero message code shows the server's message and, once that is acknowledged, returns to
 * MainActivity and closes this screen; other codes show the message and stay here.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.PaymentData;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.ArrayList;

public class CP_MT_Payment extends AppCompatActivity
{
    private TextView txtReceiverName,txtAccount,txtIFSC;
    private EditText txt_Amount,txt_Remark;
    private Button btn_pay;
    /**
     * All six values come from the intent. receiverid is sent to the server as "benecode".
     */
    private String senderid,receiverid,name,mode,account,ifsc;
    private ArrayList<PaymentData> arrreport;
    private ProgressDialog mProg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_payment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtReceiverName = (TextView)findViewById(R.id.txtReceiverName);
        txtAccount = (TextView)findViewById(R.id.txtAccount);
        txtIFSC = (TextView)findViewById(R.id.txtIFSC);
        txt_Amount = (EditText) findViewById(R.id.txt_Amount);
        txt_Remark = (EditText) findViewById(R.id.txt_Remark);

        Intent intent = getIntent();
        if(intent!=null)
        {
            senderid = intent.getStringExtra("senderid");
            mode = intent.getStringExtra("mode");
            name = intent.getStringExtra("name");
            account = intent.getStringExtra("account");
            ifsc = intent.getStringExtra("ifsc");
            receiverid = intent.getStringExtra("receiverid");
        }

        // Depends on the name, account and ifsc extras that are read just above.
        setData();

        btn_pay = (Button)findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the amount must be non-empty; the remark is optional.
                if(!txt_Amount.getText().toString().equals(""))
                {
                    confirmDialog();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
            }
        });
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
     * Copies the beneficiary extras into the read-only labels.
     */
    private void setData(){
        txtReceiverName.setText(name.toString());
        txtAccount.setText(account.toString());
        txtIFSC.setText(ifsc.toString());
    }

    /**
     * Submits the transfer while a non-cancelable progress dialog is shown. It posts the user's
     * credentials, the sender id, the typed amount, and the beneficiary's code, account number,
     * mode and IFSC.
     */
    private void getData() {

        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(this)
                .load("https://api.example/cp_dmrmobileapp/mt_transaction?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("pwd",user.getPassword())
                .setBodyParameter("senderid", senderid.toString())
                .setBodyParameter("amount", txt_Amount.getText().toString())
                .setBodyParameter("benecode", receiverid.toString())
                .setBodyParameter("accountno", account.toString())
                .setBodyParameter("mode", mode.toString())
                .setBodyParameter("ifsc", ifsc.toString()).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        // A request failure closes the progress dialog through AppConstant and
                        // shows nothing further.
                        if (e != null)
                        {
                            AppConstant.closeProgress(mProg);
                            return;
                        }

                        // Code 0 means the transfer was accepted. The progress dialog is closed
                        // before the result alert opens.
                        if (ResponseHandler.getMsgCode(result) == 0)
                        {
                            JsonResponse.closeDialog(mProg);
                            // Navigation happens only when the alert's button is pressed.
                            // MainActivity is then started and this screen finished, so Back does
                            // not return to the filled form.
                            JsonResponse.showAlert(CP_MT_Payment.this, JsonResponse.getMessage(result).toString(),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(CP_MT_Payment.this,MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                        else
                            {
                            // On failure the user stays on this screen with the amount still
                            // entered, so Pay can be pressed again.
                            AppConstant.showAlert(CP_MT_Payment.this, ResponseHandler.getMessage(result));
                            JsonResponse.closeDialog(mProg);
                            }
                    }
                });
    }

    /**
     * Lists the name, account, IFSC, amount and mode for review. YES sends the transfer, while NO
     * shows a toast and dismisses the dialog without clearing anything.
     */
    private void confirmDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirm Detail...");
        alertDialogBuilder
                .setMessage("Name : " + name.toString()+"\n"+
                        "Account No. : " + account.toString()+"\n"+
                        "IFSC Code : " + ifsc.toString()+"\n"+
                        "Amount : " + txt_Amount.getText().toString()+"\n"+
                        "Mode : " + mode.toString()
                )
                .setPositiveButton("YES", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getData();
                    }
                });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }
}
