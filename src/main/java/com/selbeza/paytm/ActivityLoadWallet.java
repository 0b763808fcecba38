/*
 * Screen where the user types an amount and pays it through the Paytm SDK. Pressing pay posts the
 * order parameters to the backend for a checksum. A status "0" reply with a non-empty hash starts
 * a production Paytm transaction, with this activity as the callback. onTransactionResponse then
 * routes the result by RESPCODE to one of three report methods. Each report method posts the
 * outcome with the logged-in user's id and password, shows a blocking progress dialog held in
 * mProg, and ends in an alert whose OK closes the screen only after a "Success" reply.
 */
package com.selbeza.paytm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.paytm.pgsdk.Log;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing PaytmPaymentTransactionCallback makes the SDK deliver its results to the overridden
 * methods at the bottom of this class.
 */
public class ActivityLoadWallet extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    EditText edit_amount;
    Button btn_pay;
    /**
     * Reassigned with a fresh instance on every getClient call.
     */
    private static Retrofit retrofit;
    /**
     * Shared by the three report methods; each call replaces it, so later closeDialog calls act on
     * the newest dialog.
     */
    private ProgressDialog mProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_wallet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edit_amount = (EditText) findViewById(R.id.edit_amount);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. The text goes on exactly as typed and becomes
                // TXN_AMOUNT.
                if (!edit_amount.getText().toString().isEmpty()) {
                    generateCheckSum();
                } else {
                    edit_amount.setError("Enter Some Amount");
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

    private void generateCheckSum() {
        // signupuser is dereferenced below, so a logged-in user must exist before pay is pressed.
        User signupuser = App.isLogin();
        final String amount = edit_amount.getText().toString();
        Api api = getClient().create(Api.class);
        final Paytm paytm = new Paytm("YOUR_PAYTM_MID", "WAP", amount, "APPPROD",
                "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp", "Recharge", signupuser.getUserid());

        Call<Checksum> call = api.getChecksum(
                paytm.getmId(),
                paytm.getOrderId(),
                paytm.getCustId(),
                paytm.getChannelId(),
                paytm.getTxnAmount(),
                paytm.getWebsite(),
                paytm.getCallBackUrl(),
                paytm.getIndustryTypeId()
        );

        call.enqueue(new Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                // Retrofit yields a null body for a non-2xx reply or an empty body, so the HTTP
                // status message is shown instead.
                if (response.body() == null) {
                    AppConstant.showAlert(ActivityLoadWallet.this, response.message());
                    return;
                }
                // Status "1" carries a server error text. Only status "0" with a non-empty hash
                // continues; any other combination does nothing visible.
                if (response.body().getStatus().equalsIgnoreCase("1")) {
                    AppConstant.showAlert(ActivityLoadWallet.this,response.body().getMassage());
                } else {
                    if (!response.body().getChecksumHash().isEmpty() && response.body().getStatus().equalsIgnoreCase("0")) {
                        // The order id passed on is the one returned by the server, not
                        // paytm.getOrderId().
                        initializePaytmPayment(response.body().getChecksumHash(), paytm,response.body().getOrderId());
                    }
                }
            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
                // Network failure is only logged; the user sees no message.
                t.printStackTrace();
            }
        });
    }

    /**
     * Fills the parameter keys the Paytm SDK expects and initializes the production service with
     * no certificate. It then starts the transaction with this activity as callback, so the result
     * arrives in onTransactionResponse or one of the empty error hooks.
     */
    private void initializePaytmPayment(String checksumHash, Paytm paytm,String orderId) {

        //getting paytm service
        PaytmPGService Service = PaytmPGService.getProductionService();

        //creating a hashmap and adding all the values required
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Same MID literal as the one sent to the checksum endpoint in generateCheckSum.
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID",orderId );
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId() );
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL" ,paytm.getCallBackUrl());
        paramMap.put( "CHECKSUMHASH" , checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());


        //creating a paytm order object using the hashmap
        PaytmOrder order = new PaytmOrder(paramMap);

        //intializing the paytm service
        Service.initialize(order,null);

        //finally starting the payment transaction
        Service.startPaymentTransaction(this, true, true, this);


    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, so each request gets its own
     * client. BASIC logging prints the request line and response status. Lenient Gson tolerates
     * loosely formed JSON from the backend.
     */
    public static Retrofit getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // Retrofit requires the trailing slash; the relative paths in Api, such as
        // "paytm_checksum", are appended after "paytm_app_api1/".
        retrofit = new Retrofit.Builder().baseUrl("https://api.example/appapi1/paytm_app_api1/").
                addConverterFactory(GsonConverterFactory.create(gson)).client(httpClient).build();
        return retrofit;
    }

    /**
     * Copies the transaction fields out of the SDK bundle and reports them to
     * "pgSucessResponce_app". A key absent from the bundle reads as null.
     */
    public void addSuccessfullyBalance(final Bundle inResponse) {
        Api api = getClient().create(Api.class);
        String status = inResponse.getString("STATUS");
        String checksum = inResponse.getString("CHECKSUMHASH");
        String bankName = inResponse.getString("BANKNAME");
        String orderId = inResponse.getString("ORDERID");
        String totalAmount = inResponse.getString("TXNAMOUNT");
        String txDate = inResponse.getString("TXNDATE");
        String paymentMode = inResponse.getString("PAYMENTMODE");
        String bankTxId = inResponse.getString("BANKTXNID");
        String txId = inResponse.getString("TXNID");
        String mid = inResponse.getString("MID");
        String respCode = inResponse.getString("RESPCODE");
        String currency = inResponse.getString("CURRENCY");
        String gateWayName = inResponse.getString("GATEWAYNAME");
        String respMsg = inResponse.getString("RESPMSG");

        User user = App.isLogin();

        // Arguments are positional and must follow the parameter order of Api.setSuccessBalance.
        // Every parameter is a String, so a swap would still compile.
        Call<SuccessModel> call = api.setSuccessBalance(user.getUserid(), user.getPassword(), orderId,
                totalAmount, paymentMode, txDate, status, bankTxId, bankName, checksum, txId, respMsg);

        // The dialog cannot be cancelled by the user, so each callback path below has to close it.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                // Closed before any branch, so even the null-body path dismisses it.
                JsonResponse.closeDialog(mProg);
                if (response.body() == null) {
                    showAlert(ActivityLoadWallet.this, response.message(), "Fail");
                    return;
                }
                // Status 0 shows an alert whose OK finishes the activity. Status 1 leaves the
                // screen open. Any other status only closes the dialog.
                if (response.body().getStatus() == 0) {
                    showAlert(ActivityLoadWallet.this, response.body().getMessage(), "Success");
                    // This Log is the Paytm SDK's class, imported in place of android.util.Log.
                    Log.d("Success =>", inResponse.toString() + response.body().getMessage());
                    JsonResponse.closeDialog(mProg);
                }
                if (response.body().getStatus() == 1) {
                    showAlert(ActivityLoadWallet.this, response.body().getMessage(), "Fail");
                    Log.d("Fail =>", inResponse.toString() + response.body().getMessage());
                    JsonResponse.closeDialog(mProg);
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                t.printStackTrace();
                JsonResponse.closeDialog(mProg);
            }
        });

    }

    /**
     * Same flow as addSuccessfullyBalance, but it posts nine fields to "pgPendingResponce_app" and
     * leaves out bank name, bank transaction id and payment mode.
     */
    public void addPendingBlance(Bundle inResponse) {
        Api api = getClient().create(Api.class);
        String status = inResponse.getString("STATUS");
        String checksum = inResponse.getString("CHECKSUMHASH");
        String bankName = inResponse.getString("BANKNAME");
        String orderId = inResponse.getString("ORDERID");
        String totalAmount = inResponse.getString("TXNAMOUNT");
        String txDate = inResponse.getString("TXNDATE");
        String paymentMode = inResponse.getString("PAYMENTMODE");
        String bankTxId = inResponse.getString("BANKTXNID");
        String txId = inResponse.getString("TXNID");
        String mid = inResponse.getString("MID");
        String respCode = inResponse.getString("RESPCODE");
        String currency = inResponse.getString("CURRENCY");
        String gateWayName = inResponse.getString("GATEWAYNAME");
        String respMsg = inResponse.getString("RESPMSG");

        User user = App.isLogin();

        // Positional order must match Api.setPendingBalance, where resp_msg comes before checksum
        // and txnid.
        Call<SuccessModel> call = api.setPendingBalance(user.getUserid(), user.getPassword(), orderId,
                totalAmount, txDate, status, respMsg, checksum, txId);

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                JsonResponse.closeDialog(mProg);
                if (response.body() == null) {
                    showAlert(ActivityLoadWallet.this, response.message(), "Fail");
                    return;
                }
                // Even for a pending report, a status 0 reply passes "Success", so OK closes the
                // screen.
                if (response.body().getStatus() == 0) {
                    showAlert(ActivityLoadWallet.this, response.body().getMessage(), "Success");
                    Log.d("Success =>", inResponse.toString() + response.body().getMessage());
                    JsonResponse.closeDialog(mProg);
                }
                if (response.body().getStatus() == 1) {
                    showAlert(ActivityLoadWallet.this, response.body().getMessage(), "Fail");
                    Log.d("Fail =>", inResponse.toString() + response.body().getMessage());
                    JsonResponse.closeDialog(mProg);
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                t.printStackTrace();
                JsonResponse.closeDialog(mProg);
            }
        });
    }

    /**
     * Reports to "pgFailureResponce_app" with the same nine fields as the pending report. It is
     * reached for RESPCODE 141 and for every unrecognised code.
     */
    public void addFailBalance(Bundle inResponse) {
        Api api = getClient().create(Api.class);
        String status = inResponse.getString("STATUS");
        String checksum = inResponse.getString("CHECKSUMHASH");
        String bankName = inResponse.getString("BANKNAME");
        String orderId = inResponse.getString("ORDERID");
        String totalAmount = inResponse.getString("TXNAMOUNT");
        String txDate = inResponse.getString("TXNDATE");
        String paymentMode = inResponse.getString("PAYMENTMODE");
        String bankTxId = inResponse.getString("BANKTXNID");
        String txId = inResponse.getString("TXNID");
        String mid = inResponse.getString("MID");
        String respCode = inResponse.getString("RESPCODE");
        String currency = inResponse.getString("CURRENCY");
        String gateWayName = inResponse.getString("GATEWAYNAME");
        String respMsg = inResponse.getString("RESPMSG");

        User user = App.isLogin();

        // Positional order must match Api.setFailBalance.
        Call<SuccessModel> call = api.setFailBalance(user.getUserid(), user.getPassword(), orderId,
                totalAmount, txDate, status, respMsg, checksum, txId);

        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                JsonResponse.closeDialog(mProg);
                if (response.body() == null) {
                    showAlert(ActivityLoadWallet.this, response.message(), "Fail");
                    return;
                }
                if (response.body().getStatus() == 0) {
                    showAlert(ActivityLoadWallet.this, response.body().getMessage(), "Success");
                    Log.d("Success =>", inResponse.toString() + response.body().getMessage());
                    JsonResponse.closeDialog(mProg);
                }
                if (response.body().getStatus() == 1) {
                    showAlert(ActivityLoadWallet.this, response.body().getMessage(), "Fail");
                    Log.d("Fail =>", inResponse.toString() + response.body().getMessage());
                    JsonResponse.closeDialog(mProg);
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                t.printStackTrace();
                JsonResponse.closeDialog(mProg);

            }
        });
    }

    /**
     * The third argument is never displayed. It is only compared, ignoring case, with "Success" to
     * decide whether OK finishes the activity. The dialog stays cancelable, so dismissing it by
     * back or outside touch never finishes.
     */
    public final void showAlert(Activity context, String message, final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (msg.equalsIgnoreCase("Success")) {
                    ActivityLoadWallet.this.finish();
                }
            }
        });
        builder.show();
    }

    /**
     * Routing by response code: "01" goes to the success report and "402" to the pending report.
     * "141", a null or empty code, or any other value such as "227" goes to the fail report. The
     * null and empty checks come first because equalsIgnoreCase on a null respCode would throw.
     */
    @Override
    public void onTransactionResponse(Bundle inResponse) {
        String respCode = inResponse.getString("RESPCODE");
        if (respCode != null && !respCode.isEmpty() && respCode.equalsIgnoreCase("01")) {
            addSuccessfullyBalance(inResponse);
        } else if (respCode != null && !respCode.isEmpty() && respCode.equalsIgnoreCase("141")) {
            addFailBalance(inResponse);
        } else if (respCode != null && !respCode.isEmpty() && respCode.equalsIgnoreCase("402")) {
            addPendingBlance(inResponse);
        } else {
            addFailBalance(inResponse);
        }
    }

    /**
     * This and the remaining SDK callbacks are empty, so network loss, authentication or page
     * errors and user cancellation send no report and show no message.
     */
    @Override
    public void networkNotAvailable() {

    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {

    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {

    }

    @Override
    public void onErrorLoadingWebPage(int iErrorCode, String inErrorMessage, String inFailingUrl) {

    }

    @Override
    public void onBackPressedCancelTransaction() {

    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

    }

}
