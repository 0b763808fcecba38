/*
 * Robolectric tests for the distributor screens, logged in as DT2001 through home(), which waits
 * for the balances and retailer list. They drive the home tiles, toolbar and drawer into fund
 * transfers and payment requests, retailer creation and the wallet load. Each check reads alerts
 * or toasts through UserFlow. Retailer creation is checked against the SMS line in the file named
 * by the portal.log property. The wallet load swaps the static PaytmPGService.answer for a paid
 * answer and restores the unpaid one afterwards. Rows are read as text: texts joins a row's
 * TextViews with spaces, rows gives one line per row, and row finds a row by substring.
 */
package com.selbeza;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmPGService;
import com.selbeza.paytm.ActivityLoadWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.open;
import static com.selbeza.UserFlow.text;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitForNext;
import static com.selbeza.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistributorTest {

    // ---- jobs ----

    @Test
    public void homeShowsBalancesAlertAndRetailersAndFilters() {
        MainActivity2 home = home();
        // Both balances show "₹ " and a figure with exactly two decimals.
        assertTrue(text(home, R.id.txt_main_balance).matches("₹ \\d+\\.\\d\\d"));
        assertTrue(text(home, R.id.txt_DMT_balance).matches("₹ \\d+\\.\\d\\d"));
        // The alert text arrives later than the balances, so the test polls.
        waitUntil(() -> text(home, R.id.alert_text).startsWith("Dear partners, fund transfers"));
        assertTrue(rows(home, R.id.rvRetailerList).contains("RT1001"));

        // The one search box narrows the list both by a text query and by a mobile number. Each
        // query must keep exactly one of the two retailers.
        type(home, R.id.txt_number, "mobile po");
        String rows = rows(home, R.id.rvRetailerList);
        assertTrue(rows.contains("RT1002") && !rows.contains("RT1001"));
        type(home, R.id.txt_number, "9876500001");
        rows = rows(home, R.id.rvRetailerList);
        assertTrue(rows.contains("RT1001") && !rows.contains("RT1002"));
        row(home, R.id.rvRetailerList, "RT1001").performClick();
        Activity_Fund_Transfer transfer = open(Activity_Fund_Transfer.class, shadowOf(home).getNextStartedActivity());
        // The retailer id lands in the first field of the transfer screen.
        assertEquals("RT1001", text(transfer, R.id.txt_oldpass));

        // The toolbar items are checked only by the screen each one starts.
        shadowOf(home).clickMenuItem(R.id.action_notification);
        assertEquals(Activity_Notification.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_code);
        assertEquals(Activity_QR_code.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fundTransferFromBothWalletsReachesTheRetailer() {
        MainActivity2 home = home();
        BigDecimal main = money(text(home, R.id.txt_main_balance)), dmt = money(text(home, R.id.txt_DMT_balance));
        // RT1002's balance is read from its row before anything is sent.
        BigDecimal retailer = money(((TextView) row(home, R.id.rvRetailerList, "RT1002").findViewById(R.id.txt_main_balance)).getText());
        row(home, R.id.rvRetailerList, "RT1002").performClick();
        Activity_Fund_Transfer transfer = open(Activity_Fund_Transfer.class, shadowOf(home).getNextStartedActivity());
        assertTrue(transfer("RT1002", "150", R.id.rb_master, transfer).startsWith("Rs 150.00 transferred to RT1002 (Mobile Point)"));
        assertTrue(transfer("RT1002", "40", R.id.rb_dmt, transfer).startsWith("Rs 40.00 transferred to RT1002"));

        // Refresh reloads the balances. The polls expect the main balance down by 150 and the DMT
        // balance down by 40.
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> money(text(home, R.id.txt_main_balance)).equals(main.subtract(new BigDecimal(150))));
        waitUntil(() -> money(text(home, R.id.txt_DMT_balance)).equals(dmt.subtract(new BigDecimal(40))));

        // The retailer logs in to see its own xpress balance.
        Activity agent = open(MainActivity.class, UserFlow.logIn("RT1002", "agent@456"));
        ((NavigationView) agent.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_xpress, 0);
        Activity xpress = open(MainActivityXpress.class, waitForNext(agent));
        // Only the 150 sent from the main wallet is added here. For example, 1200 becomes
        // "1350.00".
        waitUntil(() -> text(xpress, R.id.txt_xpress_balance2).equals(retailer.add(new BigDecimal(150)).setScale(2).toPlainString()));
    }

    @Test
    public void paymentRequestsOfBothKindsShowInThePaymentReport() {
        MainActivity2 home = home();
        // nanoTime makes each reference new, so repeated runs avoid the duplicate-reference
        // refusal tested below.
        String ref = "NEFT" + System.nanoTime(), upi = "UPI" + System.nanoTime();
        click(home, R.id.lay_dth);
        Activity_Payment_Request request = open(Activity_Payment_Request.class, shadowOf(home).getNextStartedActivity());
        ((Spinner) request.findViewById(R.id.simpleSpinner)).setSelection(9);
        type(request, R.id.txt_ref_no, ref);
        type(request, R.id.txt_amount, "2500");
        type(request, R.id.txt_remark, "deposit at branch");
        click(request, R.id.rb_dmt);
        click(request, R.id.btn_submit);
        confirm(alert());
        assertEquals("Payment request of Rs 2500.00 (SBI NEFT/RTGS, ref " + ref + ") has been sent", waitForAlert());
        confirm(alert());

        qrRequest(home, upi, "700");
        assertEquals("Payment request of Rs 700.00 (UPI, ref " + upi + ") has been sent", waitForAlert());

        String rows = rows(paymentReport(home), R.id.rvPaymentreport);
        // texts joins a row's labels with single spaces, which gives these expected lines.
        assertTrue(rows.contains("SBI NEFT/RTGS ₹ 2500.00 Pending Ref No : " + ref + " deposit at branch"));
        assertTrue(rows.contains("UPI ₹ 700.00 Pending Ref No : " + upi));
    }

    @Test
    public void createdRetailerLogsInAndShowsInTheList() throws Exception {
        // The id is "RT" and up to eight digits. The mobile is "7" and nine zero-padded digits, so
        // nanoTime % 10^9 = 5 gives "7000000005".
        String id = "RT" + System.nanoTime() % 100000000, mobile = String.format("7%09d", System.nanoTime() % 1000000000L);
        assertEquals("Agent " + id + " created. The login details have been sent to " + mobile, createRetailer(home(), id, mobile));
        // The SMS line in the log carries the generated password. Logging in with it must lead to
        // the agent home.
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("portal.log"))), StandardCharsets.UTF_8);
        Matcher sms = Pattern.compile("SMS to " + mobile + ": user id " + id + ", password (\\S+)").matcher(log);
        assertTrue(sms.find());
        assertEquals(MainActivity.class.getName(), UserFlow.logIn(id, sms.group(1)).getComponent().getClassName());
        assertTrue(rows(home(), R.id.rvRetailerList).contains(id));
    }

    @Test
    public void masterDealerTileAddsDistributor() {
        // The same home screen under a master dealer labels the tile for adding distributors.
        MainActivity2 home = open(MainActivity2.class, UserFlow.logIn("MD3001", "master@123"));
        assertEquals("ADD DISTRIBUTOR", text(home, R.id.text_datacard));
    }

    @Test
    public void loadWalletUnpaidLeavesBalanceAndPaidCreditsOnce() {
        MainActivity2 home = home();
        BigDecimal before = money(text(home, R.id.txt_main_balance));
        click(home, R.id.lay_loadwallet);
        ActivityLoadWallet load = open(ActivityLoadWallet.class, shadowOf(home).getNextStartedActivity());
        // The default answer is unpaid, and the wallet is not loaded.
        assertEquals("Payment not completed: User has not completed transaction. Your wallet was not loaded.", pay(load, "500"));

        // answer is static and shared by every test. finally puts the unpaid answer back even when
        // an assert fails.
        try {
            // A checksum of the test's own must be refused.
            PaytmPGService.answer = paid("forged");
            assertEquals("Unknown order or checksum mismatch", pay(load, "500"));
            PaytmPGService.answer = paid(null);
            assertTrue(pay(load, "500").startsWith("Rs 500.00 added to your wallet."));
        } finally {
            PaytmPGService.answer = PaytmPGService.NOT_COMPLETED;
        }
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        // Only the last of the three attempts credits, so the balance rises by exactly 500.
        waitUntil(() -> money(text(home, R.id.txt_main_balance)).equals(before.add(new BigDecimal(500))));
    }

    @Test
    public void notificationsAreTheUsersOwn() {
        MainActivity2 home = home();
        shadowOf(home).clickMenuItem(R.id.action_notification);
        Activity_Notification notes = open(Activity_Notification.class, shadowOf(home).getNextStartedActivity());
        String rows = rows(notes, R.id.rvNotification);
        assertTrue(rows.contains("New commission slab") && rows.contains("Service window"));
        // "KYC reminder" is a notice that must not appear for this user.
        assertFalse(rows.contains("KYC reminder"));
    }

    // ---- refusals ----

    @Test
    public void transferAboveBalanceOrToAnotherUsersRetailerIsRefused() {
        MainActivity2 home = home();
        click(home, R.id.lay_mobile);
        Activity_Fund_Transfer transfer = open(Activity_Fund_Transfer.class, shadowOf(home).getNextStartedActivity());
        assertEquals("Insufficient balance", transfer("RT1001", "99999999", R.id.rb_master, transfer));
        // 5000000000 is also beyond the int range.
        assertEquals("Insufficient balance", transfer("RT1001", "5000000000", R.id.rb_master, transfer));
        // Any user who is not this distributor's retailer is refused, even for a small amount.
        assertEquals("MD3001 is not your retailer", transfer("MD3001", "10", R.id.rb_dmt, transfer));
    }

    @Test
    public void takenMobileAndRepeatedReferenceAreRefused() {
        MainActivity2 home = home();
        // 9876500001 is RT1001's registered number, as the agent tests show.
        assertEquals("Mobile number 9876500001 is already registered", createRetailer(home, "RT" + System.nanoTime() % 100000000, "9876500001"));
        String upi = "UPI" + System.nanoTime();
        // The first request with this reference goes through and its alert is dismissed. The
        // second with the same reference is refused by a toast.
        qrRequest(home, upi, "100");
        waitForAlert();
        confirm(alert());
        qrRequest(home, upi, "100");
        // Polls until a toast naming this reference shows, so an earlier toast cannot satisfy the
        // check.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(upi));
        assertEquals("A payment request with reference " + upi + " was already filed", ShadowToast.getTextOfLatestToast());
    }

    // ---- steps ----

    /** Logs the distributor in and waits for the home's balances and retailers. */
    static MainActivity2 home() {
        MainActivity2 home = open(MainActivity2.class, UserFlow.logIn("DT2001", "dist@123"));
        // An empty DMT balance or a missing adapter means the home screen has not finished
        // loading.
        waitUntil(() -> !text(home, R.id.txt_DMT_balance).isEmpty() && ((RecyclerView) home.findViewById(R.id.rvRetailerList)).getAdapter() != null);
        return home;
    }

    /**
     * Types the retailer id and amount into the two fields, picks the wallet's radio button and
     * confirms the submit dialog. Then it reads the result and dismisses it, so the same screen
     * can be reused.
     */
    static String transfer(String to, String amount, int wallet, Activity_Fund_Transfer screen) {
        type(screen, R.id.txt_oldpass, to);
        type(screen, R.id.txt_newpass, amount);
        click(screen, wallet);
        click(screen, R.id.btn_submit);
        confirm(alert());
        String message = waitForAlert();
        confirm(alert());
        return message;
    }

    /**
     * The resulting alert or toast is left for the caller to check.
     */
    static void qrRequest(MainActivity2 home, String ref, String amount) {
        shadowOf(home).clickMenuItem(R.id.action_code);
        Activity_QR_code qr = open(Activity_QR_code.class, shadowOf(home).getNextStartedActivity());
        type(qr, R.id.etNumber, ref);
        type(qr, R.id.etAmount, amount);
        click(qr, R.id.btnSubmit);
    }

    /**
     * Reaches the payment report through the xpress screen's utility tile and waits for its
     * adapter.
     */
    static Activity paymentReport(MainActivity2 home) {
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_xpress, 0);
        MainActivityXpress xpress = open(MainActivityXpress.class, waitForNext(home));
        click(xpress, R.id.lay_utility);
        Activity report = open(Activity_Payment_Report.class, waitForNext(xpress));
        waitUntil(() -> ((RecyclerView) report.findViewById(R.id.rvPaymentreport)).getAdapter() != null);
        return report;
    }

    static String createRetailer(MainActivity2 home, String id, String mobile) {
        click(home, R.id.lay_datacard);
        Activity_Create_Retailer create = open(Activity_Create_Retailer.class, shadowOf(home).getNextStartedActivity());
        type(create, R.id.txt_userid, id);
        type(create, R.id.txt_businessname, "New Mobile Shop");
        type(create, R.id.txt_email, "shop@mail.example");
        type(create, R.id.txt_mobile, mobile);
        type(create, R.id.txt_address, "7 Bazaar Road");
        click(create, R.id.rb_agent);
        click(create, R.id.btn_submit);
        // The first confirm accepts the submit dialog; the second dismisses the result after it is
        // read.
        confirm(alert());
        String message = waitForAlert();
        confirm(alert());
        return message;
    }

    /**
     * Returns the alert that follows the pay button and dismisses it.
     */
    static String pay(ActivityLoadWallet screen, String amount) {
        type(screen, R.id.edit_amount, amount);
        click(screen, R.id.btn_pay);
        String message = waitForAlert();
        confirm(alert());
        return message;
    }

    /** The payment page's answer that the customer paid; with a checksum of the test's own if given. */
    static PaytmPGService.Answer paid(final String checksum) {
        return new PaytmPGService.Answer() {
            @Override
            public Bundle respond(Map<String, String> order) {
                // Starts from the fields the unpaid answer gives for this order and overwrites
                // only the status fields. The checksum is overwritten only when one is passed.
                Bundle response = PaytmPGService.NOT_COMPLETED.respond(order);
                response.putString("STATUS", "TXN_SUCCESS");
                response.putString("RESPCODE", "01");
                response.putString("RESPMSG", "Txn Success");
                // A new transaction id on each answer.
                response.putString("TXNID", "PTM" + System.nanoTime());
                if (checksum != null) {
                    response.putString("CHECKSUMHASH", checksum);
                }
                return response;
            }
        };
    }

    /**
     * Takes CharSequence, so TextView.getText() can be passed directly. "₹ 988.00" becomes 988.00.
     */
    static BigDecimal money(CharSequence shown) {
        return new BigDecimal(shown.toString().replace("₹", "").trim());
    }

    /** The texts of a list's rows as the user reads them, one row a line. */
    static String rows(Activity screen, int list) {
        StringBuilder rows = new StringBuilder();
        for (View row : UserFlow.rows((RecyclerView) screen.findViewById(list))) {
            rows.append(texts(row).trim()).append('\n');
        }
        return rows.toString();
    }

    /**
     * Unlike the waiting lookup in the transfer tests, this one scans once and matches a substring
     * of the joined row text. It fails at once if nothing matches.
     */
    static View row(Activity screen, int list, String containing) {
        for (View row : UserFlow.rows((RecyclerView) screen.findViewById(list))) {
            if (texts(row).contains(containing)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + containing);
    }

    /**
     * Depth first, each TextView, Buttons included, contributes its text and a space, and other
     * views contribute nothing. For example, "RT1001" and "₹ 50.00" give "RT1001 ₹ 50.00 ".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
