/*
 * Runs the full-screen login form and sends the user to the home screen that matches their account
 * type. The login button gets the Firebase instance token and doLogin posts the username,
 * password, "Android" and that token to the authentication endpoint. When "data" is present and
 * "status" is not "1", the data is parsed into a User, its raw JSON is stored in preferences, and
 * MainActivity or MainActivity2 is opened depending on the stored type. Other responses show an
 * alert and close the progress dialog. The forgot-password link, cancel button and Back all finish
 * this screen.
 */
package com.selbeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Interfaces.LoginDialogInterface;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;

public class Login extends Activity {

    private LoginDialogInterface loginDialogInterface;
    private OnFragmentInteractionListener mListener;
    Button login,cancel;
    EditText user_id,password;
    private ProgressDialog mProg;
    private TextView forgot_pwd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, and the fullscreen flag hides the
        // status bar for this screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);

        user_id=(EditText)findViewById(R.id.txt_username);
        password=(EditText)findViewById(R.id.txt_password);

        forgot_pwd=(TextView)findViewById(R.id.forget_pwd);
        forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Login.this,Activity_forgot_password.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack, so Back on the
                // forgot-password screen does not return here.
                finish();
            }
        });
        login = (Button)findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The alert appears only when both fields are empty; if either one has text, the
                // request is sent.
                if (user_id.getText().length()==0&&password.getText().length()==0){
                    AppConstant.showAlert(Login.this, "enter the username please");
                }else {
                    try {
                        // The Firebase token can be null if it has not been generated yet; any
                        // exception in this call is only logged, so the click does nothing
                        // visible.
                        doLogin(FirebaseInstanceId.getInstance().getToken());

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

            }
        });
        cancel = (Button)findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doLogin(String strToken) {

        mProg = new ProgressDialog(Login.this);
        mProg.setMessage("Logining...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(Login.this).load("https://mtservice.example/iphoneapp/authentication?")
                .setBodyParameter("username",user_id.getText().toString())
                .setBodyParameter("pwd",password.getText().toString())
                .setBodyParameter("device_type","Android")
                .setBodyParameter("device_id",strToken)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(final Exception e, final JsonObject json) {

                // On a transport error the progress dialog is closed and no message is shown.
                if(e!=null){
                    AppConstant.closeProgress(mProg);
                    return;
                }

                // "data" has to exist and must not be JSON null; otherwise the wrong-credential
                // alert is shown.
                if (json.get("data")!=null && !json.get("data").isJsonNull()){

                    // Only status "1" counts as a rejected login; any other status with data, for
                    // example "0", is treated as success.
                    if (!json.get("status").getAsString().equals("1")){
                        try {
                            JsonObject accountInfo=json.get("data").getAsJsonObject();
                            final User user=new Gson().fromJson(accountInfo, User.class);
                            // The raw account JSON is saved under the key "User" before the check
                            // below, because that check reads the account back through
                            // App.isLogin.
                            App.getPrefs().setString(User.class.getSimpleName(), accountInfo.toString());

                            if (mListener != null) mListener.onLoginSuccess(user);

                            // The type must equal "Agent" exactly to open MainActivity; any other
                            // value opens MainActivity2.
                            if (App.isLogin().getType().equals("Agent")) {
                                Login.this.finish();
                                Intent intent = new Intent(Login.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                Login.this.finish();
                                Intent intent = new Intent(Login.this, MainActivity2.class);
                                startActivity(intent);
                            }
                            // Returning here skips the closeProgress call at the end, because the
                            // activity is already finishing.
                            return;

                        } catch (JsonSyntaxException jse) {
                            // A parse failure is logged and falls through to closeProgress without
                            // any alert.
                            jse.printStackTrace();
                        }

                    }else{
                        AppConstant.showAlert(Login.this, "username or password is wrong");
                    }

                }else{
                    AppConstant.showAlert(Login.this, "you enter wrong credential");
                }

                AppConstant.closeProgress(mProg);

            }

        });
    }

    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed(){
        // Back only finishes this screen, the same as the cancel button.
        finish();

    }
    /**
     * The callback receives the parsed User after its JSON has been stored in preferences.
     */
    public interface OnFragmentInteractionListener {
        void onLoginSuccess(User accountInfo);
    }
}
