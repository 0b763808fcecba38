/*
 * Shows a searchable list of banks and hands the chosen one back to the screen that started it.
 * onCreate builds the toolbar and list and then calls getData, which fetches the bank list once
 * with Ion, parses the results array into BankList objects with Gson, and stores them in arrreport
 * and a new adapter. The search box's listener filters arrreport on each keystroke and installs a
 * new adapter over the matches. Tapping a row goes through mListener, which returns the bank's
 * code, name, IFSC and id as result extras and closes the activity.
 */
package com.selbeza.MoneyTransfer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Adapter.AdapterBankList;
import com.selbeza.Model.User;
import com.selbeza.MoneyTransfer.Model.BankList;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityBankList extends AppCompatActivity {

    private EditText txt_search;
    private RecyclerView recyclerView;
    /**
     * Column count given to the grid layout manager; a value of 1 lays the banks out one per row.
     */
    private int mColumnCount = 1;
    private AdapterBankList adapter;
    private ProgressDialog mProg;
    /**
     * Full unfiltered list from the last successful load; it stays null until then, which is why
     * the search listener checks it first.
     */
    private ArrayList<BankList> arrreport;
    public int currentPage = 1;
    public int totalPages;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bank_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_search = (EditText) findViewById(R.id.txt_search);

        recyclerView = (RecyclerView) findViewById(R.id.rvBankList);
        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Replaces the linear manager set just above, so the grid with mColumnCount columns is the
        // one in effect.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
        // The load is asynchronous, so the list stays empty until the callback fires; the text
        // listener is attached straight after and returns early while arrreport is still null.
        getData();

        addTextListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the bank list with bank_name sent empty and installs the parsed result in the
     * RecyclerView; the non-cancelable progress dialog blocks input until the callback closes it.
     */
    private void getData() {
        User mUser = App.isLogin();
        mProg = new ProgressDialog(ActivityBankList.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(this)
                .load("https://payapi.example/appapi1/dmr2_getbanklist?username=" + mUser.getUserid() + "&pwd="
                        + mUser.getPassword() + "&bank_name=")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // On a request failure only the dialog is closed: no alert is shown and arrreport
                // keeps its previous value.
                if (e != null) {
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                // Only a response with a results key is parsed; any other response gets the
                // no-data alert instead.
                if (result.get("results") != null) {

                    // TypeToken captures the generic List<BankList> type, which Gson needs because
                    // erasure hides the element type from a plain class literal.
                    Type listType = new TypeToken<List<BankList>>() {}.getType();

                    try {
                        JsonArray array = result.get("results").getAsJsonArray();
                        arrreport = new Gson().fromJson(array.toString(), listType);
                        adapter = new AdapterBankList(recyclerView,arrreport, mListener);
                        recyclerView.setAdapter(adapter);

                    } catch (JsonSyntaxException jse) {
                        jse.printStackTrace();
                    }
                }
                else {
                    AppConstant.showAlert(ActivityBankList.this, "No Data Available...");
                }
                // Reached on both the parsed and the no-data paths, so the dialog closes whether
                // or not a list was shown.
                JsonResponse.closeDialog(mProg);
            }
        });
    }

    public void addTextListener() {

        txt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {

                // nothing to filter until the bank list has loaded
                if (arrreport == null) {
                    return;
                }

                // Both the query and each bank name are lower-cased, so matching ignores case. An
                // empty query matches every bank because contains("") is true, so clearing the box
                // shows the full list again.
                query = query.toString().toLowerCase();

                final List<BankList> filteredList = new ArrayList<>();

                for (int i = 0; i < arrreport.size(); i++) {
                    final String text = arrreport.get(i).getBank_name().toLowerCase();
                    if (text.contains(query)) {
                        filteredList.add(arrreport.get(i));
                    }
                }
                // A new adapter over the matches is built on every keystroke, and each gets the
                // same mListener, so row taps work the same in filtered views.
                adapter = new AdapterBankList(recyclerView, filteredList, mListener);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();  // data set changed
            }
        });
    }

    /**
     * Row-tap callback shared by every adapter this screen builds, both the initial one and each
     * filtered one.
     */
    private OnBankList mListener = new OnBankList() {
        @Override
        public void onBankItem(BankList item) {
            Intent mIntent = new Intent();
            // The extra keys BankCode, Bank, BankIFSC and BankId are what the calling screen reads
            // back; renaming one here breaks the receiving side.
            mIntent.putExtra("BankCode", item.getBankcode().toString());
            mIntent.putExtra("Bank", item.getBank_name().toString());
            mIntent.putExtra("BankIFSC", item.getIfsc().toString());
            mIntent.putExtra("BankId", item.getBank_id());
            // The result has to be set before finish so the caller receives RESULT_OK together
            // with these extras.
            setResult(RESULT_OK, mIntent);
            finish();
        }
    };
}
