/*
 * Lets the logged-in user create a new account under them. Submit first requires five non-empty
 * fields. checkValidation then works out userType from the caller's own type and the radio choice,
 * and confirmDialog shows a summary. Only YES calls uploadData, which posts the form. userType is
 * the state these steps share: checkValidation writes it, and the dialog and the request both read
 * it. A success code clears the form, and any other code keeps the input and shows the server's
 * message.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

public class Activity_Create_Retailer extends AppCompatActivity {

    private EditText txt_email, txt_mobile, txt_userid, txt_address, txt_businessname;
    private Button submit;
    private RadioGroup rd_type;
    private RelativeLayout rtype;

    private ProgressDialog mProg;
    /**
     * Empty until checkValidation assigns it on a submit.
     */
    String userType = "";
    private AppCompatRadioButton rdobtn;
    /**
     * Read when the activity object is built, before onCreate runs. Its type decides whether the
     * radio group is shown and what userType becomes.
     */
    User mUser = App.isLogin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_retailer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Create Retailer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_userid=(EditText)findViewById(R.id.txt_userid);
        txt_businessname=(EditText)findViewById(R.id.txt_businessname);

        txt_email = (EditText) findViewById(R.id.txt_email);
        txt_mobile = (EditText) findViewById(R.id.txt_mobile);
        txt_address = (EditText) findViewById(R.id.txt_address);

        rtype=(RelativeLayout)findViewById(R.id.rtype);
        rd_type=(RadioGroup)findViewById(R.id.rdgrouptype);
        // Only a Distributor sees the user-type radio group; for other callers checkValidation
        // uses a fixed mapping instead.
        if(mUser.getType().equals("Distributor")) {
            rtype.setVisibility(View.VISIBLE);
        }
        submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the five fields must be non-empty. The text is not trimmed, so a field
                // holding only spaces still passes.
                if(!txt_mobile.getText().toString().equals("") && !txt_userid.getText().toString().equals("") && !txt_businessname.getText().toString().equals("") && !txt_address.getText().toString().equals("") && !txt_email.getText().toString().equals("")){
                    if(checkValidation()) {
                        confirmDialog();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Please check all the field",Toast.LENGTH_LONG).show();
                }


            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Sets userType from the caller's type. FOS always gives "Agent", and any type other than FOS
     * or Distributor gives "Distributor". A Distributor must pick a radio button, and that is the
     * only case that returns false.
     */
    private boolean checkValidation() {
        rd_type = (RadioGroup) findViewById(R.id.rdgrouptype);
        int selectedId = rd_type.getCheckedRadioButtonId();
        // -1 is the value RadioGroup returns when no button is checked.
        if (selectedId == -1) {
            if(mUser.getType().equals("FOS")) {
                userType = "Agent";
            } else {
                if(mUser.getType().equals("Distributor")) {
                    Toast.makeText(this, "Please select type of user", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    userType = "Distributor";
                }
            }
        } else {
            if(mUser.getType().equals("Distributor")) {
                // The chosen button's visible text is used as userType, so the label on the button
                // is the exact value sent to the server.
                userType = getTextRadioButton(selectedId);
            } else {
                if(mUser.getType().equals("FOS")) {
                    userType = "Agent";
                } else {
                    userType = "Distributor";
                }
            }
        }
        return true;
    }
    private String getTextRadioButton(int id) {
        // The cast requires each button in the group to be an AppCompatRadioButton.
        rdobtn = (AppCompatRadioButton) findViewById(id);
        return rdobtn.getText().toString();
    }

    /**
     * Sends the caller's credentials with the form fields and the userType chosen in
     * checkValidation.
     */
    private void uploadData(){
        final User user = App.isLogin();
        mProg = new ProgressDialog(Activity_Create_Retailer.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(Activity_Create_Retailer.this)
                .load("https://paysvc.example/iphoneapp/add_retailer?")
                .setBodyParameter("username",user.getUserid())
                .setBodyParameter("password",user.getPassword())
                .setBodyParameter("type",userType)
                .setBodyParameter("mobile", txt_mobile.getText().toString())
                .setBodyParameter("name", txt_businessname.getText().toString())
                .setBodyParameter("email", txt_email.getText().toString())
                .setBodyParameter("address", txt_address.getText().toString())
                .setBodyParameter("userid", txt_userid.getText().toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        //calls when response from server is done
                        if(ResponseHandler.getMsgCode(result) == 0){
                            JsonResponse.closeDialog(mProg);
                            AppConstant.showAlert(Activity_Create_Retailer.this, ResponseHandler.getMessage(result));
                            Log.d("response",ResponseHandler.getMessage(result));
                            txt_mobile.setText("");
                            txt_businessname.setText("");
                            txt_userid.setText("");
                            txt_email.setText("");
                            txt_address.setText("");
                            // The return skips the failure path below, so only one alert appears.
                            return;
                        }

                        // For any non-zero code the server's message is shown and the entered
                        // values are kept so they can be corrected.
                        AppConstant.showAlert(Activity_Create_Retailer.this, ResponseHandler.getMessage(result));
                        JsonResponse.closeDialog(mProg);
                    }
                });

    }

    /**
     * The summary uses the current fields and the userType value just set by checkValidation, so it
     * matches what uploadData posts. Only YES posts.
     */
    private void confirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Details...");
        builder.setMessage("Userid : "+ txt_userid.getText().toString()+"\n"+
                "Name : "+txt_businessname.getText().toString()+"\n"+
                "User Type : "+userType+"\n"+
                "Mobile : "+txt_mobile.getText().toString()+"\n"+
                "email : "+txt_email.getText().toString()+"\n"+
                "Address : "+txt_address.getText().toString());
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                uploadData();

            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If user click no then dialog box is canceled.
                Toast.makeText(getApplicationContext(),
                        "You clicked on NO", Toast.LENGTH_SHORT).show();
                // Cancelling posts nothing. userType is worked out again on the next submit, so a
                // changed radio choice still takes effect.
                dialog.cancel();
            }
        });

        // Show the Alert Dialog box
        builder.show();
    }

}
