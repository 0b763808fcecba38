/*
 * Tests Xpress money transfer from the agent's portal home under Robolectric. A sender is searched
 * for or registered, receivers are listed or added, and a payment passes a confirmation and an OTP
 * screen. Each step waits for the activity the app starts next and opens it from that intent, so
 * the helpers chain screen to screen. Fresh random mobiles give new senders with no receivers,
 * while KNOWN_SENDER is already registered with Kiran Verma as its first receiver. said reads and
 * dismisses alerts, and loading reports showing progress dialogs so that reads wait for the
 * portal's answer.
 */
package com.selbeza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Xpress money transfer: find or register a sender, receivers, add a receiver, pay with a code. */
@RunWith(RobolectricTestRunner.class)
public class XpressTransferTest {

    /**
     * No test here confirms a receiver addition under this sender, so its receivers are only read.
     */
    private static final String KNOWN_SENDER = "9812300001";

    @Test
    public void unknownSenderIsRegisteredAndFoundNextTime() {
        String mobile = freshMobile();
        final Activity_Money_Sender senders = senderScreen(xpressHome());
        Intent receivers = register(senders, mobile);
        Activity_Money_Receiver list = open(Activity_Money_Receiver.class, receivers);
        // no receivers yet: the list goes on to adding one
        assertEquals(Activity_Money_Receiver_Add.class.getName(), waitForNext(list).getComponent().getClassName());

        // Searching the just-registered number now finds it and shows the details given at
        // registration.
        search(senders, mobile);
        assertEquals("Neha  Sharma", text(senders, R.id.txtFirstName));
        assertEquals(mobile, text(senders, R.id.txtMobile));
        click(senders, R.id.btn_submit2);
        // The found sender leads to the same receiver list as registration, carrying the same arg
        // extra.
        assertEquals(receivers.getStringExtra("arg"), waitForNext(senders).getStringExtra("arg"));
    }

    @Test
    public void knownSenderShowsReceiversWithImpsAndNeft() {
        Activity_Money_Receiver list = receiversOf(KNOWN_SENDER);
        View row = rows(list).get(0);
        assertEquals("Kiran Verma", rowText(row, R.id.txt_name));
        assertEquals("A/C : 50100234567891", rowText(row, R.id.txt_account));
        assertEquals("IFSC : HDFC0000240", rowText(row, R.id.txt_ifsc));
        assertEquals("HDFC BANK", rowText(row, R.id.txt_bank));

        // NEFT and IMPS both start a payment screen and differ in the mode extra.
        row.findViewById(R.id.btn_neft).performClick();
        Intent neft = shadowOf(list).getNextStartedActivity();
        assertEquals("NEFT", neft.getStringExtra("mode"));
        // The payment screen shows the bare account and IFSC, without the A/C and IFSC labels of
        // the list row.
        Activity_Money_Payment payment = open(Activity_Money_Payment.class, neft);
        assertEquals("Kiran Verma", text(payment, R.id.txtReceiverName));
        assertEquals("50100234567891", text(payment, R.id.txtAccount));
        assertEquals("HDFC0000240", text(payment, R.id.txtIFSC));
        // The list still takes clicks after the NEFT intent, and its next started intent is now
        // the IMPS one.
        row.findViewById(R.id.btn_imps).performClick();
        assertEquals("IMPS", shadowOf(list).getNextStartedActivity().getStringExtra("mode"));
    }

    @Test
    public void addedReceiversAreListedUnderTheirSender() {
        Activity_Money_Sender senders = senderScreen(xpressHome());
        Activity_Money_Receiver list = open(Activity_Money_Receiver.class, register(senders, freshMobile()));
        Activity_Money_Receiver_Add add = open(Activity_Money_Receiver_Add.class, waitForNext(list));
        list = addReceiver(add, "Amit Joshi", "112233445566", "SBIN0001266");
        // The list's btn_submit opens another add-receiver screen.
        click(list, R.id.btn_submit);
        // The IFSC is typed in lowercase on purpose. The list shows it in upper case, and the
        // first row shows the bank name for its IFSC.
        list = addReceiver(open(Activity_Money_Receiver_Add.class, waitForNext(list)), "Priya Rao", "998877665544", "icic0000001");

        List<View> rows = rows(list);
        // Rows keep the order in which they were added.
        assertEquals(2, rows.size());
        assertEquals("Amit Joshi", rowText(rows.get(0), R.id.txt_name));
        assertEquals("STATE BANK OF INDIA", rowText(rows.get(0), R.id.txt_bank));
        assertEquals("Priya Rao", rowText(rows.get(1), R.id.txt_name));
        assertEquals("IFSC : ICIC0000001", rowText(rows.get(1), R.id.txt_ifsc));
    }

