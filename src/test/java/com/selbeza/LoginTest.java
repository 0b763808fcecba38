/*
 * Robolectric tests for signing in and password recovery, driven through the UserFlow helpers.
 * They check which home screen each user type is sent to. They also check that the saved session,
 * read through App.isLogin, matches the login, and that it stays empty after a refused attempt.
 * Forgot-password tests check the portal's answers for a registered and an unregistered number,
 * and the return to the login screen.
 */
package com.selbeza;

import android.content.Intent;

import com.selbeza.Utility.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void agentOpensAgentHomeAndIsSaved() {
        Intent home = UserFlow.logIn("RT1001", "agent@123");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // App.isLogin gives the saved user, whose id and type are taken from the portal's login
        // answer.
        assertEquals("RT1001", App.isLogin().getUserid());
        assertEquals("Agent", App.isLogin().getType());
    }

    @Test
    public void distributorOpensDistributorHome() {
        Intent home = UserFlow.logIn("DT2001", "dist@123");
        // A distributor account is sent to MainActivity2 instead of the agent home.
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedAndOpensNothing() {
        Login login = UserFlow.launch();
        type(login, R.id.txt_username, "RT1001");
        type(login, R.id.txt_password, "wrong");
        click(login, R.id.btn_login);
        assertEquals("you enter wrong credential", waitForAlert());
        // A refused login starts no screen and saves no session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(App.isLogin());
    }

    @Test
    public void emptyFieldsAskForTheUserName() {
        Login login = UserFlow.launch();
        click(login, R.id.btn_login);
        assertEquals("enter the username please", waitForAlert());
        // Validation stops at the first empty field, the user name, before anything is sent.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSendsDetailsAndReturnsToLogin() {
        Login login = UserFlow.launch();
        click(login, R.id.forget_pwd);
        Activity_forgot_password forgot = UserFlow.open(Activity_forgot_password.class, shadowOf(login).getNextStartedActivity());
        type(forgot, R.id.txt_regnumber, "9876500002");
        click(forgot, R.id.btn_submit);
        assertTrue(waitForAlert().contains("9876500002"));
        confirm(alert());
        // Confirming the success alert sends the user back to the login screen.
        assertEquals(Login.class.getName(), waitForNext(forgot).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownNumber() {
        UserFlow.launch();
        // The forgot-password screen is built directly here, without the intent the login screen
        // would start.
        Activity_forgot_password forgot = Robolectric.buildActivity(Activity_forgot_password.class).setup().get();
        type(forgot, R.id.txt_regnumber, "9000000000");
        click(forgot, R.id.btn_submit);
        assertEquals("This mobile number is not registered", waitForAlert());
    }
}
