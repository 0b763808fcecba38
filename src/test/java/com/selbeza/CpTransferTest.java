/*
 * Robolectric tests that walk the money-transfer screens as agent RT1001 would, from the drawer's
 * transfer entry to sender lookup. They cover registration with a code read through otpSentTo,
 * receivers and payments, and the failed-transfer report with re-initiation. Each step opens the
 * next screen from the intent the previous one started (waitForNext), so helpers chain:
 * senderScreen, lookUp, receivers, pay. Mobile numbers for new senders come from freshMobile,
 * while SENDER has fixed receivers. List rows are found by exact text through row and shows, which
 * keep polling until a row appears.
 */
package com.selbeza;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.open;
import static com.selbeza.UserFlow.otpSentTo;
import static com.selbeza.UserFlow.rows;
import static com.selbeza.UserFlow.text;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitForNext;
import static com.selbeza.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpTransferTest {

    static final String SENDER = "9812300001"; // seeded, with receivers Mohan Lal (closed account) and Sunita Devi

    @Test
    public void unknownSenderRegistersWithTheCode() throws Exception {
        String mobile = freshMobile();
        CP_MT_Sender_Detail screen = register(mobile);
        assertEquals(mobile, text(screen, R.id.txtMobile));
        assertEquals("25000.00", text(screen, R.id.txtLimit));
    }

    @Test
    public void wrongOrOldCodeIsRefusedAndResendIssuesANewOne() throws Exception {
        String mobile = freshMobile();
        CP_MT_VerifyOTP otp = registrationForm(mobile);
        // A made-up code is refused. The code first sent is then kept to show that a resend makes
        // it invalid.
        assertEquals("Invalid OTP", enterCode(otp, "000000"));
        String first = otpSentTo(mobile);
        click(otp, R.id.resend_otp);
        // Polls until the portal reports a code different from the first.
        waitUntil(newCode(mobile, first));
        assertEquals("Invalid OTP", enterCode(otp, first));
        assertEquals("Sender " + mobile + " registered successfully", enterCode(otp, otpSentTo(mobile)));
    }

    @Test
    public void knownSenderLeadsToReceiversWithTheirActionsAndToTheReport() {
        CP_MT_Sender_Detail screen = lookUp(senderScreen(home()), SENDER);
        assertEquals(SENDER, text(screen, R.id.txtMobile));
        CP_MT_Receiver_List list = receivers(screen);
        // Sunita Devi's row offers no validate button. Mohan Lal's does, and validating him
        // reports the bank's refusal with account and IFSC.
        assertEquals(View.GONE, row(list, R.id.rvmoneyreceiver, "Sunita Devi").findViewById(R.id.btn_validate).getVisibility());
        View closed = row(list, R.id.rvmoneyreceiver, "Mohan Lal");
        assertEquals("A/C : 10293847560011", ((TextView) closed.findViewById(R.id.txt_account)).getText().toString());
        closed.findViewById(R.id.btn_validate).performClick();
        assertEquals("The bank could not verify account 10293847560011 (ICIC0000001)", waitForAlert());
        click(screen, R.id.btn_report);
        // The report intent is only inspected: it must target the reinitiate report and carry the
        // sender's mobile as "arg".
        Intent report = waitForNext(screen);
        assertEquals(CP_MT_Reinitiate_Report.class.getName(), report.getComponent().getClassName());
        assertEquals(SENDER, report.getStringExtra("arg"));
    }

    @Test
    public void receiverIsAddedOnlyWithTheRightCodeAndValidatesToTheHolderName() throws Exception {
        String mobile = freshMobile();
        CP_MT_Sender_Detail screen = register(mobile);
        click(screen, R.id.btn_submit2);
        CP_MT_Receiver_List empty = open(CP_MT_Receiver_List.class, waitForNext(screen));
        // With no receivers yet, the empty list starts the add-receiver screen by itself.
        CP_MT_Add_Receiver add = open(CP_MT_Add_Receiver.class, waitForNext(empty)); // no receivers yet
        type(add, R.id.txt_first_name, "Anil");
        type(add, R.id.txt_mobile, "9812399999");
        type(add, R.id.txt_account, "50100012345678");
        type(add, R.id.txt_ifsc, "HDFC0000241");
        click(add, R.id.btn_submit);
        // The first IFSC raises an alert. Cancelling rather than confirming keeps the form open
        // for the corrected code.
        alert().cancel(); // back to the form to correct the code
        type(add, R.id.txt_ifsc, "HDFC0000240");
        click(add, R.id.btn_submit);
        // The confirmation dialog ends with the IFSC the receiver will be saved with.
        assertTrue(UserFlow.message(alert()).endsWith("IFSC code : HDFC0000240"));
        confirm(alert());
        // The receiver's code goes to the sender's mobile, not to the receiver's 9812399999, so
        // otpSentTo(mobile) reads it below.
        assertEquals("OTP sent to " + mobile, waitForAlert());
        confirm(alert());
        CP_MT_ReceiverVerifyOTP otp = open(CP_MT_ReceiverVerifyOTP.class, waitForNext(add));
        assertEquals("Invalid OTP", enterCode(otp, "000000"));
        assertEquals("Receiver Anil added successfully", enterCode(otp, otpSentTo(mobile)));
        confirm(alert());
        final CP_MT_Receiver_List list = open(CP_MT_Receiver_List.class, waitForNext(otp));
        row(list, R.id.rvmoneyreceiver, "Anil").findViewById(R.id.btn_validate).performClick();
        assertEquals("Account 50100012345678 verified: account holder Anil Sharma", waitForAlert());
        confirm(alert());
        // The validate button hides only once the verification has been processed, so the test
        // polls for it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, R.id.rvmoneyreceiver, "Anil").findViewById(R.id.btn_validate).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void paymentDebitsTheXpressWalletAndReturnsHome() {
        CP_MT_Sender_Detail screen = lookUp(senderScreen(home()), SENDER);
        // These fields hold plain decimals with no rupee sign.
        BigDecimal balance = new BigDecimal(text(screen, R.id.txtBalance));
        BigDecimal limit = new BigDecimal(text(screen, R.id.txtLimit));
        CP_MT_Payment payment = pay(receivers(screen), "Sunita Devi", R.id.btn_imps, "150");
        assertTrue(waitForAlert().matches("Transfer CP\\d+ of 150.00 to Sunita Devi successful, bank reference IMPS\\d+"));
        confirm(alert());
        Intent home = waitForNext(payment);
        screen = lookUp(senderScreen(open(MainActivity.class, home)), SENDER);
        // BigDecimal equality depends on scale. "5000.00" minus "150" is 4850.00 with scale 2, the
        // same scale as the shown text.
        assertEquals(balance.subtract(new BigDecimal("150")), new BigDecimal(text(screen, R.id.txtBalance)));
        assertEquals(limit.subtract(new BigDecimal("150")), new BigDecimal(text(screen, R.id.txtLimit)));
    }

    @Test
    public void paymentAboveTheBalanceOrTheSendersLimitIsRefused() {
        CP_MT_Sender_Detail screen = lookUp(senderScreen(home()), SENDER);
        String balance = text(screen, R.id.txtBalance);
        // 24000 is above the wallet balance. 30000 is also above the 25000.00 limit a sender
        // starts with, and gets the limit message.
        CP_MT_Payment payment = pay(receivers(screen), "Sunita Devi", R.id.btn_neft, "24000");
        assertEquals("Insufficient balance", waitForAlert());
        confirm(alert());
        type(payment, R.id.txt_Amount, "30000");
        click(payment, R.id.btn_pay);
        // The pay button raises its confirmation dialog again before the refusal.
        confirm(alert());
        assertTrue(waitForAlert().startsWith("The sender's remaining limit this month is "));
        screen = lookUp(senderScreen(home()), SENDER);
        // Neither refusal changed the wallet balance.
        assertEquals(balance, text(screen, R.id.txtBalance));
    }

    @Test
    public void failedTransferIsReinitiatedToTheChosenReceiver() {
        CP_MT_Sender_Detail screen = lookUp(senderScreen(home()), SENDER);
        // This successful transfer also puts a SUCCESS row in the report, which the rebinding step
        // at the end needs.
        CP_MT_Payment payment = pay(receivers(screen), "Sunita Devi", R.id.btn_imps, "110");
        waitForAlert();
        confirm(alert());
        screen = lookUp(senderScreen(open(MainActivity.class, waitForNext(payment))), SENDER);
        payment = pay(receivers(screen), "Mohan Lal", R.id.btn_neft, "120");
        assertTrue(waitForAlert().contains("FAILED: the bank rejected account 10293847560011 (account closed)"));
        confirm(alert());
        screen = lookUp(senderScreen(open(MainActivity.class, waitForNext(payment))), SENDER);
        String balance = text(screen, R.id.txtBalance);
        click(screen, R.id.btn_report);
        CP_MT_Reinitiate_Report report = open(CP_MT_Reinitiate_Report.class, waitForNext(screen));
        // The failed transfer's row shows its amount with the rupee sign and offers the
        // re-initiate action.
        View failed = row(report, R.id.rvMoneyreport, "FAILED");
        assertEquals("\u20b9 120.00", ((TextView) failed.findViewById(R.id.txt_amount)).getText().toString());
        failed.findViewById(R.id.txt_pay).performClick();
        CP_MT_Reinitiate_Receiver_List choose = open(CP_MT_Reinitiate_Receiver_List.class, waitForNext(report));
        row(choose, R.id.rvmoneyreceiver, "Sunita Devi").findViewById(R.id.btn_neft).performClick();
        assertTrue(waitForAlert().matches("Transfer CP\\d+ re-initiated to Sunita Devi \\(30211876543210\\): successful, bank reference NEFT\\d+"));
        confirm(alert());
        screen = lookUp(open(CP_MT_Sender_Detail.class, waitForNext(choose)), SENDER);
        assertEquals(balance, text(screen, R.id.txtBalance)); // the held amount was not debited again
        // the failed transfer's row, reused for a successful one as the list scrolls, offers no re-initiate
        RecyclerView list = report.findViewById(R.id.rvMoneyreport);
        // Binds the failed row's holder to the position of a SUCCESS row, which is what recycling
        // does while scrolling, without having to scroll.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(failed), list.getChildAdapterPosition(row(report, R.id.rvMoneyreport, "SUCCESS")));
        assertEquals(View.GONE, failed.findViewById(R.id.txt_pay).getVisibility());
    }

    @Test
    public void transferShowsInTheReportWithItsDetail() {
        CP_MT_Sender_Detail screen = lookUp(senderScreen(home()), SENDER);
        // The amount 131 is picked so its "₹ 131.00" row identifies this transfer in the report.
        CP_MT_Payment payment = pay(receivers(screen), "Sunita Devi", R.id.btn_imps, "131");
        waitForAlert();
        confirm(alert());
        MainActivity main = open(MainActivity.class, waitForNext(payment));
        MainActivityXpress xpress = open(MainActivityXpress.class, drawer(main, R.id.navigationView, R.id.nav_xpress));
        // The report item opens the drawer's report section. Its started intent is not used; the
        // report tile is clicked next.
        drawer(xpress, R.id.shitstuffxpress, R.id.nav_item_report);
        click(xpress, R.id.lay_mt_report);
        Activity_Money_Report moneyReport = open(Activity_Money_Report.class, waitForNext(xpress));
        // Today's date in the default time zone is used for both ends of the range.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        type(moneyReport, R.id.txt_date, today);
        type(moneyReport, R.id.txt_date2, today);
        click(moneyReport, R.id.btn_submit);
        row(moneyReport, R.id.rvMoneyreport, "\u20b9 131.00").performClick();
        CP_MT_Inner_Detail detail = open(CP_MT_Inner_Detail.class, waitForNext(moneyReport));
        assertEquals(SENDER, text(detail, R.id.txt_reg_number));
        // This field shows Sunita Devi's account number, the same one the re-initiation message
        // names.
        assertEquals("30211876543210", text(detail, R.id.txt_tras_id));
        View attempt = row(detail, R.id.rvInneritem, "SUCCESS");
        assertEquals("131.00", ((TextView) attempt.findViewById(R.id.txt_amount)).getText().toString());
        assertTrue(((TextView) attempt.findViewById(R.id.txt_refrence)).getText().toString().startsWith("IMPS"));
    }

    // ---- the screens as the user goes through them ----

    static MainActivity home() {
        // Logs in as agent RT1001 and opens the home screen.
        return open(MainActivity.class, UserFlow.logIn("RT1001", "agent@123"));
    }

    /** Picks a drawer entry and gives the screen it starts, if any. */
    static Intent drawer(Activity screen, int navigation, int item) {
        ((NavigationView) screen.findViewById(navigation)).getMenu().performIdentifierAction(item, 0);
        // Lets the posted navigation run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static CP_MT_Sender_Detail senderScreen(MainActivity main) {
        return open(CP_MT_Sender_Detail.class, drawer(main, R.id.navigationView, R.id.nav_cp_money_transfer));
    }

    /**
     * The details layout becomes visible only after the lookup answer arrives. The same screen is
     * returned so calls can chain.
     */
    static CP_MT_Sender_Detail lookUp(final CP_MT_Sender_Detail screen, String mobile) {
        type(screen, R.id.txt_number, mobile);
        click(screen, R.id.btn_go);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.lay_data).getVisibility() == View.VISIBLE;
            }
        });
        return screen;
    }

    /**
     * An unknown mobile leads to the add-sender screen with that mobile already filled. Submitting
     * confirms a dialog and opens the code screen.
     */
    static CP_MT_VerifyOTP registrationForm(String mobile) {
        CP_MT_Sender_Detail screen = senderScreen(home());
        type(screen, R.id.txt_number, mobile);
        click(screen, R.id.btn_go);
        CP_MT_Add_Sender add = open(CP_MT_Add_Sender.class, waitForNext(screen));
        assertEquals(mobile, text(add, R.id.txt_mobile));
        type(add, R.id.txt_first_name, "Rekha");
        type(add, R.id.txt_surname, "Joshi");
        type(add, R.id.txt_bday, "05-03-1990");
        click(add, R.id.btn_submit);
        confirm(alert());
        return open(CP_MT_VerifyOTP.class, waitForNext(add));
    }

    /** Registers a sender with the code it receives; gives the sender screen that follows, showing it. */
    static CP_MT_Sender_Detail register(String mobile) throws Exception {
        CP_MT_VerifyOTP otp = registrationForm(mobile);
        assertEquals("Sender " + mobile + " registered successfully", enterCode(otp, otpSentTo(mobile)));
        confirm(alert());
        // After confirming the success alert, the sender screen that follows is looked up so it
        // shows the new sender.
        return lookUp(open(CP_MT_Sender_Detail.class, waitForNext(otp)), mobile);
    }

    /** Types a code on an OTP screen and gives the answer the user reads (a refusal is dismissed). */
    static String enterCode(Activity otp, String code) {
        type(otp, R.id.txt_otp, code);
        click(otp, R.id.btn_submit);
        String message = waitForAlert();
        // Other answers stay on screen for the caller to check and confirm.
        if (message.equals("Invalid OTP")) {
            confirm(alert());
        }
        return message;
    }

    static CP_MT_Receiver_List receivers(CP_MT_Sender_Detail screen) {
        click(screen, R.id.btn_submit2);
        return open(CP_MT_Receiver_List.class, waitForNext(screen));
    }

    /**
     * mode is the id of a button in the receiver's row, choosing the transfer mode. The screen
     * must name the receiver. The result alert is left to the caller.
     */
    static CP_MT_Payment pay(CP_MT_Receiver_List list, String receiver, int mode, String amount) {
        row(list, R.id.rvmoneyreceiver, receiver).findViewById(mode).performClick();
        CP_MT_Payment payment = open(CP_MT_Payment.class, waitForNext(list));
        assertEquals(receiver, text(payment, R.id.txtReceiverName));
        type(payment, R.id.txt_Amount, amount);
        click(payment, R.id.btn_pay);
        confirm(alert());
        return payment;
    }

    /** Waits for the list's rows and gives the first that shows the text. */
    static View row(final Activity screen, final int list, final String text) {
        // The one-element array lets the anonymous Callable hand back the row it found.
        final View[] found = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are rescanned on every poll, so a list that is still loading is simply
                // retried.
                for (View row : rows((RecyclerView) screen.findViewById(list))) {
                    if (shows(row, text)) {
                        found[0] = row;
                        return true;
                    }
                }
                return false;
            }
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /**
     * Searches the view and its children depth first, and matches only a TextView whose whole text
     * equals the given text.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A waitUntil condition that turns true once the latest code sent to the mobile differs from
     * old.
     */
    static Callable<Boolean> newCode(final String mobile, final String old) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !otpSentTo(mobile).equals(old);
            }
        };
    }

    static String freshMobile() {
        // "97" and the last eight digits of nanoTime, zero-padded. For example, 123456789012345
        // gives "9789012345".
        return "97" + String.format("%08d", System.nanoTime() % 100000000L);
    }
}