    @Test
    public void impsPaymentTakesTheRightCodeAfterAWrongOneAndDebitsTheWallet() throws Exception {
        MainActivityXpress home = xpressHome();
        // Read before the sender is created, so only the payment should change it.
        BigDecimal before = wallet(home);
        String mobile = freshMobile();
        Activity_Money_Receiver list = open(Activity_Money_Receiver.class, register(senderScreen(home), mobile));
        list = addReceiver(open(Activity_Money_Receiver_Add.class, waitForNext(list)), "Amit Joshi", "112233445566", "SBIN0001266");
        rows(list).get(0).findViewById(R.id.btn_imps).performClick();
        Activity_Money_Payment payment = open(Activity_Money_Payment.class, waitForNext(list));
        type(payment, R.id.txt_Amount, "150");
        click(payment, R.id.btn_pay);
        // The confirmation states the transfer mode before any money moves.
        assertTrue(UserFlow.message(alert()).contains("Mode : IMPS"));
        confirm(alert());
        Activity_Money_otp otp = open(Activity_Money_otp.class, waitForNext(payment));
        assertEquals(mobile, text(otp, R.id.mobilenumber));

        String code = UserFlow.otpSentTo(mobile);
        // The wrong guess is chosen to differ from the code that was sent, so the first submit
        // always fails with Invalid OTP.
        type(otp, R.id.txt_otp, code.equals("111111") ? "222222" : "111111");
        click(otp, R.id.btn_submit);
        assertEquals("Invalid OTP", said());
        type(otp, R.id.txt_otp, code);
        click(otp, R.id.btn_submit);
        String done = waitForAlert();
        // The reference must have at least ten digits, and the alert text is used as the failure
        // message.
        assertTrue(done, done.matches("Rs 150.00 sent to Amit Joshi by IMPS. Bank reference number: \\d{10,}"));
        confirm(alert());
        // Confirming the success alert returns to the agent home. That intent reopens the portal,
        // so a wallet of 1000.00 should now read 850.00.
        Intent main = waitForNext(otp);
        assertEquals(before.subtract(new BigDecimal("150")), wallet(xpressHome(main)));
    }

