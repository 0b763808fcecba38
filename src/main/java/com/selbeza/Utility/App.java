/*
 * Serves as the process-wide Application and as a static cache of session objects: the logged-in
 * User, several kinds of sender detail, and bill and payment data. Each cached-object getter
 * returns its in-memory field if set, and otherwise reads JSON from PreferencesManager under the
 * class's simple name, decodes it with Gson and keeps the result. Each logout method clears its
 * field and writes null under that same key. onCreate initialises PreferencesManager, so it must
 * run before any getter or logout; the getters only read stored JSON and never write it.
 */
package com.selbeza.Utility;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selbeza.Model.BillFatch;
import com.selbeza.Model.CPMTSenderDetail;
import com.selbeza.Model.CP_SenderDetail;
import com.selbeza.Model.CheckBill;
import com.selbeza.Model.PaymentData;
import com.selbeza.Model.Senderinfo;
import com.selbeza.Model.User;
import com.selbeza.MoneyTransfer.Model.SenderDetail;

public class App extends Application {

    /**
     * Set once in onCreate; it stays null until the Application has been created.
     */
    static App mApp = null;// nullable field//

    static User mUser = null;
    /**
     * mbill and m_BillFatch both load from the same BillFatch preference key but are cached
     * separately, so each can hold its own decoded copy.
     */
    static BillFatch mbill = null;
    private static Senderinfo mSenderinfo = null;
    private static CP_SenderDetail mCP_SenderDetail = null;
    private static SenderDetail mSenderDetail = null;
    private static Gson gson = null;
    private static CPMTSenderDetail mCPMPSenderDetail = null;
    private static CheckBill mcheckbill = null;
    private static BillFatch m_BillFatch = null;
    private static PaymentData mPaymentData = null;


    /**
     * Returns the instance saved by onCreate, or null if called before it.
     */
    public static App getmApp() {
        if (mApp != null)
            return mApp;
        else
            return null;
    }

    /**
     * Every preference read and write in this class goes through this shared instance.
     */
    public static PreferencesManager getPrefs() {
        return PreferencesManager.getInstance();
    }

