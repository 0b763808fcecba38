/*
 * Robolectric tests that drive the money-transfer (DMR) and AEPS onboarding screens end to end
 * against the portal, one screen at a time. Each screen is opened from the intent the previous
 * screen started, and a result is handed back by hand with receiveResult. The static helpers at
 * the bottom chain into one another: fromDrawer logs the agent in, lookUp builds on it, and
 * register builds on lookUp. Tests that move money read the agent's wallet balance from the portal
 * before and after. KYC tests read the uploaded files from a folder found through the portal.log
 * system property.
 */
package com.selbeza;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.selbeza.AEPS.ActivityUserOnboard;
import com.selbeza.AEPS.Aeps_kyc_upload;
import com.selbeza.MoneyTransfer.ActivityBankList;
import com.selbeza.MoneyTransfer.ActivityMoneyPayment;
import com.selbeza.MoneyTransfer.ActivityMoneyTransferDeepReport;
import com.selbeza.MoneyTransfer.ActivityReceiverList;
import com.selbeza.MoneyTransfer.ActivityReceiverRegistration;
import com.selbeza.MoneyTransfer.ActivitySenderDetail;
import com.selbeza.MoneyTransfer.ActivitySenderOtp;
import com.selbeza.MoneyTransfer.ActivitySenderRegister;
import com.selbeza.MoneyTransfer.ActivitySenderReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import static com.selbeza.UserFlow.alert;
import static com.selbeza.UserFlow.click;
import static com.selbeza.UserFlow.confirm;
import static com.selbeza.UserFlow.open;
import static com.selbeza.UserFlow.row;
import static com.selbeza.UserFlow.text;
import static com.selbeza.UserFlow.type;
import static com.selbeza.UserFlow.waitForAlert;
import static com.selbeza.UserFlow.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DmrTest {

    /**
     * A sender the portal already knows and that has at least one receiver. Unlike the numbers
     * made in the tests, it is the same on every run.
     */
    static final String KNOWN_SENDER = "9812300001";

    @Test
    public void newSenderRegistersOnlyWithTheCodeSentToIt() throws Exception {
        // Builds a 10-digit number starting with 7 from the clock, so each run is likely to
        // register a sender the portal has not seen. For example, a remainder of 42 gives
        // "7000000042".
        String mobile = String.format("7%09d", System.nanoTime() % 1000000000L);
        ActivityReceiverList list = register(mobile);
        assertEquals("Kiran Rao", text(list, R.id.tvSenderName));
        assertEquals(mobile, text(list, R.id.tvSenderNumber));
        // A newly registered sender starts with this limit and no receivers.
        assertEquals("₹ 25000.00", text(list, R.id.tvSenderAvailLimit));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvmoneyreceiver)).getAdapter().getItemCount());
    }

    @Test
    public void knownSenderListsItsReceiversAndValidationGivesTheHolderName() {
        ActivityReceiverList list = open(ActivityReceiverList.class, lookUp(KNOWN_SENDER));
        assertEquals("Suresh Meena", text(list, R.id.tvSenderName));
        // The rows on the receiver list are in the order the portal gives for the known sender, so
        // row 0 is its first receiver.
        View row = row(list.findViewById(R.id.rvmoneyreceiver), 0);
        assertEquals("PRIYA VERMA", ((android.widget.TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.findViewById(R.id.btn_validate).performClick();
        // Validation answers with the account holder's name as the bank reports it, in upper case.
        assertEquals("Account verified: PRIYA VERMA", waitForAlert());
    }

    @Test
    public void receiverAddedWithTheBankPickedFromTheListIsValidatedAndPaid() throws Exception {
        ActivityReceiverList list = register(String.format("8%09d", System.nanoTime() % 1000000000L));
        click(list, R.id.btn_submit);
        // The add-receiver button starts the form. The intent is kept so that the form's result
        // can be matched back to this request later.
        Intent add = shadowOf(list).getNextStartedActivity();
        ActivityReceiverRegistration form = open(ActivityReceiverRegistration.class, add);
        type(form, R.id.etName, "Amit");
        type(form, R.id.etNumber, "9812300022");
        type(form, R.id.etAccountNumber, "30012345678");
        click(form, R.id.txt_ifsc);
        Intent pick = shadowOf(form).getNextStartedActivity();
        ActivityBankList banks = open(ActivityBankList.class, pick);
        // The row returned here is not used. The call reaches the first bank row before the search
        // text is typed, so the filter acts on a filled list.
        row(banks.findViewById(R.id.rvBankList), 0);
        type(banks, R.id.txt_search, "state bank");
        assertEquals(1, ((RecyclerView) banks.findViewById(R.id.rvBankList)).getAdapter().getItemCount());
        row(banks.findViewById(R.id.rvBankList), 0).performClick();
        // Robolectric does not deliver activity results by itself. The bank list's result intent
        // is fed to the form under the original pick request, which fills the bank name and the
        // IFSC code.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("State Bank of India", text(form, R.id.txt_ifsc));
        assertEquals("SBIN0000001", text(form, R.id.etIFSCCode));

        click(form, R.id.btn_validate);
        assertEquals("Account verified: AMIT KUMAR SHARMA", waitForAlert());
        // Validation overwrites the typed name "Amit" with the holder name from the bank.
        assertEquals("AMIT KUMAR SHARMA", text(form, R.id.etName));
        confirm(alert());
        click(form, R.id.btnSubmit);
        // Submitting first asks for confirmation. The result alert only appears after this
        // confirm.
        confirm(alert());
        assertEquals("Beneficiary AMIT KUMAR SHARMA added", waitForAlert());
        confirm(alert());
        // Hands the form's result back to the receiver list, which then shows the new receiver in
        // row 0.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        View row = row(list.findViewById(R.id.rvmoneyreceiver), 0);
        assertEquals("State Bank of India", ((android.widget.TextView) row.findViewById(R.id.txt_bank)).getText().toString());

        // The balance is read from the portal itself, so the check below proves the exact debit.
        // BigDecimal equality also compares scale, so 100.00 and 100.0 would count as different.
        BigDecimal before = balance();
        row.findViewById(R.id.btn_imps).performClick();
        assertTrue(pay(list, "150", "1234").startsWith("Transfer of 150.00 to AMIT KUMAR SHARMA successful"));
        assertEquals(before.subtract(new BigDecimal("150.00")), balance());
    }

    @Test
    public void paymentAboveTheBalanceOrWithAWrongPinIsRefused() throws Exception {
        ActivityReceiverList list = open(ActivityReceiverList.class, lookUp(KNOWN_SENDER));
        BigDecimal before = balance();
        row(list.findViewById(R.id.rvmoneyreceiver), 0).findViewById(R.id.btn_neft).performClick();
        // Asks for one rupee more than the balance. For example, a balance of 500.25 gives
        // "501.25". toPlainString keeps the amount out of exponent form.
        assertEquals("Insufficient balance", pay(list, before.add(BigDecimal.ONE).toPlainString(), "1234"));
        // Each payment uses up the started payment intent, so the button is clicked again to open
        // a fresh payment screen.
        row(list.findViewById(R.id.rvmoneyreceiver), 0).findViewById(R.id.btn_neft).performClick();
        // 1234 is the agent's PIN in these tests, so 9999 is rejected.
        assertEquals("Invalid transaction PIN", pay(list, "10", "9999"));
        // Neither refused payment may change the wallet.
        assertEquals(before, balance());
    }

    @Test
    public void reportListsTransfersByNumberAndDatesAndOpensTheDetail() throws Exception {
        ActivityReceiverList list = open(ActivityReceiverList.class, lookUp(KNOWN_SENDER));
        row(list.findViewById(R.id.rvmoneyreceiver), 0).findViewById(R.id.btn_neft).performClick();
        // Makes a fresh NEFT transfer of 37 so that the first report row after the search is this
        // transfer.
        pay(list, "37", "1234");

        ActivitySenderReport report = open(ActivitySenderReport.class, fromDrawer(R.id.nav_dmr_report));
        click(report, R.id.btn_submit);
        // As above, the row is reached only so that the report has loaded before the search
        // filters it.
        row(report.findViewById(R.id.rvMoneyreport), 0);
        type(report, R.id.txt_search, KNOWN_SENDER);
        RecyclerView rows = report.findViewById(R.id.rvMoneyreport);
        // After filtering by number, every row shown must belong to that sender.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertEquals("Sender : " + KNOWN_SENDER, ((android.widget.TextView) row(rows, i).findViewById(R.id.txt_sender)).getText().toString());
        }
        row(report.findViewById(R.id.rvMoneyreport), 0).performClick();
        ActivityMoneyTransferDeepReport detail = open(ActivityMoneyTransferDeepReport.class, waitForNext(report));
        assertEquals("PRIYA VERMA", text(detail, R.id.txt_bene_name));
        assertEquals("₹ 37.00", text(detail, R.id.txt_amount));
        assertEquals("NEFT", text(detail, R.id.TvMode));
        // The bank reference number is expected to be exactly 12 digits.
        assertTrue(text(detail, R.id.txt_bank_refno).matches("\\d{12}"));

        // A date range with no transfers. Resubmitting on the same screen must answer with the
        // empty-data alert.
        type(report, R.id.txt_date, "2020-01-01");
        type(report, R.id.txt_date2, "2020-01-31");
        click(report, R.id.btn_submit);
        assertEquals("No Data Available...", waitForAlert());
    }

    @Test
    public void reportSearchAfterAnEmptyAnswerListsNothing() {
        ActivitySenderReport report = open(ActivitySenderReport.class, fromDrawer(R.id.nav_dmr_report));
        type(report, R.id.txt_date, "2020-01-01");
        type(report, R.id.txt_date2, "2020-01-31");
        click(report, R.id.btn_submit);
        assertEquals("No Data Available...", waitForAlert());
        type(report, R.id.txt_search, KNOWN_SENDER);
        // When the portal answers with no data, the list never gets an adapter, and searching
        // afterwards must not create one.
        assertNull(((RecyclerView) report.findViewById(R.id.rvMoneyreport)).getAdapter());
    }

    @Test
    public void onboardingChecksTheFormAndOpensKycUploadWithTheUserCode() {
        ActivityUserOnboard form = open(ActivityUserOnboard.class, fromDrawer(R.id.nav_aeps));
        // The form comes prefilled from the logged-in agent's profile, so only the empty fields
        // need typing.
        assertEquals("Ravi Telecom", text(form, R.id.etName));
        assertEquals("9876500001", text(form, R.id.etMobileNumber));
        assertEquals("302001", text(form, R.id.etPinCode));
        click(form, R.id.btnSubmit);
        // Submitting with fields still empty only shows a toast; no alert is shown and no screen
        // is started.
        assertEquals("Please check all the field", ShadowToast.getTextOfLatestToast());
        // A 4-digit PIN code fails on the device, so onboard returns null here. The variable is
        // reassigned by the valid attempt that follows.
        Intent kyc = onboard(form, "3020");
        assertEquals("Please enter 6 digit pincode", ShadowToast.getTextOfLatestToast());
        kyc = onboard(form, "302001");
        assertEquals(Aeps_kyc_upload.class.getName(), kyc.getComponent().getClassName());
        // The user code the portal issues starts with EKO. It is passed to the KYC screen as the
        // "usercode" extra.
        assertTrue(kyc.getStringExtra("usercode").startsWith("EKO"));
    }

    @Test
    public void kycUploadSendsThreeCompressedImagesThatThePortalKeeps() throws Exception {
        Intent next = onboard(open(ActivityUserOnboard.class, fromDrawer(R.id.nav_aeps)), "302001");
        String code = next.getStringExtra("usercode");
        Aeps_kyc_upload kyc = open(Aeps_kyc_upload.class, next);
        // The picker flow needs storage read permission, so it is granted in the shadow
        // application first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = File.createTempFile("kyc", ".jpg");
        photo.deleteOnExit();
        // Random noise compresses poorly, so this JPEG stays large. That gives the "less than
        // half" size check below something to prove.
        BufferedImage noise = new BufferedImage(1800, 1800, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 1800 * 1800; i++) {
            // Walks pixels row by row: column i % 1800, row i / 1800. For example, i = 1801 is
            // column 1, row 1.
            noise.setRGB(i % 1800, i / 1800, (int) (Math.random() * 0xffffff));
        }
        ImageIO.write(noise, "jpg", photo);
        // The same photo answers all three pickers. Each button must start an ACTION_PICK on
        // external images before its result is fed back.
        for (int button : new int[]{R.id.btnUploadPan, R.id.btnUploadFront, R.id.btnUploadBack}) {
            click(kyc, button);
            ShadowActivity.IntentForResult pick = shadowOf(kyc).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
            shadowOf(kyc).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // Uploads are expected in "portal-uploads/<user code>" next to the portal log. For
        // example, a log at /tmp/p/portal.log points to /tmp/p/portal-uploads/EKO….
        Path folder = Paths.get(System.getProperty("portal.log")).resolveSibling("portal-uploads").resolve(code);
        String[] parts = {"image", "image_front", "image_back"};
        for (String part : parts) {
            // Files left by an earlier run are removed, so the reads below can only find this
            // upload's files.
            Files.deleteIfExists(folder.resolve(part));
        }
        click(kyc, R.id.btnSubmit);
        assertEquals("KYC documents received for user code " + code + ", AEPS activation is in process", waitForAlert());
        for (String part : parts) {
            byte[] image = Files.readAllBytes(folder.resolve(part));
            // Each stored part must be non-empty, less than half the source file's size, and start
            // with FF D8, the JPEG start-of-image marker. Together these show the image was
            // recompressed, not copied.
            assertTrue(image.length > 0 && image.length < photo.length() / 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8);
        }
    }

    @Test
    public void kycUploadRefusesAnUnknownUserCode() {
        UserFlow.logIn("RT1001", "agent@123");
        // Built directly with "EKO0", a code the portal has not issued, instead of going through
        // onboarding.
        Aeps_kyc_upload kyc = Robolectric.buildActivity(Aeps_kyc_upload.class,
                new Intent(RuntimeEnvironment.getApplication(), Aeps_kyc_upload.class).putExtra("usercode", "EKO0")).setup().get();
        click(kyc, R.id.btnSubmit);
        // Submitting with this code, and no images picked, gets the portal's rejection as an
        // alert.
        assertEquals("Unknown user code", waitForAlert());
    }

    @Test
    public void kycUploadStopsWhenThePickedImageIsGone() throws Exception {
        UserFlow.logIn("RT1001", "agent@123");
        Aeps_kyc_upload kyc = Robolectric.buildActivity(Aeps_kyc_upload.class,
                new Intent(RuntimeEnvironment.getApplication(), Aeps_kyc_upload.class).putExtra("usercode", "EKO0")).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = File.createTempFile("kyc", ".jpg");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        click(kyc, R.id.btnUploadPan);
        shadowOf(kyc).receiveResult(shadowOf(kyc).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The file is deleted after it was picked, so it is missing at submit time. assertTrue
        // makes sure the deletion really happened.
        assertTrue(photo.delete());
        click(kyc, R.id.btnSubmit);
        assertEquals("Image file not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the upload's progress dialog
    }

    /** Logs the agent in and opens a drawer item of its home; gives the intent it starts. */
    static Intent fromDrawer(int item) {
        MainActivity main = open(MainActivity.class, UserFlow.logIn("RT1001", "agent@123"));
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        return waitForNext(main);
    }

    /** Types a sender's number on the DMR sender screen; gives the screen it opens. */
    static Intent lookUp(String mobile) {
        ActivitySenderDetail sender = open(ActivitySenderDetail.class, fromDrawer(R.id.nav_dmr_money_transfer));
        // Typing the number alone moves on, with no submit button. For a known sender the next
        // screen is the receiver list; for a new one it is the register form.
        type(sender, R.id.etNumber, mobile);
        return waitForNext(sender);
    }

    /** Registers a new sender, first with a wrong code, then with the code sent to it. */
    static ActivityReceiverList register(String mobile) throws Exception {
        // lookUp of an unknown number is expected to start the registration form.
        ActivitySenderRegister form = open(ActivitySenderRegister.class, lookUp(mobile));
        type(form, R.id.etName, "Kiran");
        type(form, R.id.etLastName, "Rao");
        type(form, R.id.etPincode, "302001");
        click(form, R.id.btnSubmit);
        confirm(alert());
        ActivitySenderOtp otp = open(ActivitySenderOtp.class, waitForNext(form));
        // The code sent to the number is read back through UserFlow.
        String code = UserFlow.otpSentTo(mobile);
        // Chooses a code that can never match. If the real code is 111111 it types 222222,
        // otherwise 111111.
        type(otp, R.id.txt_otp, code.equals("111111") ? "222222" : "111111");
        click(otp, R.id.btn_submit);
        assertEquals("Invalid OTP", waitForAlert());
        confirm(alert());
        type(otp, R.id.txt_otp, code);
        click(otp, R.id.btn_submit);
        assertEquals("Sender " + mobile + " verified successfully", waitForAlert());
        confirm(alert());
        // After verification the app returns to the sender screen, so the number is typed again to
        // reach the receiver list.
        ActivitySenderDetail sender = open(ActivitySenderDetail.class, waitForNext(otp));
        type(sender, R.id.etNumber, mobile);
        return open(ActivityReceiverList.class, waitForNext(sender));
    }

    /** Pays on the payment screen that the receiver list opened; gives the answer shown. */
    static String pay(ActivityReceiverList list, String amount, String pin) {
        // Takes the payment intent that the IMPS or NEFT button on a receiver row started. The
        // caller must click one of them first.
        ActivityMoneyPayment payment = open(ActivityMoneyPayment.class, shadowOf(list).getNextStartedActivity());
        type(payment, R.id.txt_Amount, amount);
        type(payment, R.id.txt_Tpin, pin);
        click(payment, R.id.btn_pay);
        // The first alert asks to confirm the payment. The portal's answer comes in a second
        // alert, which is read and then dismissed.
        confirm(alert());
        String answer = waitForAlert();
        confirm(alert());
        return answer;
    }

    /** Fills the onboarding form's empty fields, sets the PIN code and submits; gives the next screen, if any. */
    static Intent onboard(ActivityUserOnboard form, String pincode) {
        type(form, R.id.etPanCard, "ABCDE1234F");
        type(form, R.id.etDOB, "1988-04-12");
        type(form, R.id.etShopName, "Ravi Telecom Shop");
        type(form, R.id.etDistrict, "Jaipur");
        type(form, R.id.etArea, "Sindhi Camp");
        type(form, R.id.etPinCode, pincode);
        click(form, R.id.btnSubmit);
        // Only the length is checked. A PIN code shorter than 6 digits is refused on the device
        // with a toast, so no alert is waited for and null is returned.
        if (pincode.length() < 6) {
            return null;
        }
        assertTrue(waitForAlert().startsWith("Onboarding successful, your user code is EKO"));
        confirm(alert());
        return waitForNext(form);
    }

    /** The agent's main wallet balance, as the portal answers it. */
    static BigDecimal balance() throws Exception {
        // Queries the portal's balance endpoint with the agent's credentials, where %40 is the
        // URL-encoded "@".
        URL url = new URL("http://portal.example/iphoneapp/balance?username=RT1001&pwd=agent%40123");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            // Reads data.Balance from the JSON answer as a BigDecimal, so comparisons stay exact
            // instead of going through floating point.
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").get("Balance").getAsBigDecimal();
        }
    }
}
