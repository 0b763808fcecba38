/*
 * Builds the distributor home screen: a row of tiles that open transfer, payment-request,
 * retailer-creation, onboarding and wallet-loading screens, a scrolling alert banner, the user's
 * two balances and a searchable list of retailers. onCreateView wires the views, then starts
 * getBalance and getData, which post the logged-in user's id and password through Ion and fill the
 * views in their callbacks. The alert text is fetched on a worker thread into stralert and shown
 * on the UI thread through a Handler. arrretailer holds the full downloaded list; the search box
 * filters it into a fresh adapter on every keystroke, and tapping a retailer opens the fund
 * transfer screen with that retailer.
 */
package com.selbeza.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Activity_Create_Retailer;
import com.selbeza.Activity_Fund_Transfer;
import com.selbeza.Activity_Notification;
import com.selbeza.Activity_Payment_Request;
import com.selbeza.Activity_QR_code;
import com.selbeza.AEPS.ActivityUserOnboard;
import com.selbeza.Adapter.Adapter_Home_Retailer;
import com.selbeza.Interfaces.OnRetailerList;
import com.selbeza.Model.Balance;
import com.selbeza.Model.RechargeSum;
import com.selbeza.Model.Retailer;
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.clsMethods;
import com.selbeza.paytm.ActivityLoadWallet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Fragment_home_Distributor extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Number of grid columns for the retailer list; it stays 1 unless newInstance put another
     * value in the arguments.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    private Adapter_Home_Retailer adapter;
    /**
     * Full list from the last successful getData; the search filter only reads it, so clearing the
     * query brings every retailer back.
     */
    private ArrayList<Retailer> arrretailer;
    private ArrayList<Balance> arrbalance;
    private EditText txt_search;
    private TextView text_rechargehistory;
    private ProgressDialog mProg;
    private boolean shouldRefreshOnResume = false;
    private LinearLayout lay_mobile, lay_dth, lay_datacard, lay_xpress, lay_loadwallet;
    private TextView alert_text;
    /**
     * Written by the worker thread in doAlert and read on the UI thread in alert; the Handler post
     * makes the write happen before the read.
     */
    String stralert;
    private TextView txt_fail;
    private TextView txt_pending;
    private TextView txt_success;
    private TextView txt_main_balance;
    private TextView txt_main_balance2;
    private TextView txt_DMT_balance;
    private TextView txt_reg_number;
    private TextView txt_username;
    private TextView txtusername;


    /**
     * Spinner shown while the alert loads; it is dismissed by the posted runnable or by
     * onDestroyView.
     */
    ProgressDialog progressDialog;
    Handler handler;
    public Fragment_home_Distributor() {
    }

    @SuppressWarnings("unused")
    public static Fragment_home_Distributor newInstance(int columnCount) {
        // The column count goes into the arguments Bundle rather than a field so it survives the
        // fragment being recreated; onCreate reads it back.
        Fragment_home_Distributor fragment = new Fragment_home_Distributor();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // Without this call the host never calls onCreateOptionsMenu, so the notification, QR and
        // refresh items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_distributor, container, false);
        Context context = view.getContext();
        User user = App.isLogin();
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "quicksand_regular.otf");
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "quicksand_bold.otf");

        alert_text = (TextView) view.findViewById(R.id.alert_text);
        alert_text.setTypeface(typeface2);
        // A marquee only scrolls while its view is selected, so selection, MARQUEE ellipsizing and
        // single-line mode are all needed for the banner to move.
        alert_text.setSelected(true);
        alert_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        alert_text.setSingleLine(true);

        TextView text_mobile = (TextView) view.findViewById(R.id.text_mobile);
        text_mobile.setTypeface(typeface1);
        TextView text_dth = (TextView) view.findViewById(R.id.text_dth);
        text_dth.setTypeface(typeface1);
        TextView text_datacard = (TextView) view.findViewById(R.id.text_datacard);
        text_datacard.setTypeface(typeface1);
        // For a MasterDealer only the label changes; the tile still opens Activity_Create_Retailer
        // below.
        if (user.getType().equals("MasterDealer")) {
            text_datacard.setText("ADD DISTRIBUTOR");
        }
        TextView text_xpress = (TextView) view.findViewById(R.id.text_xpress);
        text_xpress.setTypeface(typeface1);


        // Each tile only starts its activity and passes no extras.
        lay_mobile = (LinearLayout) view.findViewById(R.id.lay_mobile);
        lay_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_Fund_Transfer.class));
            }
        });

        lay_dth = (LinearLayout) view.findViewById(R.id.lay_dth);
        lay_dth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_Payment_Request.class));
            }
        });

        lay_datacard = (LinearLayout) view.findViewById(R.id.lay_datacard);
        lay_datacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_Create_Retailer.class));
            }
        });

        lay_xpress = (LinearLayout) view.findViewById(R.id.lay_xpress);
        lay_xpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityUserOnboard.class));
            }
        });

        lay_loadwallet = (LinearLayout) view.findViewById(R.id.lay_loadwallet);
        lay_loadwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityLoadWallet.class));
            }
        });

        txtusername = (TextView) view.findViewById(R.id.txt_username);
        txtusername.setTypeface(typeface2);
        txt_reg_number = (TextView) view.findViewById(R.id.txt_reg_number);
        txt_reg_number.setTypeface(typeface2);
        txt_main_balance = (TextView) view.findViewById(R.id.txt_main_balance);
        txt_main_balance.setTypeface(typeface2);
        txt_DMT_balance = (TextView) view.findViewById(R.id.txt_DMT_balance);
        txt_DMT_balance.setTypeface(typeface2);
        // The balance request starts before the list request; the two run independently, so either
        // callback may arrive first.
        getBalance();


        txt_search = (EditText) view.findViewById(R.id.txt_number);

        // Set the adapter
        recyclerView = (RecyclerView) view.findViewById(R.id.rvRetailerList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        // This second call replaces the linear manager, so the grid with mColumnCount columns lays
        // out the list; with the default of 1 it looks like a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));

        getData();

        addTextListener();


        handler = new Handler();

        // Empty title and message, so only the spinner shows until the alert text arrives.
        progressDialog = ProgressDialog.show(getActivity(), "", "");
        // Fetch the alert text off the UI thread, then show it on the UI thread
        new Thread() {
            public void run() {

                doAlert();
                handler.post(new Runnable() {
                    public void run() {
                        // The worker may finish after the user has left the screen; this check
                        // keeps the runnable from touching views of a fragment that is no longer
                        // added.
                        if (!isAdded()) return;
                        progressDialog.dismiss();
                        alert();
                    }
                });
            }
        }.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the alert spinner from outliving the view when the user leaves
        // before the alert arrives.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item other than notifications and QR code counts as a refresh and reloads both the
        // balance and the retailer list.
        if (item.getItemId() == R.id.action_notification) {
            startActivity(new Intent(getActivity(), Activity_Notification.class));
        } else if (item.getItemId() == R.id.action_code) {
            startActivity(new Intent(getActivity(), Activity_QR_code.class));
        } else {
            getBalance();
            getData();
        }

        return super.onOptionsItemSelected(item);
    }

    public void doAlert() {
        // Runs on the worker thread started in onCreateView, so this call may block without
        // freezing the UI.
        stralert = clsMethods.getResponse("https://payportal.example/iphoneapp/alert");
    }

    public void alert() {
        Log.e("info", stralert);
        alert_text.setText(stralert);
        alert_text.setSelected(true);
    }


    /**
     * Loads the retailer list from the server and fills the list.
     */
    private void getData() {
        // Every call builds a new ProgressDialog into mProg; it is closed on a network error,
        // after parsing, and after the no-data alert.
        final User user = App.isLogin();

        mProg = new ProgressDialog(getActivity());
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(getActivity()).load("https://www.payportal.example/iphoneapp/getuserlist?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword()).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On a network failure the dialog is closed and the current list and
                        // adapter stay as they were.
                        if (e != null) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }
                        if (result.get("data") != null) {
                            JsonArray array = null;
                            try {

                                // The anonymous TypeToken subclass keeps the generic element type,
                                // which Gson needs to build Retailer objects rather than plain
                                // maps.
                                Type userListType = new TypeToken<List<Retailer>>() {
                                }.getType();
                                array = result.get("data").getAsJsonArray();
                                // Replaces arrretailer, so later searches filter the new list;
                                // text already in the search box is not reapplied until it changes
                                // again.
                                arrretailer = new Gson()
                                        .fromJson(array.toString(), userListType);
                                // Set the adapter
                                adapter = new Adapter_Home_Retailer(recyclerView, arrretailer, mListener);
                                recyclerView.setAdapter(adapter);
                            } catch (JsonSyntaxException e1) {
                                // A malformed array leaves arrretailer and the adapter from the
                                // previous load in place.
                                e1.printStackTrace();
                            }
                        } else {
                            // Covers a response with no "data" key; the dialog is still closed on
                            // the next line.
                            AppConstant.showAlert(getActivity(), "No Data Available...");
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    public void addTextListener() {

        txt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Lowercasing the query and both fields makes the match case-insensitive, so
                // "STAR" and "star" both find a business named "Star Telecom". An empty query
                // keeps every retailer, because any string contains the empty string.
                String query = s.toString().toLowerCase();

                final List<Retailer> filteredList = new ArrayList<>();

                // Match the query against mobile number or business name
                if (arrretailer != null) {
                    // Before the first load finishes arrretailer is null, so typing shows an empty
                    // list instead of failing.
                    for (int i = 0; i < arrretailer.size(); i++) {

                        final String mobileNo = arrretailer.get(i).getMobile_no().toLowerCase();
                        final String businessName = arrretailer.get(i).getBusinessname().toLowerCase();
                        // Substring match on either field: the query "981" keeps a retailer whose
                        // mobile is "9812345670", whatever its business name.
                        if (mobileNo.contains(query) || businessName.contains(query)) {
                            filteredList.add(arrretailer.get(i));
                        }
                    }
                }

                // A new adapter is built on each keystroke over the filtered copy; mListener is
                // passed again so taps on filtered rows still open the transfer screen.
                adapter = new Adapter_Home_Retailer(recyclerView, filteredList, mListener);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Receives the tapped Retailer from the adapter and sends it as the "data" extra, so Retailer
     * has to be Serializable or Parcelable for putExtra to accept it.
     */
    private OnRetailerList mListener = new OnRetailerList() {
        @Override
        public void onRetailerItem(Retailer item) {
            Intent intent = new Intent(getActivity(), Activity_Fund_Transfer.class);
            intent.putExtra("data", item);
            startActivity(intent);


        }
    };

    /**
     * Unlike getData it shows no dialog; on a network error it returns silently and the old
     * amounts stay on screen.
     */
    private void getBalance() {
        final User user = App.isLogin();
        Ion.with(getActivity()).load("https://payportal.example/iphoneapp/balance?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword()).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            return;
                        }
                        if (result.get("data") != null) {

                            JsonObject object = null;
                            try {
                                object = result.get("data").getAsJsonObject();
                                Balance balance = new Gson()
                                        .fromJson(object, Balance.class);

                                // Both views get the rupee sign and a space before the amount, so
                                // a balance of 250.50 shows as "₹ 250.50".
                                txt_main_balance.setText("\u20B9 " + balance.getBalance());
                                txt_DMT_balance.setText("\u20B9" + " " + balance.getBalance2());

                            } catch (JsonSyntaxException e1) {
                                // A body that does not fit Balance leaves the previous amounts on
                                // screen.
                                e1.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(getActivity(), "No Data Available...");
                        }
                    }
                });
    }

    /**
     * Posts the same credentials to the recharge-summary endpoint and writes the success, pending
     * and failure counts from "data" into three text views.
     */
    private void getRechargesum() {
        final User user = App.isLogin();
        Ion.with(getActivity()).load("https://payportal.example/iphoneapp/rechargesum?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword()).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            return;
                        }
                        if (result.get("data") != null) {

                            JsonObject object = null;
                            try {
                                object = result.get("data").getAsJsonObject();
                                RechargeSum rechargeSum = new Gson()
                                        .fromJson(object, RechargeSum.class);

                                // All three counts come from one RechargeSum object, so they
                                // always reflect the same response.
                                txt_success.setText(rechargeSum.getSUCCESS().toString());
                                txt_pending.setText(rechargeSum.getPENDING().toString());
                                txt_fail.setText(rechargeSum.getFAILURE().toString());

                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Same no-data handling as getBalance: an alert, with the views
                            // keeping their earlier text.
                            AppConstant.showAlert(getActivity(), "No Data Available...");
                        }
                    }
                });
    }
}
