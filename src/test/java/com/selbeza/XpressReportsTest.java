/*
 * Tests the Xpress reports: the Agent's from the Xpress portal's Reports page, the distributor's
 * commission plan, and the empty answers. On its first call, agent() pays an Airtel recharge and a
 * postpaid bill from the Xpress wallet to two random numbers; a static flag keeps later calls from
 * paying again. Every call then logs in anew and opens the Xpress portal. Screens are reached by
 * tapping tiles or drawer items and opening the intent each screen starts, through waitForNext and
 * open. The money transfer test also reads the one-time code from the portal's replacement log.
 */
package com.selbeza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.open;
import static com.selbeza.UserFlow.row;
import static com.selbeza.UserFlow.rows;
import static com.selbeza.UserFlow.text;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitForNext;
import static com.selbeza.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Xpress reports: the Agent's from the Xpress portal's drawer, the distributor's from its Xpress home. */
@RunWith(RobolectricTestRunner.class)
public class XpressReportsTest {

    private static final String SENDER = "9812300001"; // seeded Xpress sender, whose receiver is Kiran Verma
    /**
     * Same yyyy-MM-dd form that the date fields take and that report dates begin with.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /** Paid once from the Xpress wallet: an Airtel recharge of 10 for PREPAID, then a postpaid bill of 30 for POSTPAID. */
    private static final String PREPAID = fresh(), POSTPAID = fresh();
    /**
     * Set only after both payments pass, so a failure makes the next agent() call pay both again.
     */
    private static boolean paid;

    @Test
    public void postpaidReportListsTheXpressRechargeAndBillNewestFirst() {
        Activity_Postpaid_Report report = report(agent(), R.id.lay_postpaid_report, Activity_Postpaid_Report.class);
        RecyclerView list = report.findViewById(R.id.rvRechargereport);
        // The bill was paid after the recharge, so it is row 0 of this newest-first list.
        View bill = row(list, 0), recharge = row(list, 1);
        assertEquals(POSTPAID, shown(bill, R.id.txt_number));
        // The postpaid operator's name differs from the prepaid one shown for the recharge below.
        assertEquals("POSTPAID AIRTEL", shown(bill, R.id.operator));
        assertEquals("₹ 30.00", shown(bill, R.id.txt_price));
        assertEquals("Success", shown(bill, R.id.txt_status));
        assertTrue(shown(bill, R.id.txt_date).startsWith("Date : " + TODAY));
        assertEquals(PREPAID, shown(recharge, R.id.txt_number));
        assertEquals("Airtel", shown(recharge, R.id.operator));
        assertEquals("₹ 10.00", shown(recharge, R.id.txt_price));
    }

    @Test
    public void xpressStatementDebitsThemWithTheBalancesThePortalKeeps() {
        MainActivityXpress home = agent();
        // The wallet is read before the statement, which must end on this same balance.
        String wallet = text(home, R.id.txt_xpress_balance);
        // Today's LIVE statement, already submitted by statement().
        RecyclerView list = statement(home, 0).findViewById(R.id.rvAccountreport);
        List<String> lines = new ArrayList<>();
        BigDecimal balance = null;
        // Waits for at least one line, then fixes the count so that each row call reads that same
        // list.
        for (int i = 0, count = rows(list, 1).size(); i < count; i++) {
            View line = row(list, i);
            lines.add(shown(line, R.id.txt_description) + ", " + shown(line, R.id.txt_debit));
            BigDecimal after = amount(line, R.id.txt_balance);
            // The first line has no earlier balance to check against.
            if (balance != null) {
                assertEquals(balance.add(amount(line, R.id.txt_credit)).subtract(amount(line, R.id.txt_debit)), after);
            }
            balance = after;
        }
        // contains, not positions: other tests also write Xpress lines for today.
        assertTrue(lines.contains("Airtel Prepaid " + PREPAID + ", Debit : ₹ 10.00"));
        assertTrue(lines.contains("POSTPAID AIRTEL Postpaid " + POSTPAID + ", Debit : ₹ 30.00"));
        // The last running balance, written plainly (e.g. "2960.00"), must match the wallet's
        // text.
        assertEquals(wallet, balance.toPlainString());
    }

