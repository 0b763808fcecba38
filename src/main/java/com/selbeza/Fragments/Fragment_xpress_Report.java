/*
 * Builds a report menu screen by inflating a layout and wiring tappable rows and labels so that
 * each tap starts a separate report activity. The money-transfer row opens the money report. The
 * account-statement row and its label both open the account report, and the postpaid row and its
 * label both open the postpaid report. Views are looked up and their listeners attached each time
 * onCreateView runs, and the fields then hold the views from the latest inflation.
 */
package com.selbeza.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbeza.Activity_Money_Report;
import com.selbeza.Activity_Postpaid_Report;
import com.selbeza.Activity_Xpress_Account_Report;
import com.selbeza.R;
import com.selbeza.Utility.App;

public class Fragment_xpress_Report extends Fragment {

    private LinearLayout lay_mt_report,lay_acc_statement,lay_postpaid,lay_complainreport,lay_datewise_report,lay_searchreport;
    private TextView txt_accountreport,txt_postpaid,txt_complainreport,txt_datewisereport,txt_searchreport,txt_rechargereport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the fragment system that this fragment takes part in the options menu, so the host
        // calls the fragment's menu callbacks as well as its own.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_xpress_report, container, false);
        App.isLogin();

        lay_mt_report=(LinearLayout)view.findViewById(R.id.lay_mt_report);
        // Each tap builds a new explicit intent, so every tap starts a fresh instance of the
        // target activity on top of the current one.
        lay_mt_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Activity_Money_Report.class);
                startActivity(intent);
            }
        });

        lay_acc_statement=(LinearLayout)view.findViewById(R.id.lay_acc_statement);
        lay_acc_statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Activity_Xpress_Account_Report.class);
                startActivity(intent);
            }
        });

        // This label opens the same account report as the row above, so a tap on either one
        // reaches the same screen.
        txt_accountreport=(TextView)view.findViewById(R.id.txt_accreport);
        txt_accountreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Activity_Xpress_Account_Report.class);
                startActivity(intent);
            }
        });

        lay_postpaid=(LinearLayout)view.findViewById(R.id.lay_postpaid_report);
        lay_postpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Activity_Postpaid_Report.class);
                startActivity(intent);
            }
        });
        // This label repeats the postpaid row's action, so both views lead to the same report.
        txt_postpaid=(TextView)view.findViewById(R.id.txt_postpaid);
        txt_postpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Activity_Postpaid_Report.class);
                startActivity(intent);
            }
        });

        return view;
    }

}
