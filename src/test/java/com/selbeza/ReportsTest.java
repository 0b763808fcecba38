/*
 * Tests the Agent's report screens by driving the app in Robolectric against the portal's
 * replacement. Before each test a fresh session logs in and opens the home screen. Before the
 * first test only, two Airtel recharges are made to random numbers, A then B, and a static flag
 * keeps later tests from repeating them. Each test opens a report through the home screen's drawer
 * and waits, through UserFlow.row and rows, for the list's adapter to fill. It then compares the
 * rows' texts with those recharges, with seeded data, or with the report's "No Data Available..."
 * alert.
 */
package com.selbeza;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.open;
import static com.selbeza.UserFlow.row;
import static com.selbeza.UserFlow.rows;
import static com.selbeza.UserFlow.text;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Agent's reports, each opened from the home screen's drawer after two recharges made in the app. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * One generator shared by every fresh() call, including those that set A and B while the class
     * loads.
     */
    private static final Random RANDOM = new Random();
    /** Fresh numbers, recharged once (A with 11, then B with 12) from the main wallet. */
    private static final String A = fresh(), B = fresh(), TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Static, so it outlives the per-test instance; it is set only after both recharges pass, so a
     * failed run repeats both before the next test.
     */
    private static boolean recharged;
    /**
     * The home screen of the current session: fromDrawer taps its drawer and takes the next
     * activity its shadow started.
     */
    private MainActivity main;

    @Before
    public void logInAndRecharge() {
        // Logs in again for each test; UserFlow.launch first settles and cancels the last
        // session's requests, closes its dialogs and logs out. open checks that the intent names
        // MainActivity.
        main = open(MainActivity.class, UserFlow.logIn("RT1001", "agent@123"));
        if (!recharged) {
            // A is recharged before B, so B is the newest line in every newest-first report and
            // the last line in the statement.
            recharge(A, "11");
            recharge(B, "12");
            recharged = true;
        }
    }

    @Test
    public void rechargeReportListsNewestFirstAndOpensTheTappedRowsInvoice() {
        // The recharge report lists the recharges with no filter typed.
        Activity_Recharge_Report report = fromDrawer(R.id.nav_recharge_report, Activity_Recharge_Report.class);
        RecyclerView list = report.findViewById(R.id.rvRechargereport);
        // row waits until the adapter holds at least one item, so the portal's answer has arrived.
        View newest = row(list, 0);
        assertEquals(B, shown(newest, R.id.txt_number));
        assertEquals("Airtel", shown(newest, R.id.operator));
        // The amount typed as "12" comes back with the rupee sign and two decimals.
        assertEquals("₹ 12.00", shown(newest, R.id.txt_price));
        assertEquals("Success", shown(newest, R.id.txt_status));
        // Only the prefix is compared, since the time follows the date.
        assertTrue(shown(newest, R.id.txt_date).startsWith("Date : " + TODAY));
        assertEquals(A, shown(row(list, 1), R.id.txt_number));

        row(list, 0).performClick();
        // Tapping a row starts the invoice screen; the intent is taken from the report's shadow
        // and opened as Android would.
        Activity_Invoice invoice = open(Activity_Invoice.class, shadowOf(report).getNextStartedActivity());
        assertTrue(text(invoice, R.id.txt_tras_id).matches("RC\\d+"));
        assertEquals("Airtel " + B, text(invoice, R.id.txt_oprt_number));
        assertEquals("12.00", text(invoice, R.id.txt_amount3));
        // The invoice shows the same moment as the report row, without the "Date : " label.
        assertEquals(shown(newest, R.id.txt_date), "Date : " + text(invoice, R.id.txt_tras_date));
        assertEquals("Ravi Telecom", text(invoice, R.id.txt_name));
    }

    @Test
    public void shareSendsTheRowAsTextToWhatsApp() {
        Activity_Recharge_Report report = fromDrawer(R.id.nav_recharge_report, Activity_Recharge_Report.class);
        View pending = null;
        // rows with no minimum waits only for the adapter and then returns every row in adapter
        // order.
        for (View row : rows(report.findViewById(R.id.rvRechargereport))) {
            boolean isPending = "Pending".equals(shown(row, R.id.txt_status));
            // The share button shows only on Pending rows; every other status hides it as GONE.
            assertEquals(isPending ? View.VISIBLE : View.GONE, row.findViewById(R.id.watsapp).getVisibility());
            // Ends holding the last Pending row in the list.
            pending = isPending ? row : pending;
        }
        pending.findViewById(R.id.watsapp).performClick(); // the seeded one (stubs/portal-data.json)
        // The share tap is expected to start an ACTION_SEND intent aimed at the WhatsApp package,
        // with the row as plain text.
        Intent sent = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // One "key = value" pair per line, joined by ",\n": user id, operator, number, amount with
        // two decimals, status.
        assertEquals("UserId = RT1001,\nOperator = Airtel,\nNumber = 9829012345,\nAmount = 49.00,\nStatus = Pending",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void datewiseReportShowsOnlyThatDaysRecharges() {
        Activity_Datewise_Recharge report = fromDrawer(R.id.nav_datewise_report, Activity_Datewise_Recharge.class);
        // The date is typed in the same yyyy-MM-dd form as TODAY.
        type(report, R.id.txt_date, TODAY);
        click(report, R.id.txt_go);
        RecyclerView list = report.findViewById(R.id.rvRechargereport);
        assertEquals(B, shown(row(list, 0), R.id.txt_number));
        assertEquals(A, shown(row(list, 1), R.id.txt_number));
        // Every row, and not only the two recharges, must fall on that day.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(shown(row(list, i), R.id.txt_date).startsWith("Date : " + TODAY));
        }
    }

    @Test
    public void searchReportShowsTheRechargesOfOneNumber() {
        Activity_Search_Report report = fromDrawer(R.id.nav_search_report, Activity_Search_Report.class);
        // A is a fresh number recharged once, so exactly one line is expected.
        type(report, R.id.txt_number, A);
        click(report, R.id.txt_go);
        RecyclerView list = report.findViewById(R.id.rvRechargereport);
        assertEquals(A, shown(row(list, 0), R.id.txt_number));
        assertEquals("₹ 11.00", shown(row(list, 0), R.id.txt_price));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void accountStatementDebitsEachRechargeWithARunningBalance() {
        Activity_Account_Report report = fromDrawer(R.id.nav_account_report, Activity_Account_Report.class);
        // Submits with the spinner left at its default choice.
        click(report, R.id.btn_submit);
        RecyclerView list = report.findViewById(R.id.rvAccountreport);
        // Waits for at least two lines, the two recharges, and takes the index of the last one.
        int last = rows(list, 2).size() - 1;
        // Unlike the recharge report, the statement runs oldest first, so A comes just before B at
        // the end.
        assertEquals("Airtel Prepaid " + A, shown(row(list, last - 1), R.id.txt_description));
        assertEquals("Airtel Prepaid " + B, shown(row(list, last), R.id.txt_description));
        assertTrue(shown(row(list, last), R.id.txt_remark).matches("RC\\d+"));
        assertEquals("Debit : ₹ 12.00", shown(row(list, last), R.id.txt_debit));
        for (int i = 1; i <= last; i++) {
            View line = row(list, i);
            assertEquals(amount(row(list, i - 1), R.id.txt_balance).add(amount(line, R.id.txt_credit))
                    .subtract(amount(line, R.id.txt_debit)), amount(line, R.id.txt_balance));
        }
    }

    @Test
    public void billReportListsTheBillPaidToday() {
        // The gas bill screen is built directly rather than reached through the drawer.
        Activity_Gas_Bill gas = Robolectric.buildActivity(Activity_Gas_Bill.class).setup().get();
        select(gas, R.id.simpleSpinner, 2); // Gujarat Gas
        type(gas, R.id.txt_number, "600300777");
        // Fetches the bill; the data layout appears only once the portal's answer is in.
        click(gas, R.id.btn_go);
        waitUntil(() -> gas.findViewById(R.id.lay_data).getVisibility() == View.VISIBLE);
        // Pays the fetched bill, then accepts the confirmation dialog.
        click(gas, R.id.btn_submit2);
        confirm(alert());
        assertTrue(waitForAlert().contains("successful"));

        // With no dates typed, the bill report is expected to open on today's bills.
        ActivityBillReport report = fromDrawer(R.id.nav_bill_report, ActivityBillReport.class);
        View bill = row(report.findViewById(R.id.rvBillreport), 0);
        assertEquals("600300777", shown(bill, R.id.txt_number));
        assertEquals("Gujarat Gas", shown(bill, R.id.operator));
        // This amount was never typed: it is the amount of the bill that the fetch returned.
        assertEquals("₹ 815.00", shown(bill, R.id.txt_price));
        assertEquals("Success", shown(bill, R.id.txt_status));
        assertTrue(shown(bill, R.id.txt_date).startsWith("Date : " + TODAY));
    }

    @Test
    public void moneyMarginListsTheSlabs() {
        Activity_Money_Margin margin = fromDrawer(R.id.nav_money_margin, Activity_Money_Margin.class);
        RecyclerView list = margin.findViewById(R.id.rvMoneySlab);
        // Waits for three slabs and requires that there are exactly three.
        assertEquals(3, rows(list, 3).size());
        // The second slab; its range starts one above where the first ends.
        View slab = row(list, 1);
        assertEquals("1001", shown(slab, R.id.txt_range_from));
        assertEquals("2000", shown(slab, R.id.txt_range_to));
        assertEquals("₹ 15.00", shown(slab, R.id.txt_charge));
    }

    @Test
    public void filtersWithNothingToShowTakeTheNoDataPath() {
        Activity_Datewise_Recharge datewise = fromDrawer(R.id.nav_datewise_report, Activity_Datewise_Recharge.class);
        // A day with no recharges, so the report answers with an alert and no rows.
        type(datewise, R.id.txt_date, "2020-01-01");
        click(datewise, R.id.txt_go);
        assertEquals("No Data Available...", waitForAlert());
        // Dismissed so that alert() and waitForAlert in the next step find only the next alert.
        alert().dismiss();

        Activity_Search_Report search = fromDrawer(R.id.nav_search_report, Activity_Search_Report.class);
        // A number just drawn, so no recharge is expected to exist for it.
        type(search, R.id.txt_number, fresh());
        click(search, R.id.txt_go);
        assertEquals("No Data Available...", waitForAlert());
        alert().dismiss();

        Activity_Account_Report statement = fromDrawer(R.id.nav_account_report, Activity_Account_Report.class);
        select(statement, R.id.simpleSpinner2, 1); // ARCHIVE: nothing is older than 90 days
        click(statement, R.id.btn_submit);
        assertEquals("No Data Available...", waitForAlert());
        alert().dismiss();

        ActivityBillReport bills = fromDrawer(R.id.nav_bill_report, ActivityBillReport.class);
        RecyclerView rows = bills.findViewById(R.id.rvBillreport);
        // Whether today has bills depends on which tests ran before, so either a filled list or an
        // alert can come first.
        waitUntil(() -> rows.getAdapter() != null || alert() != null); // today's bills, if any
        if (alert() != null) {
            alert().dismiss();
        }
        // A month in which no bills are expected, typed as a range of first and last day.
        type(bills, R.id.txt_date, "2020-01-01");
        type(bills, R.id.txt_date2, "2020-01-31");
        click(bills, R.id.btn_submit);
        assertEquals("No Data Available...", waitForAlert());
    }

    // ---- helpers ----

    private static String fresh() {
        // Gives a ten-digit number starting with 9: nextInt yields 0 to 899999999, so the tail
        // runs from 100000000 to 999999999, e.g. 0 gives "9100000000".
        return "9" + (100000000 + RANDOM.nextInt(900000000));
    }

    /** Recharges an Airtel number from the main wallet through the Mobile recharge screen. */
    private void recharge(String number, String amount) {
        // Opened from the current home screen, so the recharge belongs to the session just logged
        // in.
        Activity_Mobile_Recharge screen = fromDrawer(R.id.nav_mobile_recharge, Activity_Mobile_Recharge.class);
        select(screen, R.id.simpleSpinner, 2); // Airtel
        type(screen, R.id.txt_number, number);
        type(screen, R.id.txt_amount, amount);
        click(screen, R.id.master_go);
        // Accepts the confirmation dialog that the go button shows before submitting.
        confirm(alert());
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        // Dismissed so the next step's alert waits do not find this message.
        alert().dismiss();
    }

    /**
     * performIdentifierAction runs the menu item's handler as a tap would; the screen it starts is
     * opened, and open asserts its class.
     */
    private <T extends Activity> T fromDrawer(int item, Class<T> screen) {
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        return open(screen, shadowOf(main).getNextStartedActivity());
    }

    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // The condition holds at once, so this only idles the main looper, running whatever the
        // selection left queued on it.
        waitUntil(() -> true);
    }

    private static String shown(View row, int view) {
        // Reads the text of a TextView inside a list row; the view must be a TextView.
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    /** The amount after the rupee sign, as "Balance : ₹ 4977.00" shows it. */
    private static BigDecimal amount(View row, int view) {
        // Parses what follows the first '₹', trimmed: "Debit : ₹ 12.00" gives 12.00. Text without
        // the sign is parsed whole and fails.
        String shown = shown(row, view);
        return new BigDecimal(shown.substring(shown.indexOf('₹') + 1).trim());
    }
}
