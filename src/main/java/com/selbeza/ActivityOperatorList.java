/*
 * Shows a searchable list of operators and hands the picked one back to the activity that started
 * this one. onCreate sets up the RecyclerView and calls getData, which fetches the operator list
 * for a fixed service id and parses its "data" array with Gson. Only after a successful load is
 * the search field wired up by addTextListener, which filters the list on every keystroke. Tapping
 * a row sets the result and finishes the activity.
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
import com.selbeza.Adapter.AdapterOperatorList;
import com.selbeza.Interfaces.OnOperatorListener;
import com.selbeza.Model.OperatorList;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityOperatorList extends AppCompatActivity {
    /**
     * This returns the picked row's code under "OprtCode" and its name under "Operator", with
     * RESULT_OK. finish() then closes the screen so the caller receives the result.
     */
    private OnOperatorListener mListener = new OnOperatorListener() {
        public void onOperatorItem(OperatorList mItem) {
            Intent intent = new Intent();
            intent.putExtra("OprtCode", mItem.getMcode().toString());
            intent.putExtra("Operator", mItem.getOperator().toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    };
    public int totalPages;
    private ProgressDialog mProg;
    private RecyclerView recyclerView;
    public int currentPage = 1;
    private EditText txt_search;
    /**
     * This holds the full, unfiltered list from the server. Filtering reads it but never changes
     * it, so clearing the search brings back every operator.
     */
    private ArrayList<OperatorList> arrreport;
    private AdapterOperatorList adapter;
    private int mColumnCount = 1;
    private String service_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_operator_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_search= (EditText) findViewById(R.id.txt_number);
        recyclerView = (RecyclerView) findViewById(R.id.rvRechargereport);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // This replaces the LinearLayoutManager set just above. With mColumnCount at 1, the grid
        // shows one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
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

    private void getData(){
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        Ion.with(ActivityOperatorList.this)
                .load("https://www.rechargeportal.example/appapi1/getlist_operator/alloperators?service_id=16")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if(e != null){
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                if (result.get("data") != null) {
                    Type listType = new TypeToken<List<OperatorList>>() {
                    }.getType();
                    try {

                        // The dialog is closed before parsing, so it is already dismissed if Gson
                        // throws below.
                        JsonResponse.closeDialog(mProg);
                        JsonArray data = result.get("data").getAsJsonArray();
                        arrreport =  new Gson().fromJson(data.toString(), listType);
                        adapter = new AdapterOperatorList(recyclerView, arrreport, mListener);
                        recyclerView.setAdapter(adapter);
                        // The watcher is added only after the data arrives, so typing before then
                        // does not filter. getData runs once per onCreate, so only one watcher is
                        // added.
                        addTextListener();
                    } catch (JsonSyntaxException en) {
                        en.printStackTrace();
                    }
                }else{
                    AppConstant.showAlert(ActivityOperatorList.this,"No Data Available...");
                    JsonResponse.closeDialog(mProg);
                }
            }
        });
    }

    /**
     * Each text change rebuilds the visible list from arrreport, keeping the operators whose names
     * contain the query.
     */
    public void addTextListener(){
        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                // The query and each name are both lowercased, so the match is a case-insensitive
                // substring test. For example, "AB" matches "Cab". An empty query matches every
                // name, because contains("") is always true.
                query = query.toString().toLowerCase();
                final List<OperatorList> filteredList = new ArrayList<>();
                // This guard skips filtering when the load failed or returned no operators, so the
                // list is left as it is.
                if(arrreport!=null && !arrreport.isEmpty()) {
                    for (int i = 0; i < arrreport.size(); i++) {
                        final String text = arrreport.get(i).getOperator().toLowerCase();

                        if (text.contains(query)) {
                            filteredList.add(arrreport.get(i));
                        }
                    }
                    // A new adapter is built for every keystroke, over a separate filtered list.
                    // Taps on it still reach mListener with the filtered item.
                    adapter = new AdapterOperatorList(recyclerView, filteredList, mListener);
                    recyclerView.setAdapter(adapter);
                    // setAdapter already triggers a full redraw, so this notifyDataSetChanged call
                    // only repeats that refresh.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