    //it return user profile of login user//
    public static User isLogin() {
        // A cached User is returned even if the stored preference has changed since; only logout
        // resets the field.
        if (mUser != null) {
            return mUser;
        } else {
            String jsonProfile = getPrefs().getValue(User.class.getSimpleName());
            // A missing key and an empty string both mean no logged-in user.
            if (jsonProfile != null && !jsonProfile.equalsIgnoreCase("")) {
                try {
                    mUser = new Gson().fromJson(jsonProfile, User.class);
                    return mUser;
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
    public static BillFatch getBill() {
        if (mbill != null) {
            return mbill;
        } else {
            String jsonBill = getPrefs().getValue(BillFatch.class.getSimpleName());
            if (jsonBill != null && !jsonBill.equalsIgnoreCase("")) {
                try {
                    mbill = new Gson().fromJson(jsonBill, BillFatch.class);
                    return mbill;
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    public static void logout() {
        // Clearing the field matters as much as the preference: otherwise isLogin would keep
        // returning the cached User.
        mUser = null;
        getPrefs().setString(User.class.getSimpleName(), null);
    }

    public static Senderinfo getSenderinfo() {

        if (mSenderinfo != null) {
            return mSenderinfo;
        }

        String jsonSenderinfo = getPrefs().getValue(Senderinfo.class.getSimpleName());
        if (jsonSenderinfo != null && !jsonSenderinfo.equalsIgnoreCase("")) {
            // Unlike isLogin and getBill, this decode has no catch, so malformed JSON surfaces as
            // a JsonSyntaxException to the caller; the sender, check-bill, payment and m_BillFatch
            // getters behave the same way.
            mSenderinfo = new Gson().fromJson(jsonSenderinfo, Senderinfo.class);
            return mSenderinfo;
        }
        return null;
    }

    public static void logoutSenderinfo() {
        mSenderinfo = null;
        getPrefs().setString(Senderinfo.class.getSimpleName(), null);
    }

    public static void logoutSenderDetail() {
        mSenderDetail = null;
        getPrefs().setString(SenderDetail.class.getSimpleName(), null);
    }

    public static SenderDetail getSenderDetail() {

        if (mSenderDetail != null) {
            return mSenderDetail;
        }

        String jsonSenderDetail = getPrefs().getValue(SenderDetail.class.getSimpleName());
        if (jsonSenderDetail != null && !jsonSenderDetail.equalsIgnoreCase("")) {
            mSenderDetail = new Gson().fromJson(jsonSenderDetail, SenderDetail.class);
            return mSenderDetail;
        }
        return null;
    }

    public static void logoutCP_SenderDetail() {
        mCP_SenderDetail = null;
        getPrefs().setString(CP_SenderDetail.class.getSimpleName(), null);
    }

    public static CP_SenderDetail getCP_SenderDetail() {

        if (mCP_SenderDetail != null) {
            return mCP_SenderDetail;
        }

        String jsonCP_SenderDetail = getPrefs().getValue(CP_SenderDetail.class.getSimpleName());
        if (jsonCP_SenderDetail != null && !jsonCP_SenderDetail.equalsIgnoreCase("")) {
            mCP_SenderDetail = new Gson().fromJson(jsonCP_SenderDetail, CP_SenderDetail.class);
            return mCP_SenderDetail;
        }
        return null;
    }

    /**
     * Clears the cache read by getmCPMPSenderDetail, which uses the CPMTSenderDetail key.
     */
    public static void logutCPMPSenderDetail() {
        mCPMPSenderDetail = null;
        getPrefs().setString(CPMTSenderDetail.class.getSimpleName(), null);
    }

    public static CPMTSenderDetail getmCPMPSenderDetail() {

        if (mCPMPSenderDetail != null) {
            return mCPMPSenderDetail;
        }

        String jsonSenderDetail = getPrefs().getValue(CPMTSenderDetail.class.getSimpleName());
        if (jsonSenderDetail != null && !jsonSenderDetail.equalsIgnoreCase("")) {
            mCPMPSenderDetail = new Gson().fromJson(jsonSenderDetail, CPMTSenderDetail.class);
            return mCPMPSenderDetail;
        }
        return null;
    }

    public static CheckBill getCheckBill() {
        if (mcheckbill != null) {
            return mcheckbill;
        }
        String jsoncheckBill = getPrefs().getValue(CheckBill.class.getSimpleName());
        if (jsoncheckBill != null && !jsoncheckBill.equalsIgnoreCase("")) {
            mcheckbill = new Gson().fromJson(jsoncheckBill, CheckBill.class);
            return mcheckbill;
        }
        return null;
    }

    public static void logoutCheckBill() {
        mcheckbill = null;
        getPrefs().setString(CheckBill.class.getSimpleName(), null);
    }

    public static PaymentData getPaymentData() {
        if (mPaymentData != null) {
            return mPaymentData;
        }
        String jsonPaymentData = getPrefs().getValue(PaymentData.class.getSimpleName());
        if (jsonPaymentData != null && !jsonPaymentData.equalsIgnoreCase("")) {
            mPaymentData = new Gson().fromJson(jsonPaymentData, PaymentData.class);
            return mPaymentData;
        }
        return null;
    }

    public static void logoutPaymentData() {
        mPaymentData = null;
        getPrefs().setString(PaymentData.class.getSimpleName(), null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialising PreferencesManager here is the precondition for every static getter and
        // logout method, all of which reach it through getPrefs.
        mApp = this;
        PreferencesManager.initializeInstance(mApp);
    }

    public static void logout_m_FatchBill() {
        // Clears both BillFatch caches and their shared key together, so neither getBill nor
        // getm_FatchBill keeps returning an old bill.
        m_BillFatch = null;
        mbill = null;
        getPrefs().setString(BillFatch.class.getSimpleName(), null);
    }

    public static BillFatch getm_FatchBill() {

        if (m_BillFatch != null) {
            return m_BillFatch;
        }

        String jsonBillFatch = getPrefs().getValue(BillFatch.class.getSimpleName());
        if (jsonBillFatch != null && !jsonBillFatch.equalsIgnoreCase("")) {
            m_BillFatch = new Gson().fromJson(jsonBillFatch, BillFatch.class);
            return m_BillFatch;
        }
        return null;
    }

}
