/*
 * Defines the server endpoints the app calls as string constants, plus a helper that makes a
 * random six-character code. Most endpoints end with a question mark, so callers can append a
 * query string directly; XPRESS_BALANCE and CHECK_BILL end without one. The endpoints fall into
 * groups that differ in host and path prefix: account, recharge and report calls first, then
 * money-transfer calls, then the CP_ variants, which share a path prefix of their own.
 */
package com.selbeza.Utility;

import java.util.Random;

public class BASE_URL {

    public static final String LOGIN = "https://portal.example/iphoneapp/authentication?";

    public static final String ACCOUNT_STATEMENT = "https://www.portal.example/iphoneapp/getLedger?";

    public static final String BALANCE = "https://portal.example/iphoneapp/balance?";

    public static final String CREATE_RETAILER = "https://portal.example/iphoneapp/add_retailer?";

    public static final String CHANGE_PASSWORD = "https://www.portal.example/iphoneapp/change_password?";

    public static final String FORGOT_PASSWORD = "https://portal.example/iphoneapp/forgot_password?";

    public static final String FUND_TRANSFER = "https://portal.example/iphoneapp/fund_transfer/addBalance?";

    public static final String NOTIFICATION_ALERT = "https://portal.example/iphoneapp/getnotifications?";

    public static final String PAYMENT_REQUEST = "https://portal.example/iphoneapp/payment_request?";

    public static final String PAYMENT_REPORT = "https://portal.example/iphoneapp/getPayReqHIstory?";

    public static final String RECHARGE = "https://portal.example/iphoneapp/recharge?";

    public static final String RECHARGE_SUM = "https://portal.example/iphoneapp/rechargesum?";

    public static final String RECHARGE_REPORT = "https://portal.example/iphoneapp/getlist?";

    public static final String RETAILER_LIST = "https://www.portal.example/iphoneapp/getuserlist?";

    /**
     * BILL_URL uses a different path prefix from the rest of this group.
     */
    public static final String BILL_URL = "https://www.portal.example/appapi1/getbilllis?";


    /**
     * From here on the endpoints use a separate host; BALANCE2 and XPRESS_BALANCE reach the same
     * balance path, one with and one without the trailing question mark.
     */
    public static final String BALANCE2 = "https://utility.portal.example/dmrmobileapp/balance?";

    public static final String MONEY_TRANSFER_REPORT = "https://utility.portal.example/dmrmobileapp/getMTReport?";
    public static final String SENDER_REGISTRATION = "https://utility.portal.example/dmrmobileapp/mt_registration?";
    public static final String OTP_VERIFY = "https://utility.portal.example/dmrmobileapp/mt_conpayreq?";
    public static final String CHECK_STATUS = "https://utility.portal.example/dmrmobileapp/transactions?";
    public static final String PAYMENT_REQ = "https://utility.portal.example/dmrmobileapp/mt_payreq?";
    public static final String RECEIVER_REGISTRATION = "https://utility.portal.example/dmrmobileapp/add_beneficiary?";
    public static final String RECEIVER_LIST = "https://utility.portal.example/dmrmobileapp/getreceiverlist?";
    public static final String SENDER_INFO = "https://utility.portal.example/dmrmobileapp/getsenderinfo?";
    public static final String MONEY_MARGIN_LIST = "https://utility.portal.example/dmrmobileapp/margin_slab?";

    /**
     * The CP_ constants mirror money-transfer calls under their own path prefix; sender info and
     * receiver list exist in both sets.
     */
    public static final String CP_SENDER_INFO = "https://utility.portal.example/cp_dmrmobileapp/getsenderinfo?";
    public static final String CP_RECEIVER_LIST = "https://utility.portal.example/cp_dmrmobileapp/getreceiverlist?";

    /**
     * POSTPAID_RECHARGE_REPORT, XPRESS_ACCOUNT_REPORT, POSTPAID_RECHARGE and the XPRESS fund and
     * payment endpoints repeat the first group's paths on this host.
     */
    public static final String POSTPAID_RECHARGE_REPORT = "https://utility.portal.example/dmrmobileapp/getlist?";
    public static final String XPRESS_COMMISSION = "https://utility.portal.example/dmrmobileapp/getcommissionplan?";
    public static final String XPRESS_ACCOUNT_REPORT = "https://utility.portal.example/dmrmobileapp/getLedger?";
    public static final String POSTPAID_RECHARGE = "https://utility.portal.example/dmrmobileapp/recharge?";
    public static final String FUND_TRANSFER_XPRESS = "https://utility.portal.example/dmrmobileapp/fund_transfer/addBalance?";
    public static final String PAYMENT_REQUEST_XPRESS = "https://utility.portal.example/dmrmobileapp/payment_request?";
    public static final String CHECK_MT_API = "https://utility.portal.example/dmrmobileapp/mtapi?";
    public static final String XPRESS_BALANCE = "https://utility.portal.example/dmrmobileapp/balance";

    /**
     * Sender and beneficiary registration each have a separate OTP validation endpoint, and
     * beneficiaries also have resend and validation calls.
     */
    public static final String CP_MT_ADD_SENDER= "https://utility.portal.example/cp_dmrmobileapp/mt_registration?";
    public static final String CP_MT_SENDER_OTP= "https://utility.portal.example/cp_dmrmobileapp/mt_registration/validateotp?";
    public static final String CP_MT_RESEND_OTP= "https://utility.portal.example/cp_dmrmobileapp/add_beneficiary/resendotp?";
    public static final String CP_MT_VALIDATE= "https://utility.portal.example/cp_dmrmobileapp/add_beneficiary/benevalidation?";
    public static final String CP_MT_RECEIVER_REGISTRATION= "https://utility.portal.example/cp_dmrmobileapp/add_beneficiary?";
    public static final String CP_MT_RECEIVER_OTP= "https://utility.portal.example/cp_dmrmobileapp/add_beneficiary/validateotp?";
    public static final String CP_MT_PAYMENT= "https://utility.portal.example/cp_dmrmobileapp/mt_transaction?";
    public static final String CP_MT_REPORT= "https://utility.portal.example/cp_dmrmobileapp/getMTReport?";
    public static final String CP_MT_LIVE_REPORT= "https://utility.portal.example/cp_dmrmobileapp/getMTReport/getLiveReport?";
    public static final String CP_MT_INNER_REPORT= "https://utility.portal.example/cp_dmrmobileapp/getMTReport/rowdata?";
    public static final String CP_MT_Reinitiate_Pay= "https://utility.portal.example/cp_dmrmobileapp/getMTReport/getReInitiate?";

    public static final String CHECK_BILL = "https://utility.portal.example/dmrmobileapp/checkbill";


    /**
     * Builds a six-character code by drawing each character independently and uniformly from a
     * 36-symbol set of the letters A to Z and the digits 0 to 9, giving 36^6 = 2,176,782,336
     * possible values.
     */
    public static String random() {
        // The order of symbols in this set does not change the output distribution, since every
        // index is equally likely.
        String char_set = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9";

        char text[] = char_set.toCharArray();

        StringBuilder builder = new StringBuilder();

        Random random = new Random();

        for(int i = 0; i < 6; i++) {

            // nextInt(text.length) returns 0 to 35, always a valid index into the array.
            builder.append(text[random.nextInt(text.length)]);

        }
        return  builder.toString();
    }

}