    @Test
    public void moneyTransferIsListedOpensItsDetailAndIsFoundByItsReference() throws Exception {
        // A random amount from 11 to 99 with ".00": nextInt(89) gives 0 to 88, plus 11.
        String amount = (11 + new Random().nextInt(89)) + ".00";
        Activity_Money_otp otp = transfer(xpress(UserFlow.logIn("RT1001", "agent@123")), amount);
        // The success alert carries the bank reference, kept for the detail and the search below.
        Matcher sent = Pattern.compile("Bank reference number: (\\d+)").matcher(waitForAlert());
        assertTrue(sent.find());
        // Accepting the success alert makes the code screen start the home screen that waitForNext
        // picks up.
        confirm(alert());
        Activity_Money_Report report = report(xpress(waitForNext(otp)), R.id.lay_mt_report, Activity_Money_Report.class);
        type(report, R.id.txt_date, TODAY);
        type(report, R.id.txt_date2, TODAY);
        click(report, R.id.btn_submit);
        // Today's transfers, newest first, so row 0 is the transfer just made.
        View row = row((RecyclerView) report.findViewById(R.id.rvMoneyreport), 0);
        assertEquals(SENDER, shown(row, R.id.txt_sender));
        assertEquals("50100234567891", shown(row, R.id.txt_account));
        assertEquals("₹ " + amount, shown(row, R.id.txt_amount));

        row.performClick();
        // Tapping the row opens its attempts, each carrying a status, amount and bank reference.
        CP_MT_Inner_Detail detail = open(CP_MT_Inner_Detail.class, waitForNext(report));
        View attempt = row((RecyclerView) detail.findViewById(R.id.rvInneritem), 0);
        assertEquals("Success", shown(attempt, R.id.txt_status));
        assertEquals(amount, shown(attempt, R.id.txt_amount));
        assertEquals(sent.group(1), shown(attempt, R.id.txt_refrence));

        // Searching by bank reference answers with an alert describing the one transaction.
        type(report, R.id.txt_txnid, sent.group(1));
        // The time of day is matched only as digits and colons.
        assertTrue(said(report, R.id.btn_submit).matches("Transaction XT\\d+ of Rs " + amount + " from " + SENDER
                + " to Kiran Verma A/C 50100234567891 \\(IMPS\\) on " + TODAY + " [\\d:]+: Success, bank reference " + sent.group(1)));
    }

