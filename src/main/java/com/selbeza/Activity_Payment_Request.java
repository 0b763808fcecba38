/*
 * Lets a user submit a payment request. A spinner picks the bank and transfer method from
 * bankNames, text fields take the reference number, amount and remark, and a radio group picks the
 * wallet. On submit the required fields are checked, checkValidation records the wallet label,
 * that label is mapped to a wallet code, and confirmDialog shows a summary. Choosing YES calls
 * uploadData, which posts the stored credentials and form values. paymentType, bankName,
 * walletName and wallet are fields shared between these steps, so they must be filled in that
 * order.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.selbeza.Adapter.CustomAdapter3;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class Activity_Payment_Request extends AppCompatActivity implements AdapterView.OnItemSelectedListener{


    /**
     * Entries written as "- - - ... - - -" are group headings, and with "Select Bank" they are the
     * only entries that onItemSelected maps to no payment type, so picking one keeps the previous
     * type.
     */
    String bankNames[] = {"Select Bank", "CASH OFFICE","- - - ICICI Bank - - -", "ICICI CASH", "ICICI NEFT/RTGS", "ICICI IMPS", "ICICI TO ICICI", "- - - State Bank Of India - - -", "SBI CASH", "SBI NEFT/RTGS", "SBI IMPS", "SBI TO SBI","- - - - - Bank Of India - - - - -", "BOI CASH", "BOI NEFT/RTGS", "BOI IMPS", "BOI TO BOI","- - - Union Bank - - -", "UNION CASH", "UNION NEFT/RTGS","UNION IMPS","UNION TO UNION","- - - Axis Bank - - -", "AXIS CASH", "AXIS NEFT/RTGS","AXIS IMPS","AXIS TO AXIS"};

    private EditText txt_ref_no,txt_amount,txt_remark;
    private Button submit;
    /**
     * paymentType stays null until a method entry is picked, and the submit check uses that null
     * to reject the form.
     */
    private String paymentType,bankName;
    private ProgressDialog mProg;
    private RadioGroup rd_type;
    private AppCompatRadioButton rdobtn;
    /**
     * Wallet code sent to the server: "REC" for the Master Wallet button and "DMT" for the DMT
     * Wallet button; it keeps its earlier value if the label matches neither.
     */
    String wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request);

        Typeface fontStyle = Typeface.createFromAsset(getAssets(), "quicksand_regular.otf");
        Typeface fontStyleBold = Typeface.createFromAsset(getAssets(), "quicksand_bold.otf");

        Spinner spin = (Spinner) findViewById(R.id.simpleSpinner);
        spin.setOnItemSelectedListener(this);

        CustomAdapter3 adapter = new CustomAdapter3(getApplicationContext(),bankNames);
        //Setting the bank list adapter on the Spinner
        spin.setAdapter(adapter);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payment Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_ref_no = (EditText) findViewById(R.id.txt_ref_no);
        txt_amount = (EditText) findViewById(R.id.txt_amount);
        txt_remark = (EditText) findViewById(R.id.txt_remark);
        rd_type = (RadioGroup) findViewById(R.id.rdgrouptype);

        submit = (Button) findViewById(R.id.btn_submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty reference or amount, or no chosen method, is rejected; the remark may
                // be blank.
                if (txt_ref_no.getText().toString().equals("") || txt_amount.getText().toString().equals("") || paymentType == null) {

                    Toast.makeText(Activity_Payment_Request.this.getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();

                }else{

                    // checkValidation fills walletName, so it must run before the label checks
                    // below.
                    if (checkValidation()){

                        // Mapping goes by the radio button's visible text, e.g. a checked "DMT
                        // Wallet" button gives wallet "DMT".
                        if (walletName.equals("Master Wallet")){
                            wallet = "REC";
                        }
                        if (walletName.equals("DMT Wallet")){
                            wallet = "DMT";
                        }


                        // Nothing is sent yet; the upload starts only from the dialog's YES
                        // button.
                        confirmDialog();

                    }

                }


            }
        });

    }

    /**
     * Text of the checked wallet radio button, set by checkValidation; empty until the first
     * successful check.
     */
    String walletName = "";

    /**
     * Returns false with a toast when no wallet button is checked (id -1), otherwise stores that
     * button's label in walletName and returns true.
     */
    private boolean checkValidation() {

        rd_type = (RadioGroup) findViewById(R.id.rdgrouptype);
        int selectedId = rd_type.getCheckedRadioButtonId();
        if (selectedId == -1) {
            Toast.makeText(Activity_Payment_Request.this, "Please select type of wallet", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            walletName = getTextRadioButton(selectedId);
        }

        return true;

    }


    private String getTextRadioButton(int id) {
        // The cast needs the group's buttons to be AppCompatRadioButton instances.
        rdobtn = (AppCompatRadioButton) findViewById(id);
        return rdobtn.getText().toString();
    }




    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bankNames directly, which relies on the spinner adapter being built
        // from this same array, as onCreate does.
        String label = bankNames[position];
        // bankName takes every label, headings included, and is what the confirmation dialog
        // shows.
        bankName = label;

        // Maps the selected bank entry to the payment type sent to the server; header rows leave it unchanged
        if(label=="CASH OFFICE"){ paymentType="CASH_OFFICE";}
        // From here on each label is sent unchanged as the payment type; only CASH OFFICE is
        // rewritten, to CASH_OFFICE.
        if(label=="ICICI CASH"){ paymentType="ICICI CASH";}
        if(label=="ICICI NEFT/RTGS"){ paymentType="ICICI NEFT/RTGS";}
        if(label=="ICICI IMPS"){ paymentType="ICICI IMPS";}
        if(label=="ICICI TO ICICI"){ paymentType="ICICI TO ICICI";}
        if(label=="SBI CASH"){ paymentType="SBI CASH";}
        if(label=="SBI NEFT/RTGS"){ paymentType="SBI NEFT/RTGS";}
        if(label=="SBI IMPS"){ paymentType="SBI IMPS";}
        if(label=="SBI TO SBI"){ paymentType="SBI TO SBI";}
        if(label=="BOI CASH"){ paymentType="BOI CASH";}
        if(label=="BOI NEFT/RTGS"){ paymentType="BOI NEFT/RTGS";}
        if(label=="BOI IMPS"){ paymentType="BOI IMPS";}
        if(label=="BOI TO BOI"){ paymentType="BOI TO BOI";}
        if(label=="UNION CASH"){ paymentType="UNION CASH";}
        if(label=="UNION NEFT/RTGS"){ paymentType="UNION NEFT/RTGS";}
        if(label=="UNION IMPS"){ paymentType="UNION IMPS";}
        if(label=="UNION TO UNION"){ paymentType="UNION TO UNION";}
        if(label=="AXIS CASH"){ paymentType="AXIS CASH";}
        if(label=="AXIS NEFT/RTGS"){ paymentType="AXIS NEFT/RTGS";}
        if(label=="AXIS IMPS"){ paymentType="AXIS IMPS";}
        if(label=="AXIS TO AXIS"){ paymentType="AXIS TO AXIS";}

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
     * Posts the form as body parameters together with the stored credentials and the wallet code,
     * reading the field text at the moment YES is pressed.
     */
    private void uploadData() {

        final User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Payment_Request.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        // Not cancelable, so the form cannot be resubmitted until the callback closes the dialog.
        mProg.show();

        Ion.with(Activity_Payment_Request.this).load("POST","https://paysvc.example/iphoneapp/payment_request?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("payment_type",paymentType)
                .setBodyParameter("amount",txt_amount.getText().toString())
                .setBodyParameter("txnId",txt_ref_no.getText().toString())
                .setBodyParameter("Remark",txt_remark.getText().toString())
                .setBodyParameter("Wallet",wallet)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {



                // A message code of 0 counts as success; the server message is shown and the three
                // fields are cleared, so the next submit starts from an empty form.
                if(ResponseHandler.getMsgCode(result) == 0){

                    JsonResponse.closeDialog(mProg);
                    AppConstant.showAlert(Activity_Payment_Request.this , ResponseHandler.getMessage(result));
                    Log.d("response", ResponseHandler.getMessage(result));

                    txt_amount.setText("");
                    txt_ref_no.setText("");
                    txt_remark.setText("");


                }else{
                    // Any other code shows the server message but keeps the form, so the user can
                    // correct it and try again.
                    AppConstant.showAlert(Activity_Payment_Request.this , ResponseHandler.getMessage(result));
                    JsonResponse.closeDialog(mProg);

                }


            }
        });



    }

    private void uploadData2() {

        final User user = App.isLogin();

        mProg = new ProgressDialog(Activity_Payment_Request.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        final String url= "https://utility.paysvc.example/dmrmobileapp/payment_request?";

        Builders.Any.B  b = Ion.with(Activity_Payment_Request.this).load(url);

        b.setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("payment_type",paymentType)
                .setBodyParameter("amount",txt_amount.getText().toString())
                .setBodyParameter("txnId",txt_ref_no.getText().toString())
                .setBodyParameter("Remark",txt_remark.getText().toString())
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                if(ResponseHandler.getMsgCode(result) == 0){

                    JsonResponse.closeDialog(mProg);

                    AppConstant.showAlert(Activity_Payment_Request.this , ResponseHandler.getMessage(result));

                    Log.d("response", ResponseHandler.getMessage(result));

                    txt_amount.setText("");
                    txt_ref_no.setText("");
                    txt_remark.setText("");



                }else{

                    AppConstant.showAlert(Activity_Payment_Request.this , ResponseHandler.getMessage(result));

                    JsonResponse.closeDialog(mProg);

                }


            }
        });



    }

    /**
     * Builds the summary from bankName and the current field text, e.g. "Bank : SBI IMPS" followed
     * by the reference, amount and remark lines.
     */
    private void confirmDialog() {

        AlertDialog.Builder dialog=new AlertDialog.Builder(Activity_Payment_Request.this);
        dialog.setTitle("Confirm Payment ...");
        dialog.setMessage("Bank : "+bankName+"\n"+
                "Ref.Id : "+ txt_ref_no.getText().toString()+"\n"+
                "Amount : "+ txt_amount.getText().toString()+"\n"+
                "Remark : "+ txt_remark.getText().toString());

        dialog.setPositiveButton("YES" ,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The only place in this screen that sends the request.
                uploadData();

            }
        });


        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(Activity_Payment_Request.this.getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                // Closing with NO sends nothing and keeps everything entered.
                dialog.cancel();
            }
        });

        dialog.show();

    }
}
