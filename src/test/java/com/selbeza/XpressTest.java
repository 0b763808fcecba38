package com.selbeza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbeza.Bus.Bus_Search_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Callable;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.logIn;
import static com.selbeza.UserFlow.open;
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
        Activity home = user.startsWith("RT") ? open(MainActivity.class, intent) : open(MainActivity2.class, intent);
        drawer(home, R.id.navigationView, R.id.nav_xpress);
        return open(MainActivityXpress.class, waitForNext(home));
    }

    static void drawer(Activity screen, int view, int item) {
        ((NavigationView) screen.findViewById(view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String shown(final Activity screen, final int view) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(view) != null && text(screen, view).length() > 0;
            }
        });
        return text(screen, view);
    }

    /** The Xpress and main balances the home shows after its refresh. */
    static BigDecimal[] balances(MainActivityXpress home) {
        type(home, R.id.txt_xpress_balance, "");
        type(home, R.id.txt_xpress_balance2, "");
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        return new BigDecimal[]{new BigDecimal(shown(home, R.id.txt_xpress_balance)),
                new BigDecimal(shown(home, R.id.txt_xpress_balance2))};
    }

    static <T extends Activity> T next(Activity screen, Class<T> type) {
        return open(type, shadowOf(screen).getNextStartedActivity());
    }

    static <T extends Activity> T utility(MainActivityXpress home, int tile, Class<T> type) {
        click(home, R.id.lay_utility);
        Activity_Utility_Main menu = next(home, Activity_Utility_Main.class);
        RecyclerView tiles = (RecyclerView) menu.findViewById(R.id.rvMenu);
        tiles.getChildAt(tile).performClick();
        return next(menu, type);
    }

    static void pick(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void closeAlerts() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button and gives the portal's answer, after saying YES if the screen asks. */
    static String answer(Activity screen, int button, boolean confirmFirst) {
        closeAlerts();
        click(screen, button);
        if (confirmFirst) {
            confirm(alert());
        }
        return waitForAlert();
    }

    /** The home's recent recharges, once the newest one is the given number. */
    static RecyclerView recent(MainActivityXpress home, final String newest) {
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.rvReportHome);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1000, 4000);
                return list.getChildCount() > 0 && row(list, 0, R.id.txt_number).equals(newest);
            }
        });
        return list;
    }

    static String row(RecyclerView list, int index, int view) {
        return ((TextView) list.getChildAt(index).findViewById(view)).getText().toString();
    }

    static String fresh() {
        return "9" + (100000000 + new Random().nextInt(900000000));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void agentHomeShowsBothBalancesAndOpensItsTiles() {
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
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void xpressMobileAndDthRechargesDebitTheXpressWalletAndAreListed() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        BigDecimal[] before = balances(home);
        String mobile = fresh(), dth = fresh();

        click(home, R.id.lay_mobile);
        Xpress_Mobile_Item item = next(home, Xpress_Mobile_Item.class);
        click(item, R.id.lay_mobile);
        Acivity_Xpress_Mobile_Recharge recharge = next(item, Acivity_Xpress_Mobile_Recharge.class);
        pick(recharge, R.id.simpleSpinner, 3);
        type(recharge, R.id.txt_number, mobile);
        type(recharge, R.id.txt_amount, "10");
        assertTrue(answer(recharge, R.id.btn_submit, true).startsWith("Airtel Prepaid of Rs 10.00 for " + mobile + " is successful"));

        click(item, R.id.lay_dth);
        Activity_Xpress_DTH_Recharge dthRecharge = next(item, Activity_Xpress_DTH_Recharge.class);
        pick(dthRecharge, R.id.simpleSpinner, 1);
        type(dthRecharge, R.id.txt_number, dth);
        type(dthRecharge, R.id.txt_amount, "20");
        assertTrue(answer(dthRecharge, R.id.btn_submit, true).startsWith("DISH TV DTH of Rs 20.00 for " + dth));

        BigDecimal[] after = balances(home);
        assertEquals(before[0].subtract(new BigDecimal("30")), after[0]);
        assertEquals(before[1], after[1]);
        RecyclerView list = recent(home, dth);
        assertEquals("₹ 20.00", row(list, 0, R.id.txt_price));
        assertEquals(mobile, row(list, 1, R.id.txt_number));
        assertEquals("Airtel", row(list, 1, R.id.operator));

        list.getChildAt(0).findViewById(R.id.watsapp).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("UserId = RT1001, Operator = DISH TV, Number = " + dth + ", Amount = 20.00, Status = Success",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rechargeChecksShowTheirMessagesAndThePortalRefusesAboveTheBalance() {
        MainActivityXpress home = xpress("RT1001", "agent@123");
        click(home, R.id.lay_mobile);
        Xpress_Mobile_Item item = next(home, Xpress_Mobile_Item.class);
        click(item, R.id.lay_mobile);
        Acivity_Xpress_Mobile_Recharge recharge = next(item, Acivity_Xpress_Mobile_Recharge.class);
        click(recharge, R.id.btn_submit);
        assertEquals("Please check all the field", ShadowToast.getTextOfLatestToast());
        pick(recharge, R.id.simpleSpinner, 1);
        type(recharge, R.id.txt_number, "98765");
        type(recharge, R.id.txt_amount, "0");
        click(recharge, R.id.btn_submit);
        assertEquals("Amount must be valid", ((TextView) recharge.findViewById(R.id.txt_amount)).getError().toString());
        type(recharge, R.id.txt_amount, "10");
        click(recharge, R.id.btn_submit);
        assertEquals("Mobile number must be 10 digits", ((TextView) recharge.findViewById(R.id.txt_number)).getError().toString());
        type(recharge, R.id.txt_number, fresh());
        type(recharge, R.id.txt_amount, "99999999");
        assertEquals("Insufficient balance", answer(recharge, R.id.btn_submit, true));
    }
}