    @Test
    public void commissionPlanListsTheDistributorsRates() {
        MainActivityXpress home = xpress(UserFlow.logIn("DT2001", "dist@123"));
        click(home, R.id.lay_money);
        RecyclerView list = open(Activity_Xpress_Commission.class, waitForNext(home)).findViewById(R.id.rvXpressComm);
        // Waits for the first rate and then requires six in all.
        assertEquals(6, rows(list, 1).size());
        assertEquals("Airtel Percent 2.50", plan(row(list, 0)));
        assertEquals("POSTPAID AIRTEL Flat 5.00", plan(row(list, 3)));
        // The Airtel row's holder, bound again to BSNL (whose logo is not listed), no longer shows Airtel's logo.
        RecyclerView.ViewHolder airtel = list.getChildViewHolder(row(list, 0));
        ImageView logo = airtel.itemView.findViewById(R.id.oprt_img);
        assertEquals(R.drawable.airtel_topup, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Rebinds the Airtel row's holder to position 5 without a layout, so the same views now
        // show BSNL.
        list.getAdapter().onBindViewHolder(airtel, 5);
        assertEquals("BSNL Percent 3.00", plan(airtel.itemView));
        assertEquals(R.drawable.ic_signal, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filtersWithNothingToShowAndUnknownIdsAreSaidSo() {
        MainActivityXpress home = agent();
        Activity_Money_Report transfers = report(home, R.id.lay_mt_report, Activity_Money_Report.class);
        type(transfers, R.id.txt_date, "2020-01-01");
        type(transfers, R.id.txt_date2, "2020-01-31");
        // A month with no transfers; said clears old alerts first, so this message is the new one.
        assertEquals("No Data Available...", said(transfers, R.id.btn_submit));
        type(transfers, R.id.txt_txnid, "XT0");
        // An id matching no transaction gets its own message rather than the no-data one.
        assertEquals("No transaction XT0 found", said(transfers, R.id.btn_submit));
        assertEquals("No Data Available...", said(statement(home, 1), R.id.btn_submit)); // ARCHIVE: today's lines are LIVE

        // A master distributor login, whose commission plan is expected to be empty.
        MainActivityXpress dealer = xpress(UserFlow.logIn("MD3001", "master@123"));
        click(dealer, R.id.lay_money);
        open(Activity_Xpress_Commission.class, waitForNext(dealer));
        assertEquals("No Data Available...", waitForAlert());
    }

    // ---- the user's steps ----

    private static String fresh() {
        // Ten digits starting with 9, the same way as ReportsTest draws them, from a new Random
        // each time.
        return "9" + (100000000 + new Random().nextInt(900000000));
    }

    /** Opens the Xpress portal from the home screen that the intent names, once its answers are in. */
    private static MainActivityXpress xpress(Intent main) {
        // The Agent's home is MainActivity; any other user's intent is opened as MainActivity2.
        boolean agent = main.getComponent().getClassName().equals(MainActivity.class.getName());
        Activity home = agent ? open(MainActivity.class, main) : open(MainActivity2.class, main);
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_xpress, 0);
        MainActivityXpress xpress = open(MainActivityXpress.class, waitForNext(home));
        RecyclerView recent = xpress.findViewById(R.id.rvReportHome);
        // Waits for the wallet balance, and for the Agent also for the recent list or the alert
        // shown in its place.
        waitUntil(() -> !text(xpress, R.id.txt_xpress_balance).isEmpty() && (!agent || recent.getAdapter() != null || alert() != null));
        // Drops that alert so it is not taken for a later step's answer.
        closeAlerts();
        return xpress;
    }

    /** The Agent's Xpress portal, after the recharge and the bill of PREPAID and POSTPAID (made on the first call). */
    private static MainActivityXpress agent() {
        // Pays only on the first call; both payments come from one login.
        if (!paid) {
            MainActivityXpress home = xpress(UserFlow.logIn("RT1001", "agent@123"));
            click(home, R.id.lay_mobile);
            Xpress_Mobile_Item item = open(Xpress_Mobile_Item.class, waitForNext(home));
            // The tile of the same id on the next screen leads to the recharge form.
            click(item, R.id.lay_mobile);
            pay(open(Acivity_Xpress_Mobile_Recharge.class, waitForNext(item)), 3, PREPAID, "10"); // Airtel
            click(home, R.id.lay_utility);
            Activity_Utility_Main menu = open(Activity_Utility_Main.class, waitForNext(home));
            // The first utility item leads to the postpaid bill form.
            row((RecyclerView) menu.findViewById(R.id.rvMenu), 0).performClick();
            pay(open(Activity_Xpress_Postpaid_Recharge.class, waitForNext(menu)), 1, POSTPAID, "30"); // POSTPAID AIRTEL
            paid = true;
        }
        // Every call ends with a fresh login, so callers always get a new session's portal.
        return xpress(UserFlow.logIn("RT1001", "agent@123"));
    }

    private static void pay(Activity screen, int operator, String number, String amount) {
        // The operator position differs per form: 3 picks Airtel on the recharge form, 1 the
        // postpaid operator on the bill form.
        select(screen, R.id.simpleSpinner, operator);
        type(screen, R.id.txt_number, number);
        type(screen, R.id.txt_amount, amount);
        click(screen, R.id.btn_submit);
        confirm(alert());
        // The message repeats the amount with two decimals, e.g. "10" as " of Rs 10.00 for ".
        assertTrue(waitForAlert().contains(" of Rs " + amount + ".00 for " + number + " is successful"));
        // Dismissed so later alert waits do not find it.
        alert().dismiss();
    }

    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // The condition holds at once, so this only idles the main looper, running whatever the
        // selection left queued on it.
        waitUntil(() -> true);
    }

    /** Pays the amount to the seeded sender's receiver by IMPS up to the code's answer. */
    private static Activity_Money_otp transfer(MainActivityXpress home, String amount) throws Exception {
        click(home, R.id.lay_money);
        Activity_Money_Sender senders = open(Activity_Money_Sender.class, waitForNext(home));
        type(senders, R.id.txt_number, SENDER);
        click(senders, R.id.btn_go);
        // The sender's details show once the portal has found the number.
        waitUntil(() -> senders.findViewById(R.id.lay_data).getVisibility() == View.VISIBLE);
        click(senders, R.id.btn_submit2);
        Activity_Money_Receiver receivers = open(Activity_Money_Receiver.class, waitForNext(senders));
        // Pays the first receiver listed by IMPS.
        row((RecyclerView) receivers.findViewById(R.id.rvmoneyreceiver), 0).findViewById(R.id.btn_imps).performClick();
        Activity_Money_Payment payment = open(Activity_Money_Payment.class, waitForNext(receivers));
        type(payment, R.id.txt_Amount, amount);
        click(payment, R.id.btn_pay);
        // Accepting the payment confirmation leads to the one-time code screen.
        confirm(alert());
        Activity_Money_otp otp = open(Activity_Money_otp.class, waitForNext(payment));
        // The code is the newest one the portal's replacement logged for the sender.
        type(otp, R.id.txt_otp, UserFlow.otpSentTo(SENDER));
        // The transfer's answer is left on screen as an alert for the caller to read.
        click(otp, R.id.btn_submit);
        return otp;
    }

    /** Picks a report from the Xpress portal drawer's Reports page. */
    private static <T extends Activity> T report(MainActivityXpress home, int tile, Class<T> type) {
        ((NavigationView) home.findViewById(R.id.shitstuffxpress)).getMenu().performIdentifierAction(R.id.nav_item_report, 0);
        // Idles the main looper once so the Reports page is shown before its tile is clicked.
        waitUntil(() -> true);
        click(home, tile);
        return open(type, waitForNext(home));
    }

    /** The Xpress statement of today, LIVE (0) or ARCHIVE (1), searched if LIVE. */
    private static Activity_Xpress_Account_Report statement(MainActivityXpress home, int db) {
        Activity_Xpress_Account_Report statement = report(home, R.id.lay_acc_statement, Activity_Xpress_Account_Report.class);
        // Chooses the database before the dates are typed; 0 is LIVE and 1 is ARCHIVE.
        select(statement, R.id.simpleSpinner2, db);
        type(statement, R.id.txt_date, TODAY);
        type(statement, R.id.txt_date2, TODAY);
        // ARCHIVE is left unsubmitted, so the caller can submit it and read the alert.
        if (db == 0) {
            click(statement, R.id.btn_submit);
        }
        return statement;
    }

    /** Clicks and gives the alert that follows, closing it. */
    private static String said(Activity screen, int view) {
        // Clears leftover dialogs first, so waitForAlert returns only the alert this click brings.
        closeAlerts();
        click(screen, view);
        String message = waitForAlert();
        alert().dismiss();
        return message;
    }

    private static void closeAlerts() {
        // Unlike UserFlow.closeAlerts, this does not idle the main looper afterwards.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    private static String shown(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    private static String plan(View row) {
        // Joins operator, type and rate, trimming only the type: e.g. "Airtel Percent 2.50".
        return shown(row, R.id.txt_operator) + " " + shown(row, R.id.txt_comm_type).trim() + " " + shown(row, R.id.txt_comm);
    }

    /** The amount after the rupee sign, as "Balance : ₹ 2960.00" shows it. */
    private static BigDecimal amount(View row, int view) {
        String shown = shown(row, view);
        // Parses what follows the first '₹', trimmed: "Balance : ₹ 2960.00" gives 2960.00. Text
        // without the sign is parsed whole and fails.
        return new BigDecimal(shown.substring(shown.indexOf('₹') + 1).trim());
    }
}
