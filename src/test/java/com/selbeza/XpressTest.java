/*
 * Drives the Xpress portal screens under Robolectric the way a user would. Each test logs in,
 * opens the portal from the home drawer, then clicks tiles, fills fields and reads toasts, alerts,
 * lists and balances. The helpers build on each other: xpress gives the portal home, utility goes
 * from it through the utility menu to one bill screen, and answer or needsAllFields press a button
 * and check how the screen responds. Payment tests read the Xpress balance with balances before
 * and after paying and expect it to drop by exactly the amount paid.
 */
package com.selbeza;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbeza.Bus.Bus_Search_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Callable;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.closeAlerts;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.logIn;
import static com.selbeza.UserFlow.open;
import static com.selbeza.UserFlow.rows;
import static com.selbeza.UserFlow.text;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitForNext;
import static com.selbeza.UserFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Xpress portal: homes, Xpress recharges, the utility menu and its bills, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class XpressTest {

    /** Logs in and opens the Xpress portal from the user's home drawer. */
    static MainActivityXpress xpress(String user, String password) {
        Intent intent = logIn(user, password);
        // Ids starting with RT open MainActivity and any other id, such as DT2001 below, opens
        // MainActivity2. Both homes are searched for the same navigationView drawer holding the
        // Xpress item.
        Activity home = user.startsWith("RT") ? open(MainActivity.class, intent) : open(MainActivity2.class, intent);
        drawer(home, R.id.navigationView, R.id.nav_xpress);
        // The drawer action starts the portal, and open builds it from the intent that waitForNext
        // returns for the home.
        return open(MainActivityXpress.class, waitForNext(home));
    }

    /**
     * Fires a drawer item directly, without sliding the drawer open, then idles the main looper so
     * the item's posted work and any started activity are settled before the caller looks.
     */
    static void drawer(Activity screen, int view, int item) {
        ((NavigationView) screen.findViewById(view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String shown(final Activity screen, final int view) {
        // The view may not exist yet, or may still be empty while the portal answers. Requiring
        // both a view and non-empty text keeps an unfilled field from being read as a value.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(view) != null && text(screen, view).length() > 0;
            }
        });
        return text(screen, view);
    }

    /** The Xpress and main balances the home shows after its refresh (emptied first, to see the new answers). */
    static BigDecimal[] balances(MainActivityXpress home) {
        // Clearing both fields first makes the later waits in shown hold until the refresh writes
        // new text, instead of returning the old values at once.
        type(home, R.id.txt_xpress_balance, "");
        type(home, R.id.txt_xpress_balance2, "");
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        // BigDecimal keeps exact paise and scale, so a shown 1250.00 minus new BigDecimal("30")
        // gives 1220.00, which equals the refreshed 1220.00 under assertEquals.
        return new BigDecimal[]{new BigDecimal(shown(home, R.id.txt_xpress_balance)),
                new BigDecimal(shown(home, R.id.txt_xpress_balance2))};
    }

    /**
     * Takes the next started intent without waiting, so it only suits clicks that start an
     * activity synchronously, as the tile clicks here do.
     */
    static <T extends Activity> T next(Activity screen, Class<T> type) {
        return open(type, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Tile positions follow the menu order that utilityMenuOpensItsFiveScreensInOrder checks: 0
     * Postpaid, 1 Electricity, 2 Gas, 3 Landline, 4 Bus.
     */
    static <T extends Activity> T utility(MainActivityXpress home, int tile, Class<T> type) {
        click(home, R.id.lay_utility);
        Activity_Utility_Main menu = next(home, Activity_Utility_Main.class);
        rows((RecyclerView) menu.findViewById(R.id.rvMenu)).get(tile).performClick();
        return next(menu, type);
    }

    static void pick(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idling after setSelection lets the selection callbacks run before the next field is
        // typed or a button pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button while an operator (or city) is still the prompt: the screen says so and asks nothing. */
    static void needsAllFields(Activity screen, int button) {
        // Old alerts and toasts are cleared so the checks below see only what this click produces.
        closeAlerts();
        ShadowToast.reset();
        click(screen, button);
        assertEquals("Please check all the field", ShadowToast.getTextOfLatestToast());
        // The refusal is a toast alone: no confirmation dialog opens.
        assertNull(alert());
    }

    /** Clicks the button and gives the portal's answer, after saying YES if the screen asks. */
    static String answer(Activity screen, int button, boolean confirmFirst) {
        // Closing earlier alerts keeps confirm and waitForAlert from picking up a stale dialog.
        closeAlerts();
        click(screen, button);
        if (confirmFirst) {
            // The confirmation comes first. Once it is accepted, the portal's reply arrives as a
            // second alert, which waitForAlert returns.
            confirm(alert());
        }
        return waitForAlert();
    }

    /** The home's recent recharges, once the newest one is the given number. */
    static RecyclerView recent(MainActivityXpress home, final String newest) {
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.rvReportHome);
        // Rows are newest first. Waiting on row 0's number skips any earlier listing that the
        // refresh has not yet replaced.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !rows(list).isEmpty() && row(list, 0, R.id.txt_number).equals(newest);
            }
        });
        return list;
    }

    static String row(RecyclerView list, int index, int view) {
        return ((TextView) rows(list).get(index).findViewById(view)).getText().toString();
    }

    static String fresh() {
        // nextInt(900000000) gives 0 to 899999999, so the sum always has nine digits and the
        // result ten digits. For example, 100000000 + 42 gives 9100000042. Random numbers keep
        // repeated runs apart from earlier recharges.
        return "9" + (100000000 + new Random().nextInt(900000000));
    }

    static String today() {
        // Uses the same yyyy-MM-dd form that the already-paid bill message shows.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void agentHomeShowsBothBalancesAndOpensItsTiles() {
        // As agent RT1001, the three tiles open recharge, utility and transfer screens, while the
        // bus tile only shows a toast.
        MainActivityXpress home = xpress("RT1001", "agent@123");
        assertTrue(shown(home, R.id.txt_xpress_balance).matches("\\d+\\.\\d\\d"));
        assertTrue(shown(home, R.id.txt_xpress_balance2).matches("\\d+\\.\\d\\d"));
        click(home, R.id.lay_mobile);
        assertNotNull(next(home, Xpress_Mobile_Item.class));
        click(home, R.id.lay_utility);
        assertNotNull(next(home, Activity_Utility_Main.class));
        click(home, R.id.lay_money);
        assertNotNull(next(home, Activity_Money_Sender.class));
        click(home, R.id.lay_bus);
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
        // Bus started nothing, so no intent is pending.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void xpressMobileAndDthRechargesDebitTheXpressWalletAndAreListed() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        // Read before any recharge, so the final comparison covers only the two recharges below.
        BigDecimal[] before = balances(home);
        String mobile = fresh(), dth = fresh();

        click(home, R.id.lay_mobile);
        Xpress_Mobile_Item item = next(home, Xpress_Mobile_Item.class);
        click(item, R.id.lay_mobile);
        Acivity_Xpress_Mobile_Recharge recharge = next(item, Acivity_Xpress_Mobile_Recharge.class);
        // Position 18 is the operator that the reply names S Tel. The reply still says pending,
        // yet the amount is taken.
        pick(recharge, R.id.simpleSpinner, 18);
        type(recharge, R.id.txt_number, mobile);
        type(recharge, R.id.txt_amount, "10");
        assertTrue(answer(recharge, R.id.btn_submit, true).startsWith("S Tel Prepaid of Rs 10.00 for " + mobile + " is pending"));

        click(item, R.id.lay_dth);
        Activity_Xpress_DTH_Recharge dthRecharge = next(item, Activity_Xpress_DTH_Recharge.class);
        pick(dthRecharge, R.id.simpleSpinner, 1);
        type(dthRecharge, R.id.txt_number, dth);
        // An amount far above the wallet is confirmed and then refused. The same screen then
        // succeeds with 20.
        type(dthRecharge, R.id.txt_amount, "5000000000");
        assertEquals("Insufficient balance", answer(dthRecharge, R.id.btn_submit, true));
        type(dthRecharge, R.id.txt_amount, "20");
        assertTrue(answer(dthRecharge, R.id.btn_submit, true).startsWith("DISH TV DTH of Rs 20.00 for " + dth));

        BigDecimal[] after = balances(home);
        // The pending 10 and the successful 20 make 30 off the Xpress balance. The refused amount
        // takes nothing, and the second balance does not move.
        assertEquals(before[0].subtract(new BigDecimal("30")), after[0]);
        assertEquals(before[1], after[1]);
        // The DTH number was recharged last, so it is row 0 and the mobile recharge is row 1.
        RecyclerView list = recent(home, dth);
        assertEquals("₹ 20.00", row(list, 0, R.id.txt_price));
        assertEquals(mobile, row(list, 1, R.id.txt_number));
        assertEquals("Pending", row(list, 1, R.id.txt_status));

        // Only a pending recharge can be shared.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.watsapp).getVisibility());
        // Sharing starts an ACTION_SEND whose text lists the user, operator, number, two-decimal
        // amount and status.
        list.getChildAt(1).findViewById(R.id.watsapp).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("UserId = RT1001, Operator = S Tel, Number = " + mobile + ", Amount = 10.00, Status = Pending",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rechargeChecksShowTheirMessagesAndThePortalRefusesAboveTheBalance() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        click(home, R.id.lay_mobile);
        Xpress_Mobile_Item item = next(home, Xpress_Mobile_Item.class);
        click(item, R.id.lay_mobile);
        Acivity_Xpress_Mobile_Recharge recharge = next(item, Acivity_Xpress_Mobile_Recharge.class);
        // With nothing filled in, submit gives the all-fields toast.
        click(recharge, R.id.btn_submit);
        assertEquals("Please check all the field", ShadowToast.getTextOfLatestToast());
        // Choosing an operator and going back to position 0 restores the prompt, so the number and
        // amount alone still fail.
        pick(recharge, R.id.simpleSpinner, 1);
        pick(recharge, R.id.simpleSpinner, 0);
        type(recharge, R.id.txt_number, fresh());
        type(recharge, R.id.txt_amount, "10");
        needsAllFields(recharge, R.id.btn_submit);
        pick(recharge, R.id.simpleSpinner, 1);
        type(recharge, R.id.txt_number, "98765");
        // The amount is checked before the number: with 0 and a five-digit number, only the amount
        // error is checked. Once the amount is 10, the number error appears.
        type(recharge, R.id.txt_amount, "0");
        click(recharge, R.id.btn_submit);
        assertEquals("Amount must be valid", ((TextView) recharge.findViewById(R.id.txt_amount)).getError().toString());
        type(recharge, R.id.txt_amount, "10");
        click(recharge, R.id.btn_submit);
        assertEquals("Mobile number must be 10 digits", ((TextView) recharge.findViewById(R.id.txt_number)).getError().toString());
        type(recharge, R.id.txt_number, fresh());
        // This passes the field checks, so it reaches confirmation and the portal's balance
        // refusal.
        type(recharge, R.id.txt_amount, "99999999");
        assertEquals("Insufficient balance", answer(recharge, R.id.btn_submit, true));
    }

    @Test
    public void utilityMenuOpensItsFiveScreensInOrder() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        click(home, R.id.lay_utility);
        Activity_Utility_Main menu = next(home, Activity_Utility_Main.class);
        RecyclerView tiles = (RecyclerView) menu.findViewById(R.id.rvMenu);
        String[] names = {"Postpaid", "Electricity", "Gas", "Landline", "Bus"};
        Class<?>[] screens = {Activity_Xpress_Postpaid_Recharge.class, Activity_Elecricity_Bill.class,
                Activity_Gas_Bill.class, Activity_Landline_Recharge.class, Bus_Search_Activity.class};
        // Only the last screen opened, Bus, is kept for the coming-soon check after the loop.
        Activity screen = null;
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(tiles, i, R.id.txt_menu));
            rows(tiles).get(i).performClick();
            // asSubclass turns the Class<?> entry into a Class of an Activity subtype, as next
            // requires.
            screen = next(menu, screens[i].asSubclass(Activity.class));
        }
        // The bus screen's content view holds the coming-soon text as its first child.
        assertEquals("Coming Soon...", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText());
    }

    @Test
    public void postpaidBillIsPaidFromTheXpressWallet() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        BigDecimal before = balances(home)[0];
        Activity_Xpress_Postpaid_Recharge postpaid = utility(home, 0, Activity_Xpress_Postpaid_Recharge.class);
        String number = fresh();
        pick(postpaid, R.id.simpleSpinner, 1);
        // Going back to the prompt makes even a valid number and amount fail the all-fields check.
        pick(postpaid, R.id.simpleSpinner, 0);
        type(postpaid, R.id.txt_number, number);
        type(postpaid, R.id.txt_amount, "5000000000");
        needsAllFields(postpaid, R.id.btn_submit);
        pick(postpaid, R.id.simpleSpinner, 1);
        // Position 1 with the huge amount is confirmed and refused. The same screen then pays 30.
        assertEquals("Insufficient balance", answer(postpaid, R.id.btn_submit, true));
        type(postpaid, R.id.txt_amount, "30");
        assertTrue(answer(postpaid, R.id.btn_submit, true).startsWith("POSTPAID AIRTEL Postpaid of Rs 30.00 for " + number + " is successful"));
        assertEquals(before.subtract(new BigDecimal("30")), balances(home)[0]);
    }

    @Test
    public void electricityBillIsShownPaidAndThenSaidToBePaid() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        BigDecimal before = balances(home)[0];
        Activity_Elecricity_Bill bill = utility(home, 1, Activity_Elecricity_Bill.class);
        pick(bill, R.id.simpleSpinner, 1); // Torrent Power, whose city is still the prompt
        type(bill, R.id.txt_number, "700100200");
        // With the city unset, fetching the bill is refused before anything is asked.
        needsAllFields(bill, R.id.btn_go);
        pick(bill, R.id.simpleSpinner, 2);
        type(bill, R.id.txt_number, "700100200");
        // Fetching fills the amount, due date and consumer number before any payment is made.
        click(bill, R.id.btn_go);
        assertEquals("320", shown(bill, R.id.txtamount));
        assertEquals("2027-01-12", text(bill, R.id.txtduedate));
        assertEquals("700100200", text(bill, R.id.txtNumber));
        // The payment uses the fetched 320, which the reply shows as 320.00.
        assertTrue(answer(bill, R.id.btn_submit2, true).startsWith("BSES Yamuna Electricity of Rs 320.00 for 700100200 is successful"));
        type(bill, R.id.txt_number, "700100200");
        // A second fetch of the paid number gets the portal's already-paid refusal dated today,
        // with no confirmation step.
        assertEquals("No amount is due: the bill BYL70010 was paid on " + today(), answer(bill, R.id.btn_go, false));
        assertEquals(before.subtract(new BigDecimal("320")), balances(home)[0]);
        // The paid bill becomes the newest recent entry and is listed under its operator.
        assertEquals("BSES Yamuna", row(recent(home, "700100200"), 0, R.id.operator));
    }

    @Test
    public void gasBillIsShownAndPaid() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        BigDecimal before = balances(home)[0];
        Activity_Gas_Bill bill = utility(home, 2, Activity_Gas_Bill.class);
        type(bill, R.id.txt_number, "700300400");
        // With no provider chosen yet, the fetch is refused by the all-fields check.
        needsAllFields(bill, R.id.btn_go);
        pick(bill, R.id.simpleSpinner, 1);
        type(bill, R.id.txt_number, "700300400");
        click(bill, R.id.btn_go);
        assertEquals("215", shown(bill, R.id.txtamount));
        assertEquals("2027-01-14", text(bill, R.id.txtduedate));
        assertTrue(answer(bill, R.id.btn_submit2, true).startsWith("Adani Gas Gas of Rs 215.00 for 700300400 is successful"));
        assertEquals(before.subtract(new BigDecimal("215")), balances(home)[0]);
    }

    @Test
    public void landlineBillNeedsItsAccountNumberAndIsPaid() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        BigDecimal before = balances(home)[0];
        Activity_Landline_Recharge bill = utility(home, 3, Activity_Landline_Recharge.class);
        type(bill, R.id.txt_number, "02227005006");
        type(bill, R.id.txt_number2, "5566");
        needsAllFields(bill, R.id.btn_go);
        pick(bill, R.id.simpleSpinner, 2);
        type(bill, R.id.txt_number, "02227005006");
        type(bill, R.id.txt_number2, "1234");
        // An account number that does not match the consumer number comes back from the portal as
        // an alert, with no confirmation.
        assertEquals("The account number does not match consumer number 02227005006", answer(bill, R.id.btn_go, false));
        type(bill, R.id.txt_number2, "5566");
        click(bill, R.id.btn_go);
        assertEquals("212", shown(bill, R.id.txtamount));
        assertEquals("02227005006", text(bill, R.id.txtNumber));
        // The reply joins the consumer number and the account number with a dot.
        assertTrue(answer(bill, R.id.btn_submit2, true).startsWith("MTNL LANDLINE Landline of Rs 212.00 for 02227005006.5566 is successful"));
        assertEquals(before.subtract(new BigDecimal("212")), balances(home)[0]);
    }

    @Test
    public void billScreensShowThePortalsRefusalOfAnUnknownConsumerNumber() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        Activity_Elecricity_Bill electricity = utility(home, 1, Activity_Elecricity_Bill.class);
        pick(electricity, R.id.simpleSpinner, 3);
        type(electricity, R.id.txt_number, "111");
        // Each bill screen shows the portal's refusal of an unknown number as an alert, without a
        // confirmation step.
        assertEquals("No bill found for consumer number 111", answer(electricity, R.id.btn_go, false));
        Activity_Gas_Bill gas = utility(home, 2, Activity_Gas_Bill.class);
        pick(gas, R.id.simpleSpinner, 2);
        type(gas, R.id.txt_number, "222");
        assertEquals("No bill found for consumer number 222", answer(gas, R.id.btn_go, false));
        Activity_Landline_Recharge landline = utility(home, 3, Activity_Landline_Recharge.class);
        pick(landline, R.id.simpleSpinner, 2);
        type(landline, R.id.txt_number, "333");
        type(landline, R.id.txt_number2, "1");
        assertEquals("No bill found for consumer number 333", answer(landline, R.id.btn_go, false));
    }

    @Test
    public void distributorHomeShowsBothBalancesOpensItsReportsAndGoesBackHome() {
        // As distributor DT2001, the same three tiles open the payment report, account report and
        // commission screens. Back home leads to MainActivity2 and finishes the portal.
        MainActivityXpress home = xpress("DT2001", "dist@123");
        assertTrue(shown(home, R.id.txt_xpress_balance).matches("\\d+\\.\\d\\d"));
        assertTrue(shown(home, R.id.txt_xpress_balance2).matches("\\d+\\.\\d\\d"));
        click(home, R.id.lay_utility);
        assertNotNull(next(home, Activity_Payment_Report.class));
        click(home, R.id.lay_mobile);
        assertNotNull(next(home, Activity_Xpress_Account_Report.class));
        click(home, R.id.lay_money);
        assertNotNull(next(home, Activity_Xpress_Commission.class));
        drawer(home, R.id.shitstuffxpress, R.id.nav_item_backhome);
        assertNotNull(next(home, MainActivity2.class));
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerOpensReportsHomeMarginSlabsAndGoesBackHome() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        // The report item swaps the portal content in place: the report layout appears and the bus
        // tile is gone until the home item brings it back.
        drawer(home, R.id.shitstuffxpress, R.id.nav_item_report);
        assertNotNull(home.findViewById(R.id.lay_mt_report));
        assertNull(home.findViewById(R.id.lay_bus));
        drawer(home, R.id.shitstuffxpress, R.id.nav_item_home);
        assertNotNull(home.findViewById(R.id.lay_bus));
        drawer(home, R.id.shitstuffxpress, R.id.nav_item_margin);
        assertNotNull(next(home, Activity_Money_Margin.class));
        drawer(home, R.id.shitstuffxpress, R.id.nav_item_backhome);
        // For the agent, back home starts MainActivity and finishes the portal.
        assertNotNull(next(home, MainActivity.class));
        assertTrue(home.isFinishing());
    }
}
