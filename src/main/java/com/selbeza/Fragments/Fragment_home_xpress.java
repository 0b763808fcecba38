/*
 * Home screen fragment that shows two account balances and a list of recharge reports, each
 * fetched from a remote service with Ion using the logged-in user's id and password as form
 * parameters. onCreateView sets fonts, wires four tiles, then starts both balance requests and the
 * report request. Choosing any options-menu item reruns all three. Each callback returns early if
 * the fragment is no longer added; otherwise it fills its view from the JSON "data" member with
 * Gson, or shows an alert when that member is missing. getData creates the shared mProg dialog,
 * and all three callbacks close it when they finish.
 */
package com.selbeza.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Activity_Money_Sender;
import com.selbeza.Activity_Utility_Main;
import com.selbeza.Adapter.Adapter_Home_Report;
import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.Balance;
import com.selbeza.Model.RechargeReport;
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Xpress_Mobile_Item;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Create instances through newInstance so the column count arrives in the arguments; with the bare
 * constructor, mColumnCount stays at 1.
 */
public class Fragment_home_xpress extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";

    /**
     * Column count for the report grid; onCreate reads it from the arguments before onCreateView
     * builds the GridLayoutManager.
     */
    private int mColumnCount = 1;
    /**
     * Package name given to setPackage, so the share intent resolves only to that app instead of
     * offering a chooser.
     */
    private static final String WHATSSAP_APP_ID = "com.whatsapp";

    private RecyclerView recyclerView;
    private Adapter_Home_Report adapter;

    private LinearLayout lay_mobile,lay_utility,lay_money, lay_bus;

    private TextView txt_master, txt_xpress, txt_xpress_balance, txt_xpress_balance2, txt_reg_number, txtusername;

    private ArrayList<Balance> arrbalance;
    private ArrayList<RechargeReport> arrreport;

    private ProgressDialog mProg;
    public int currentPage = 1;
    public int totalPages;
    /**
     * Starts false; onResume refetches the first balance only while this is true.
     */
    private boolean shouldRefreshOnResume = false;


    /**
     * Stores columnCount in the argument bundle, which is kept when the fragment is re-created;
     * for example, newInstance(2) gives a two-column grid.
     */
    public static Fragment_home_xpress newInstance(int columnCount) {
        Fragment_home_xpress fragment_home_xpress = new Fragment_home_xpress();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment_home_xpress.setArguments(args);
        return fragment_home_xpress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the default of one column stays.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // Required so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_xpress, container, false);
        Context context = view.getContext();

        // The returned user is discarded here; each request method calls App.isLogin again to get
        // the credentials it posts.
        App.isLogin();

        // The fonts are loaded from assets every time the view is created; bold goes on tiles and
        // balances, regular on the two labels.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "quicksand_regular.otf");
        Typeface faceb = Typeface.createFromAsset(getActivity().getAssets(), "quicksand_bold.otf");

        TextView txtmobile = (TextView) view.findViewById(R.id.text_mobile);
        txtmobile.setTypeface(faceb);

        TextView txtutility = (TextView) view.findViewById(R.id.text_utility);
        txtutility.setTypeface(faceb);

        TextView txtmoney = (TextView) view.findViewById(R.id.text_money);
        txtmoney.setTypeface(faceb);

        TextView txtbus = (TextView) view.findViewById(R.id.text_bus);
        txtbus.setTypeface(faceb);

        TextView txtnewrecharge = (TextView) view.findViewById(R.id.text_newrecharge);
        txtnewrecharge.setTypeface(faceb);

        TextView txtrechargehistory = (TextView) view.findViewById(R.id.text_rechargehistory);
        txtrechargehistory.setTypeface(faceb);

        // Three tiles open other screens; the bus tile only shows a toast.
        lay_mobile = view.findViewById(R.id.lay_mobile);
        lay_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Xpress_Mobile_Item.class));
            }
        });

        lay_utility = view.findViewById(R.id.lay_utility);
        lay_utility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_Utility_Main.class));
            }
        });

        lay_money = view.findViewById(R.id.lay_money);
        lay_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_Money_Sender.class));
            }
        });

        lay_bus = view.findViewById(R.id.lay_bus);
        lay_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"Coming Soon...",Toast.LENGTH_LONG).show();
            }
        });


        txt_xpress_balance =  view.findViewById(R.id.txt_xpress_balance);
        txt_xpress_balance.setTypeface(faceb);
        // Each balance fetch starts after its own TextView field is assigned, because its callback
        // writes straight into that field.
        getXpressBalance();

        txt_xpress_balance2 =  view.findViewById(R.id.txt_xpress_balance2);
        txt_xpress_balance2.setTypeface(faceb);
        getXpressBalance2();

        txt_master =  view.findViewById(R.id.txt_master);
        txt_master.setTypeface(face);

        txt_xpress =  view.findViewById(R.id.txt_xpress);
        txt_xpress.setTypeface(face);

        recyclerView =  view.findViewById(R.id.rvReportHome);
        // use a linear layout manager
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);

        // This grid manager replaces the linear one set just above, so the list lays out in
        // mColumnCount columns; with the default of 1 it looks like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));

        // Starts the report request, which also shows the blocking progress dialog.
        getData();
        return view;
    }

    // Shares the message as plain text through WhatsApp; the number is not used.
    public static final void openChatWithPhone(Context context, String number, String message) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setPackage(WHATSSAP_APP_ID);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }


    /**
     * Adapter callbacks: tapping an item does nothing, and the WhatsApp action shares a one-line
     * summary of that report.
     */
    private OnReportListener mListener = new OnReportListener() {

        @Override
        public void onReportItem(RechargeReport item) {
        }

        @Override
        public void onWatsapp(final RechargeReport report, int index) {
            // Builds text such as "UserId = u1, Operator = X, Number = 900, Amount = 10, Status =
            // OK"; the last field adds no separator.
            String msg = "";
            msg += "UserId = " + App.isLogin().getUserid() + ", ";
            msg += "Operator = " + report.getOperator() + ", ";
            msg += "Number = " + report.getMobile() + ", ";
            msg += "Amount = " + report.getAmount() + ", ";
            msg += "Status = " + report.getStatus();
            String mobileweb = "5550123456";
            openChatWithPhone(getContext(),mobileweb,msg.trim());
        }
    };


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only a refresh entry, reruns all three requests, and getData opens a
        // new progress dialog each time.
        getXpressBalance();
        getXpressBalance2();
        getData();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the user id and password as "username" and "pwd", then shows the balance from the
     * returned "data" object.
     */
    private void getXpressBalance() {
        User u = App.isLogin();


        Ion.with(getActivity())
                .load("https://utility.billing-portal.example/dmrmobileapp/balance")
                .setBodyParameter("username", u.getUserid())
                .setBodyParameter("pwd", u.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Stops on a network or parse error, or if the fragment was detached
                        // before the reply arrived, because getActivity and the views may no
                        // longer be usable.
                        if (e != null || !isAdded()) {
                            AppConstant.closeProgress(mProg);
                            return;
                        }

                        // Only a JSON object under "data" is accepted; a missing member, JSON null
                        // or an array leads to the alert.
                        if (result.get("data") != null && result.get("data").isJsonObject()) {
                            try {
                                JsonObject jsonObj = result.get("data").getAsJsonObject();
                                Balance balance = new Gson().fromJson(jsonObj, Balance.class);
                                // A type mismatch throws JsonSyntaxException, which is only
                                // logged, so the label keeps its previous text.
                                txt_xpress_balance.setText(balance.getBalance().toString());
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(getActivity(), "No Data Available...");
                        }
                        // Closes the dialog that getData opened, whether or not the balance
                        // arrived.
                        AppConstant.closeProgress(mProg);
                    }
                });

    }



    /**
     * Same flow as getXpressBalance against a second service; the result fills
     * txt_xpress_balance2.
     */
    private void getXpressBalance2() {
        User u = App.isLogin();

        Ion.with(getActivity())
                .load("https://billing-portal.example/iphoneapp/balance?")
                .setBodyParameter("username", u.getUserid())
                .setBodyParameter("pwd", u.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null || !isAdded()) {
                            AppConstant.closeProgress(mProg);
                            return;
                        }

                        if (result.get("data") != null && result.get("data").isJsonObject()) {
                            try {
                                JsonObject jsonObj = result.get("data").getAsJsonObject();
                                Balance balance = new Gson().fromJson(jsonObj, Balance.class);
                                txt_xpress_balance2.setText(balance.getBalance().toString());
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(getActivity(), "No Data Available...");
                        }
                        AppConstant.closeProgress(mProg);
                    }
                });

    }


    /**
     * Shows a non-cancelable dialog, posts the credentials (the password under "password", not
     * "pwd"), and turns the "data" array into RechargeReport items for a new adapter.
     */
    private void getData() {

        User u = App.isLogin();
        // mProg is replaced on every call; the balance callbacks close whichever dialog it holds
        // when they complete.
        mProg = new ProgressDialog(getActivity());
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();

        Ion.with(getActivity())
                .load("https://utility.billing-portal.example/dmrmobileapp/getlist?")
                .setBodyParameter("username", u.getUserid())
                .setBodyParameter("password", u.getPassword())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null || !isAdded()) {
                            JsonResponse.closeDialog(mProg);
                            return;
                        }

                        if (result.get("data") != null && result.get("data").isJsonArray()) {
                            // The TypeToken keeps the List<RechargeReport> element type, which
                            // Gson needs to build typed items instead of generic maps.
                            Type type = new TypeToken<List<RechargeReport>>() {
                            }.getType();
                            try {
                                JsonArray jsonArray = result.get("data").getAsJsonArray();
                                arrreport = new Gson().fromJson(jsonArray.toString(), type);
                                // Each load builds a new adapter, so a refresh replaces the whole
                                // list; an empty array shows an empty list without an alert.
                                adapter = new Adapter_Home_Report(recyclerView, arrreport, mListener);
                                recyclerView.setAdapter(adapter);
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            AppConstant.showAlert(getActivity(), "No Data Available...");
                        }
                        JsonResponse.closeDialog(mProg);
                    }
                });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the first balance is refreshed here; the second balance and the report list are
        // not.
        if (shouldRefreshOnResume) {
            getXpressBalance();
        }
    }
}
