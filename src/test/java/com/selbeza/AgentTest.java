/*
 * Robolectric tests that drive the agent screens as the user RT1001 through the UserFlow helpers.
 * Each test logs in with home(), reaches a screen through the navigation drawer with fromMenu, and
 * fills recharge forms with fill. It submits them with pay and reads the result alerts. Balances
 * are parsed from their "₹ "-prefixed text by balance and awaited by shows, so asserts compare the
 * figures before and after a payment. staysRefused ends several tests by checking that an amount
 * far above any balance is refused and the form is kept.
 */
package com.selbeza;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbeza.AEPS.ActivityUserOnboard;
import com.selbeza.MoneyTransfer.ActivitySenderDetail;
import com.selbeza.MoneyTransfer.ActivitySenderReport;
import com.selbeza.Utility.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.rows;
import static com.selbeza.UserFlow.text;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the activities, views and main looper inside the JVM, so each test drives real screens
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /**
     * Shared by number(), so each generated mobile number is drawn afresh and repeated recharges
     * do not reuse one number.
     */
    private static final Random RANDOM = new Random();

    @Test
    public void homeMenuOpensEveryAgentScreen() {
        MainActivity home = home();
        // items and screens are parallel arrays: items[i] must open screens[i]. A new drawer entry
        // has to be added to both at the same index.
        int[] items = {R.id.nav_mobile_recharge, R.id.nav_roffer_recharge, R.id.nav_dth_recharge,
                R.id.nav_datacard_recharge, R.id.nav_recharge_report, R.id.nav_datewise_report,
                R.id.nav_search_report, R.id.nav_account_report, R.id.nav_bill_report, R.id.nav_money_margin,
                R.id.nav_xpress, R.id.nav_cp_money_transfer, R.id.nav_dmr_money_transfer, R.id.nav_dmr_report,
                R.id.nav_aeps};
        Class<?>[] screens = {Activity_Mobile_Recharge.class, Activity_Mobile_Roffer_Recharge.class,
                Avtivity_DTH_Recharge.class, Activity_Datacard_Recharge.class, Activity_Recharge_Report.class,
                Activity_Datewise_Recharge.class, Activity_Search_Report.class, Activity_Account_Report.class,
                ActivityBillReport.class, Activity_Money_Margin.class, MainActivityXpress.class,
                CP_MT_Sender_Detail.class, ActivitySenderDetail.class, ActivitySenderReport.class,
                ActivityUserOnboard.class};
        // The drawer header shows the logged-in agent's name and registered number.
        assertEquals("Ravi Telecom", text(home, R.id.nav_username));
        assertEquals("9876500001", text(home, R.id.nav_reg_number));
        for (int i = 0; i < items.length; i++) {
            // The unchecked cast is needed because the array holds plain Class<?> entries.
            fromMenu(home, items[i], (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void logOutReturnsToLogin() {
        MainActivity home = home();
        fromMenu(home, R.id.nav_logout, Login.class);
        // Logging out clears the stored login and closes the home screen as well as starting
        // Login.
        assertNull(App.isLogin());
        assertTrue(home.isFinishing());
    }

    @Test
    public void mobileRechargesFromBothWalletsLowerBothBalances() {
        Activity_Mobile_Recharge screen = fromMenu(home(), R.id.nav_mobile_recharge, Activity_Mobile_Recharge.class);
        // Both balances are read before paying, so later checks can expect exact differences.
        BigDecimal main = balance(screen, R.id.txt_main_balance), xpress = balance(screen, R.id.txt_xpress_balance);
        fill(screen, 2, number(), "12");
        pay(screen, R.id.master_go);
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        // Dismisses the success alert before the second payment starts its own confirmation
        // dialog.
        dismiss();
        // For example, a main balance of 1000 must come to read "₹ 988.00".
        shows(screen, R.id.txt_main_balance, main.subtract(new BigDecimal(12)));
        fill(screen, 1, number(), "15");
        pay(screen, R.id.xpress_go);
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        shows(screen, R.id.txt_xpress_balance, xpress.subtract(new BigDecimal(15)));
        // The xpress payment must leave the main wallet as the first payment left it.
        assertEquals(main.subtract(new BigDecimal(12)), balance(screen, R.id.txt_main_balance));
    }

    @Test
    public void browsedPlanFillsTheAmount() {
        Activity_Mobile_Recharge screen = fromMenu(home(), R.id.nav_mobile_recharge, Activity_Mobile_Recharge.class);
        // The amount is left empty so that only the picked plan can fill it.
        fill(screen, 2, number(), "");
        assertEquals("199", pickPlan(screen, "\u20B9 199", "1.5 GB/day, unlimited calls, 100 SMS/day, 28 days"));
    }

    @Test
    public void mobileRechargeChecksItsFieldsAndTheBalance() {
        Activity_Mobile_Recharge screen = fromMenu(home(), R.id.nav_mobile_recharge, Activity_Mobile_Recharge.class);
        BigDecimal main = balance(screen, R.id.txt_main_balance);
        // An untouched form gets a toast, not field errors.
        click(screen, R.id.master_go);
        assertEquals("Please check all the field", ShadowToast.getTextOfLatestToast());
        // A nine-digit number fails the length check on the number field.
        fill(screen, 2, "987654321", "10");
        click(screen, R.id.master_go);
        assertEquals("Mobile number must be 10 digits", ((EditText) screen.findViewById(R.id.txt_number)).getError().toString());
        fill(screen, 2, number(), "0");
        click(screen, R.id.xpress_go);
        assertEquals("Amount must be valid", ((EditText) screen.findViewById(R.id.txt_amount)).getError().toString());
        // No alert means the zero amount was stopped before any confirmation dialog.
        assertNull(alert());
        // The addition runs before the string concatenation. A balance of 250.75 gives intValue
        // 250, so "251" is typed, which is just above the balance.
        fill(screen, 2, number(), main.intValue() + 1 + "");
        pay(screen, R.id.master_go);
        assertEquals("Insufficient balance", waitForAlert());
        // A refused recharge leaves the balance untouched.
        assertEquals(main, balance(screen, R.id.txt_main_balance));
        staysRefused(screen, 1, R.id.xpress_go);
    }

    @Test
    public void rofferRechargeWithAPlanFromBothWallets() {
        Activity_Mobile_Roffer_Recharge screen = fromMenu(home(), R.id.nav_roffer_recharge, Activity_Mobile_Roffer_Recharge.class);
        BigDecimal main = balance(screen, R.id.txt_main_balance), xpress = balance(screen, R.id.txt_xpress_balance);
        fill(screen, 2, number(), "");
        assertEquals("99", pickPlan(screen, "\u20B9 99", "R-offer: 200 MB, talktime 99, 28 days"));
        pay(screen, R.id.master_go);
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        dismiss();
        shows(screen, R.id.txt_main_balance, main.subtract(new BigDecimal(99)));
        // After a success, the main wallet must still refuse an oversized amount.
        staysRefused(screen, 2, R.id.master_go);
        fill(screen, 4, number(), "20");
        pay(screen, R.id.xpress_go);
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        shows(screen, R.id.txt_xpress_balance, xpress.subtract(new BigDecimal(20)));
    }

    @Test
    public void dthRechargeFromBothWallets() {
        Avtivity_DTH_Recharge screen = fromMenu(home(), R.id.nav_dth_recharge, Avtivity_DTH_Recharge.class);
        BigDecimal main = balance(screen, R.id.txt_main_balance), xpress = balance(screen, R.id.txt_xpress_balance);
        fill(screen, 4, number(), "300");
        pay(screen, R.id.master_go);
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        dismiss();
        shows(screen, R.id.txt_main_balance, main.subtract(new BigDecimal(300)));
        fill(screen, 5, number(), "220");
        pay(screen, R.id.xpress_go);
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        shows(screen, R.id.txt_xpress_balance, xpress.subtract(new BigDecimal(220)));
        staysRefused(screen, 5, R.id.xpress_go);
    }

    @Test
    public void dthCustomerInfoShowsThePortalsRecordOrItsRefusal() {
        Avtivity_DTH_Recharge screen = fromMenu(home(), R.id.nav_dth_recharge, Avtivity_DTH_Recharge.class);
        // This subscription number has a customer record, so the info screen fills with its
        // details.
        fill(screen, 2, "1045678912", "");
        final ActivityDTHinfo info = nextScreen(screen, R.id.lay_BrowsePlan, ActivityDTHinfo.class);
        // The record loads asynchronously, so the test waits for the subscriber name before
        // reading the other fields.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, R.id.subsriber_name).equals("Arjun Singh");
            }
        });
        // Six fields are joined with spaces so that one assert covers them all.
        assertEquals("1045678912 Tata Sky Hindi Smart HD 349 Active 2026-12-20", text(info, R.id.txt_subcription_no) + " "
                + text(info, R.id.txt_operator) + " " + text(info, R.id.txt_planname) + " " + text(info, R.id.txt_monthlyrecharge)
                + " " + text(info, R.id.txt_status) + " " + text(info, R.id.txt_nextrecharge));
        // A random number has no record, and the refusal arrives as an alert.
        fill(screen, 2, number(), "");
        nextScreen(screen, R.id.lay_BrowsePlan, ActivityDTHinfo.class);
        assertEquals("Something Went Wrong Try After Sometime !", waitForAlert());
    }

    @Test
    public void datacardRechargeLowersTheMainBalance() {
        Activity_Datacard_Recharge screen = fromMenu(home(), R.id.nav_datacard_recharge, Activity_Datacard_Recharge.class);
        BigDecimal main = balance(screen, R.id.txt_main_balance);
        fill(screen, 3, number(), "51");
        pay(screen, R.id.master_go);
        assertEquals("Recharge Submitted Successfully.", waitForAlert());
        shows(screen, R.id.txt_main_balance, main.subtract(new BigDecimal(51)));
        staysRefused(screen, 3, R.id.master_go);
    }

    @Test
    public void operatorPickerFiltersAndReturnsThePickedOperator() {
        // Called only to log in first; its screen is not used.
        home();
        // Started with ACTION_PICK, as a caller expecting a result would start it.
        final ActivityOperatorList picker = Robolectric.buildActivity(ActivityOperatorList.class,
                new Intent(Intent.ACTION_PICK)).setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.rvRechargereport);
        // The adapter is set only once the operator list has loaded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        int all = list.getAdapter().getItemCount();
        type(picker, R.id.txt_number, "VODA");
        View vodafone = null;
        // Every row left after filtering must contain "voda" in any case. vodafone keeps the row
        // whose name is exactly "Vodafone".
        for (View row : rows(list)) {
            String name = ((TextView) row.findViewById(R.id.id)).getText().toString();
            assertTrue(name, name.toLowerCase().contains("voda"));
            vodafone = name.equals("Vodafone") ? row : vodafone;
        }
        // The filter must actually hide some operators.
        assertTrue(list.getAdapter().getItemCount() < all);
        vodafone.performClick();
        // The picker answers with RESULT_OK, operator code and name extras, then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("RV", shadowOf(picker).getResultIntent().getStringExtra("OprtCode"));
        assertEquals("Vodafone", shadowOf(picker).getResultIntent().getStringExtra("Operator"));
        assertTrue(picker.isFinishing());
    }

    // ---- helpers ----

    static MainActivity home() {
        // Logs in as agent RT1001 and opens the home screen from the intent the login yields.
        return UserFlow.open(MainActivity.class, UserFlow.logIn("RT1001", "agent@123"));
    }

    /**
     * Performs the menu action as a tap would, then idles the main looper so the posted work has
     * run before the next started intent is read and opened.
     */
    static <T extends Activity> T fromMenu(MainActivity home, int item, Class<T> type) {
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return UserFlow.open(type, shadowOf(home).getNextStartedActivity());
    }

    static <T extends Activity> T nextScreen(Activity screen, int view, Class<T> type) {
        click(screen, view);
        return UserFlow.open(type, shadowOf(screen).getNextStartedActivity());
    }

    static String number() {
        // "9" followed by a nine-digit value from 100000000 to 999999999 always gives ten digits.
        // For example, nextInt returning 234 gives "9100000234".
        return "9" + (100000000 + RANDOM.nextInt(900000000));
    }

    /**
     * operator is a spinner position. The looper is idled so the selection callbacks run before
     * the fields are typed.
     */
    static void fill(Activity screen, int operator, String number, String amount) {
        ((Spinner) screen.findViewById(R.id.simpleSpinner)).setSelection(operator);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.txt_number, number);
        type(screen, R.id.txt_amount, amount);
    }

    /**
     * Clicks a pay button and confirms the dialog that the click raises. The result alert is left
     * for the caller.
     */
    static void pay(Activity screen, int button) {
        click(screen, button);
        confirm(alert());
    }

    /** A recharge above the balance is refused, and still is (form kept) once a few seconds have passed. */
    static void staysRefused(Activity screen, int operator, int button) {
        // Closes leftover alerts first, so alert() below refers to the refusal.
        UserFlow.closeAlerts();
        // 5000000000 is also beyond the int range (2147483647).
        fill(screen, operator, number(), "5000000000");
        pay(screen, button);
        assertEquals("Insufficient balance", waitForAlert());
        // Advances the looper clock five seconds. The refusal must still be on screen and the
        // typed amount kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Insufficient balance", UserFlow.message(alert()));
        assertEquals("5000000000", text(screen, R.id.txt_amount));
        dismiss();
    }

    static void dismiss() {
        confirm(alert());
    }

    /**
     * Waits until the text starts with the rupee sign and a space, then drops those two characters
     * and parses the rest. For example, "₹ 1000.00" becomes 1000.00.
     */
    static BigDecimal balance(final Activity screen, final int view) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, view).startsWith("\u20B9 ");
            }
        });
        return new BigDecimal(text(screen, view).substring(2));
    }

    static void shows(final Activity screen, final int view, BigDecimal amount) {
        // 988 becomes "₹ 988.00". setScale is given no rounding mode, so an amount with more than
        // two decimals would throw ArithmeticException.
        final String expected = "\u20B9 " + amount.setScale(2);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, view).equals(expected);
            }
        });
    }

    /** Browses the plans, checks the first row, picks it and hands the choice back: the amount shown. */
    static String pickPlan(Activity screen, String price, String description) {
        click(screen, R.id.lay_BrowsePlan);
        // The started intent is kept so the plan screen's result can be delivered back against it.
        Intent browse = shadowOf(screen).getNextStartedActivity();
        WebviewActivity plans = UserFlow.open(WebviewActivity.class, browse);
        View first = rows((RecyclerView) plans.findViewById(R.id.rvPlanList)).get(0);
        assertEquals(price, ((TextView) first.findViewById(R.id.txt_rs)).getText().toString());
        assertEquals(description, ((TextView) first.findViewById(R.id.txt_desc)).getText().toString());
        first.performClick();
        assertTrue(plans.isFinishing());
        // Robolectric does not pass the result between separately built activities, so the plan
        // screen's result code and intent are handed to the recharge screen by hand before its
        // amount is read.
        shadowOf(screen).receiveResult(browse, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        return text(screen, R.id.txt_amount);
    }
}
