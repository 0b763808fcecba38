package com.selbeza;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.selbeza.Utility.App;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as their user does, against the portal's replacement. */
public final class UserFlow {

    /** The screens opened since the last start. */
    private static final List<Activity> screens = new ArrayList<>();

    private UserFlow() {
    }

    static {
        // Maven starts the portal's replacement just before the tests: wait until it listens.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            try (java.net.Socket socket = new java.net.Socket("127.0.0.1", 443)) {
                break;
            } catch (java.io.IOException notYet) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("the portal's replacement is not running", notYet);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Lets the main looper run (where the portal's answers arrive) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting for the app");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen shows a dialog that is not a progress dialog, and gives its text. */
    public static String waitForAlert() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alert() != null;
            }
        });
        return message(alert());
    }

    /** The newest dialog on show that is not a progress dialog, or null. */
    public static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (!(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    public static String message(Dialog dialog) {
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Closes every dialog on show. */
    public static void closeAlerts() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the dialog's positive button (OK / Yes). */
    public static void confirm(Dialog dialog) {
        Button button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    public static void click(Activity screen, int view) {
        View target = screen.findViewById(view);
        assertNotNull(target);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** The rows of a list once it has its adapter, in adapter order (see {@link #rows(RecyclerView, int)}). */
    public static List<View> rows(RecyclerView list) {
        return rows(list, 0);
    }

    /**
     * Waits until the list has an adapter with at least the given number of items, lays the list out
     * tall enough to hold all its rows (measured AT_MOST, so that a row made to fill the list keeps to
     * its content), and gives the rows' views in adapter order.
     */
    public static List<View> rows(final RecyclerView list, final int atLeast) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast;
            }
        });
        int tall = 1 << 24;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tall, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, tall);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The row at a position of the list, once the list has it. */
    public static View row(RecyclerView list, int position) {
        return rows(list, position + 1).get(position);
    }

    /** Waits for the screen to start another, and gives that intent. */
    public static Intent waitForNext(final Activity screen) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the screen that an intent names, as Android would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the app at its launcher screen as a new session. Tests share one process: first the
     * screens opened since the last start get the portal's answers they still wait for (so that none
     * reaches a later test; Ion gives none to a finished screen), what they show is closed, and the
     * user logs out. A request still unanswered after 10 s is cancelled: Ion now and then leaves an
     * HTTPS request without an answer, and it must not hold up every later test.
     */
    public static Login launch() {
        for (final Activity screen : screens) {
            long deadline = System.currentTimeMillis() + 10000;
            while (!screen.isFinishing() && Ion.getDefault(screen).getPendingRequestCount(screen) > 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            Ion.getDefault(screen).cancelAll(screen);
        }
        screens.clear();
        closeAlerts();
        App.logout();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /** Logs in from the launcher screen and gives the intent of the home screen it opens. */
    public static Intent logIn(String user, String password) {
        Login login = launch();
        type(login, R.id.txt_username, user);
        type(login, R.id.txt_password, password);
        click(login, R.id.btn_login);
        return waitForNext(login);
    }

    /** The newest one-time code that the portal's replacement "sent" to a mobile number. */
    public static String otpSentTo(String mobile) throws Exception {
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("portal.log"))), StandardCharsets.UTF_8);
        Matcher sms = Pattern.compile("SMS to " + mobile + ": your one-time code is (\\d+)").matcher(log);
        String code = null;
        while (sms.find()) {
            code = sms.group(1);
        }
        assertNotNull("no code sent to " + mobile, code);
        return code;
    }
}
