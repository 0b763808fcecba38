/*
 * Shows the details of one money transfer using only string extras from the launching intent, with
 * nothing fetched or computed. onCreate reads the extras, loads two fonts from the app's assets
 * and sets each value into its TextView with the bold face. The toolbar's up arrow is handled as a
 * back press.
 */
package com.selbeza.MoneyTransfer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.selbeza.R;

public class ActivityMoneyTransferDeepReport extends AppCompatActivity {

    /**
     * Filled from the intent's extras in onCreate. Each one stays null if its extra is absent.
     */
    private String str_id;
    private String str_accountno;
    private String str_amount;
    private String str_status;
    private String str_date;
    private String str_benename;
    private String str_mode;


    private TextView date;
    private TextView account_number;
    private TextView amount;
    private TextView bene_name;
    private TextView bank_refno;
    private TextView ststus;
    private TextView invoice_summary;
    private TextView toatl_amount;

    private TextView txt_account_number;
    private TextView txt_amount;
    private TextView txt_date;
    private TextView txt_bene_name;
    private TextView txt_bank_refno;
    private TextView txt_status;
    private TextView txt_sender_number;
    private TextView txt_sender_number2;
    private TextView sender_number;
    private TextView txt_total_amount;
    private TextView TvMode;

    public int totalPages;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    public int currentPage = 1;
    private String str_sender;
    private ProgressDialog mProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_transfer_report_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Money Transfer Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // If no intent is present, every str_ field stays null and the text views below show
        // nothing. The amount views are the exception and show "₹ null".
        if (intent != null) {
            str_id = intent.getStringExtra("id");
            str_accountno = intent.getStringExtra("accountno");
            str_sender = intent.getStringExtra("sender");
            str_amount = intent.getStringExtra("amount");
            str_date = intent.getStringExtra("date");
            str_benename = intent.getStringExtra("benename");
            str_status = intent.getStringExtra("status");
            str_mode = intent.getStringExtra("mode");
        }
        Typeface quicksand_regular = Typeface.createFromAsset(this.getAssets(), "quicksand_regular.otf");
        // Both faces are read from the assets folder on every onCreate. The bold face goes to
        // every value view below, while label views such as sender_number and ststus are only
        // looked up and keep their layout font and text.
        Typeface quicksand_bold = Typeface.createFromAsset(this.getAssets(), "quicksand_bold.otf");
        sender_number = (TextView) findViewById(R.id.sender_number);
        txt_sender_number = (TextView) findViewById(R.id.txt_sender_number);
        // The same sender extra fills two views, txt_sender_number and txt_sender_number2.
        txt_sender_number.setText(str_sender);
        txt_sender_number.setTypeface(quicksand_bold);
        txt_sender_number2 = (TextView) findViewById(R.id.txt_sender_number2);
        txt_sender_number2.setText(str_sender);
        txt_sender_number2.setTypeface(quicksand_bold);
        ststus = (TextView) findViewById(R.id.ststus);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_status.setText(str_status);
        txt_status.setTypeface(quicksand_bold);
        txt_account_number = (TextView) findViewById(R.id.txt_account_number);
        txt_account_number.setTypeface(quicksand_bold);
        txt_account_number.setText(str_accountno);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date.setTypeface(quicksand_bold);
        txt_date.setText(str_date);
        txt_bene_name = (TextView) findViewById(R.id.txt_bene_name);
        txt_bene_name.setTypeface(quicksand_bold);
        txt_bene_name.setText(str_benename);
        txt_bank_refno = (TextView) findViewById(R.id.txt_bank_refno);
        txt_bank_refno.setTypeface(quicksand_bold);
        // The bank reference field displays the "id" extra, not a separate reference value.
        txt_bank_refno.setText(str_id);
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_amount.setTypeface(quicksand_bold);
        // The amount string is shown as passed, never parsed, with a rupee sign and space in
        // front. For example "1500.00" becomes "₹ 1500.00".
        txt_amount.setText("₹ " + str_amount);
        txt_total_amount = (TextView) findViewById(R.id.txt_total_amount);
        txt_total_amount.setTypeface(quicksand_bold);
        // The total shows the same amount extra as txt_amount, so both views always match, with no
        // charges added.
        txt_total_amount.setText("₹ " + str_amount);
        TvMode = (TextView) findViewById(R.id.TvMode);
        TvMode.setTypeface(quicksand_bold);
        TvMode.setText(str_mode);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item is the up arrow enabled in onCreate. It is treated as a back press, and
        // super is still called after that.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