    @Test
    public void paymentAboveTheBalanceIsRefusedAndAsksNoCode() {
        Activity_Money_Receiver list = receiversOf(KNOWN_SENDER);
        rows(list).get(0).findViewById(R.id.btn_imps).performClick();
        Activity_Money_Payment payment = open(Activity_Money_Payment.class, waitForNext(list));
        // An empty amount gives the toast before any dialog.
        click(payment, R.id.btn_pay);
        assertEquals("Please check all the field", ShadowToast.getTextOfLatestToast());
        type(payment, R.id.txt_Amount, "99999999");
        click(payment, R.id.btn_pay);
        confirm(alert());
        assertEquals("Insufficient balance", said());
        // The refusal comes only after confirmation, and no OTP screen starts.
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    @Test
    public void receiverFieldChecksAndRefusedIfsc() {
        Activity_Money_Receiver list = receiversOf(KNOWN_SENDER);
        click(list, R.id.btn_submit);
        Activity_Money_Receiver_Add add = open(Activity_Money_Receiver_Add.class, waitForNext(list));
        click(add, R.id.btn_submit);
        assertEquals("Please check all the field", ShadowToast.getTextOfLatestToast());
        fill(add, "Ravi Kumar", "98111", "123456789012", "HDFC0000240");
        // A five-digit mobile fails on the screen itself with a field error and no alert.
        click(add, R.id.btn_submit);
        assertEquals("Mobile number must be 10 digits", ((EditText) add.findViewById(R.id.txt_mobile)).getError().toString());
        assertNull(alert());

        fill(add, "Ravi Kumar", "9811100000", "123456789012", "HDFC12");
        click(add, R.id.btn_submit);
        // A short IFSC passes the screen's checks and reaches confirmation, but the portal refuses
        // it and no screen starts.
        confirm(alert());
        assertEquals("Invalid IFSC code", said());
        assertNull(shadowOf(add).getNextStartedActivity());
        type(add, R.id.txt_ifsc, "HDFC0000240");
        click(add, R.id.btn_submit);
        // The confirmation text ends with the IFSC. It is left unconfirmed, so the known sender
        // gains no receiver.
        assertTrue(UserFlow.message(alert()).endsWith("IFSC code : HDFC0000240"));
    }

    @Test
    public void senderSearchAndRegistrationRefusals() {
        Activity_Money_Sender senders = senderScreen(xpressHome());
        type(senders, R.id.txt_number, "12345");
        click(senders, R.id.btn_go);
        // On the search screen a bad number is refused with an alert, not a field error.
        assertEquals("Invalid mobile number", said());
        type(senders, R.id.txt_number, freshMobile());
        // A fresh number is unknown, so Go opens sender registration.
        click(senders, R.id.btn_go);
        Activity_Money_Sender_Add add = open(Activity_Money_Sender_Add.class, waitForNext(senders));
        type(add, R.id.txt_first_name, "Neha");
        type(add, R.id.txt_surname, "Sharma");
        type(add, R.id.txt_mobile, KNOWN_SENDER);
        type(add, R.id.txt_bday, "02-03-1995");
        click(add, R.id.btn_submit);
        confirm(alert());
        // Registering an existing mobile is refused after confirmation and opens nothing.
        assertEquals("Sender " + KNOWN_SENDER + " is already registered", said());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    // ---- the user's steps ----

    private static String freshMobile() {
        // nextInt(90000000) gives 0 to 89999999, so the sum always has eight digits and the result
        // ten digits. For example, 10000000 + 5 gives 9610000005.
        return "96" + (10000000 + new Random().nextInt(90000000));
    }

    /** Logs in as the seeded Agent (or goes on from the agent home) and opens the Xpress portal. */
    private static MainActivityXpress xpressHome(Intent... main) {
        // Given an intent, it reopens the agent home from it instead of logging in again. Only the
        // first extra intent is used.
        MainActivity agent = open(MainActivity.class, main.length > 0 ? main[0] : UserFlow.logIn("RT1001", "agent@123"));
        ((NavigationView) agent.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_xpress, 0);
        final MainActivityXpress home = open(MainActivityXpress.class, waitForNext(agent));
        final RecyclerView recent = home.findViewById(R.id.rvReportHome);
        // Waits for the balance text and for either the recent list's adapter or an alert.
        // Dismissing the dialogs shown so far then leaves alert() free for the ones that come
        // later.
        waitUntil(() -> !text(home, R.id.txt_xpress_balance).isEmpty() && (recent.getAdapter() != null || alert() != null));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        return home;
    }

    private static BigDecimal wallet(MainActivityXpress home) {
        // Reads the field as it is, so callers rely on xpressHome having waited for it.
        return new BigDecimal(text(home, R.id.txt_xpress_balance));
    }

    private static Activity_Money_Sender senderScreen(MainActivityXpress home) {
        click(home, R.id.lay_money);
        return open(Activity_Money_Sender.class, waitForNext(home));
    }

    private static void search(final Activity_Money_Sender senders, String mobile) {
        type(senders, R.id.txt_number, mobile);
        click(senders, R.id.btn_go);
        // Both conditions are needed: the sender panel shows and no progress dialog is still up.
        waitUntil(() -> senders.findViewById(R.id.lay_data).getVisibility() == View.VISIBLE && !loading());
    }

    private static Activity_Money_Receiver receiversOf(String mobile) {
        Activity_Money_Sender senders = senderScreen(xpressHome());
        search(senders, mobile);
        click(senders, R.id.btn_submit2);
        return open(Activity_Money_Receiver.class, waitForNext(senders));
    }

    /** Registers a new sender after the search finds none, and gives the intent of the receiver list. */
    private static Intent register(Activity_Money_Sender senders, String mobile) {
        type(senders, R.id.txt_number, mobile);
        click(senders, R.id.btn_go);
        Activity_Money_Sender_Add add = open(Activity_Money_Sender_Add.class, waitForNext(senders));
        type(add, R.id.txt_first_name, "Neha");
        type(add, R.id.txt_surname, "Sharma");
        type(add, R.id.txt_mobile, mobile);
        type(add, R.id.txt_bday, "02-03-1995");
        click(add, R.id.btn_submit);
        // The registration confirmation has to be accepted, or the next screen never starts.
        confirm(alert());
        return waitForNext(add);
    }

    private static void fill(Activity_Money_Receiver_Add add, String name, String mobile, String account, String ifsc) {
        // Only fills the fields. Any checks happen when the caller clicks submit.
        type(add, R.id.txt_first_name, name);
        type(add, R.id.txt_mobile, mobile);
        type(add, R.id.txt_account, account);
        type(add, R.id.txt_ifsc, ifsc);
    }

    /** Adds a receiver and gives the receiver list the app returns to. */
    private static Activity_Money_Receiver addReceiver(Activity_Money_Receiver_Add add, String name, String account, String ifsc) {
        // Every receiver gets the same mobile; only the name, account and IFSC differ.
        fill(add, name, "9811100000", account, ifsc);
        click(add, R.id.btn_submit);
        confirm(alert());
        // The next intent is taken first, then said reads and dismisses the success alert.
        Intent list = waitForNext(add);
        assertEquals("Receiver " + name + " added", said());
        return open(Activity_Money_Receiver.class, list);
    }

    /** The receiver list's rows, once the portal's answer is in. */
    private static List<View> rows(Activity_Money_Receiver list) {
        final RecyclerView view = list.findViewById(R.id.rvmoneyreceiver);
        // An adapter alone is not enough, since a progress dialog still showing means the portal's
        // answer is pending.
        waitUntil(() -> view.getAdapter() != null && !loading());
        return UserFlow.rows(view);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The next alert's text; the alert is then closed, as its OK button does. */
    private static String said() {
        String message = waitForAlert();
        // Dismissing it leaves the next alert() or said free to find a newer dialog.
        alert().dismiss();
        return message;
    }

    private static boolean loading() {
        // Shown dialogs include ones already closed, so isShowing decides. Only a ProgressDialog
        // that is still up counts as loading.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
