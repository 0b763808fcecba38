package com.selbeza;

import android.os.Bundle;

import com.selbeza.Utility.BASE_URL;

/**
 * The Xpress wallet's recharges and bill payments, listed as the recharge report lists the main
 * wallet's.
 */
public class Activity_Postpaid_Report extends Activity_Recharge_Report {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Postpaid Report");
    }

    @Override
    protected String reportUrl() {
        return BASE_URL.POSTPAID_RECHARGE_REPORT;
    }
}
