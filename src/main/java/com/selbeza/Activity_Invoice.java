/*
 * Shows a receipt for one transaction. onCreate reads the trans_id, number, operator, amount and
 * date string extras and applies two fonts from the assets to every label. setData then writes the
 * logged-in user's name and number and the transaction values into the views. All content comes
 * from the launching intent and the logged-in user; nothing is fetched or stored.
 */
package com.selbeza;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.selbeza.Model.User;
import com.selbeza.Utility.App;

public class Activity_Invoice extends AppCompatActivity {

    private TextView txt_amount,txt_amount2,txt_amount3;
    private TextView txt_name, txt_reg_number,txt_tras_id,txt_tras_date,txt_tras_type,txt_oprt_number;
    /**
     * Set once in onCreate from the launching intent and read only by setData.
     */
    private String trans_id,trans_number,trans_oprt,trans_date,trans_amount;

    private TextView billed_to,invoice_summary,order,invoice_date,product_description,amount,subtotal,promo_discount,promo_amount,toatl_amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sender Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

        if (intent != null) {
            // getStringExtra returns null for a missing key, so the caller must supply all five
            // keys.
            trans_id = intent.getStringExtra("trans_id").toString();
            trans_number = intent.getStringExtra("number").toString();
            trans_oprt = intent.getStringExtra("operator").toString();
            trans_amount = intent.getStringExtra("amount").toString();
            trans_date = intent.getStringExtra("date").toString();

        }

        // Both font files are loaded from the assets folder; bold goes to names, ids and amounts,
        // and regular to most labels and the date.
        Typeface regular = Typeface.createFromAsset(getAssets(), "quicksand_regular.otf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "quicksand_bold.otf");


        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setTypeface(bold);

        txt_reg_number = (TextView) findViewById(R.id.txt_reg_number);
        txt_reg_number.setTypeface(bold);

        txt_tras_id = (TextView) findViewById(R.id.txt_tras_id);
        txt_tras_id.setTypeface(bold);

        txt_tras_date = (TextView) findViewById(R.id.txt_tras_date);
        txt_tras_date.setTypeface(regular);

        txt_tras_type = (TextView) findViewById(R.id.txt_tras_type);
        txt_tras_type.setTypeface(bold);


        txt_oprt_number = (TextView) findViewById(R.id.txt_oprt_number);
        txt_oprt_number.setTypeface(regular);

        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_amount.setTypeface(bold);


        txt_amount2 = (TextView) findViewById(R.id.txt_amount2);
        txt_amount2.setTypeface(bold);

        txt_amount3 = (TextView) findViewById(R.id.txt_amount3);
        txt_amount3.setTypeface(bold);

        billed_to = (TextView) findViewById(R.id.billed_to);
        billed_to.setTypeface(regular);

        invoice_summary = (TextView) findViewById(R.id.invoice_summary);
        invoice_summary.setTypeface(bold);

        order = (TextView) findViewById(R.id.order);
        order.setTypeface(regular);

        invoice_date = (TextView) findViewById(R.id.invoice_date);
        invoice_date.setTypeface(regular);

        product_description = (TextView) findViewById(R.id.product_description);
        product_description.setTypeface(regular);

        amount = (TextView) findViewById(R.id.amount);
        amount.setTypeface(regular);

        subtotal = (TextView) findViewById(R.id.subtotal);
        subtotal.setTypeface(regular);

        promo_discount = (TextView) findViewById(R.id.promo_discount);
        promo_discount.setTypeface(regular);

        promo_amount = (TextView) findViewById(R.id.promo_amount);
        promo_amount.setTypeface(bold);

        toatl_amount = (TextView) findViewById(R.id.toatl_amount);
        toatl_amount.setTypeface(regular);

        // Called only after every view has been bound, since it writes into them.
        setData();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Amounts are written as debits in two places: an amount of "100" shows "-100" in txt_amount
     * and txt_amount2 and "100" in txt_amount3.
     */
    private void setData() {
        User userModel = App.isLogin();

        txt_name.setText(userModel.getName().toString());
        txt_reg_number.setText(userModel.getNumber());

        txt_tras_id.setText(trans_id);
        txt_tras_date.setText(trans_date);
        txt_amount.setText("-"+trans_amount);
        txt_amount2.setText("-"+trans_amount);
        txt_amount3.setText(trans_amount);

        // Operator and number are joined by one space; for example, "AG" and "12345" give "AG
        // 12345".
        txt_oprt_number.setText(trans_oprt+" "+trans_number);

    }

}
