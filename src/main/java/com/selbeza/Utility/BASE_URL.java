package com.selbeza.Utility;

import java.util.Random;

public class BASE_URL {

    public static final String LOGIN = "http://portal.example/iphoneapp/authentication?";

    public static final String ACCOUNT_STATEMENT = "http://www.portal.example/iphoneapp/getLedger?";

    public static final String BALANCE = "http://portal.example/iphoneapp/balance?";

    public static final String CREATE_RETAILER = "http://portal.example/iphoneapp/add_retailer?";

    public static final String CHANGE_PASSWORD = "http://www.portal.example/iphoneapp/change_password?";

    public static final String FORGOT_PASSWORD = "http://portal.example/iphoneapp/forgot_password?";

    public static final String FUND_TRANSFER = "http://portal.example/iphoneapp/fund_transfer/addBalance?";

    public static final String NOTIFICATION_ALERT = "http://portal.example/iphoneapp/getnotifications?";

    public static final String PAYMENT_REQUEST = "http://portal.example/iphoneapp/payment_request?";

    public static final String PAYMENT_REPORT = "http://portal.example/iphoneapp/getPayReqHIstory?";

    public static final String RECHARGE = "http://portal.example/iphoneapp/recharge?";

    public static final String RECHARGE_SUM = "http://portal.example/iphoneapp/rechargesum?";

    public static final String RECHARGE_REPORT = "http://portal.example/iphoneapp/getlist?";

    public static final String RETAILER_LIST = "http://www.portal.example/iphoneapp/getuserlist?";

    public static final String BILL_URL = "http://www.portal.example/appapi1/getbilllis?";


    public static final String BALANCE2 = "http://utility.portal.example/dmrmobileapp/balance?";

    public static final String MONEY_TRANSFER_REPORT = "http://utility.portal.example/dmrmobileapp/getMTReport?";
    public static final String SENDER_REGISTRATION = "http://utility.portal.example/dmrmobileapp/mt_registration?";
    public static final String OTP_VERIFY = "http://utility.portal.example/dmrmobileapp/mt_conpayreq?";
    public static final String CHECK_STATUS = "http://utility.portal.example/dmrmobileapp/transactions?";
    public static final String PAYMENT_REQ = "http://utility.portal.example/dmrmobileapp/mt_payreq?";
    public static final String RECEIVER_REGISTRATION = "http://utility.portal.example/dmrmobileapp/add_beneficiary?";
    public static final String RECEIVER_LIST = "http://utility.portal.example/dmrmobileapp/getreceiverlist?";
    public static final String SENDER_INFO = "http://utility.portal.example/dmrmobileapp/getsenderinfo?";
    public static final String MONEY_MARGIN_LIST = "http://utility.portal.example/dmrmobileapp/margin_slab?";

    public static final String CP_SENDER_INFO = "http://utility.portal.example/cp_dmrmobileapp/getsenderinfo?";
    public static final String CP_RECEIVER_LIST = "http://utility.portal.example/cp_dmrmobileapp/getreceiverlist?";

    public static final String POSTPAID_RECHARGE_REPORT = "http://utility.portal.example/dmrmobileapp/getlist?";
    public static final String XPRESS_COMMISSION = "http://utility.portal.example/dmrmobileapp/getcommissionplan?";
    public static final String XPRESS_ACCOUNT_REPORT = "http://utility.portal.example/dmrmobileapp/getLedger?";
    public static final String POSTPAID_RECHARGE = "http://utility.portal.example/dmrmobileapp/recharge?";
    public static final String FUND_TRANSFER_XPRESS = "http://utility.portal.example/dmrmobileapp/fund_transfer/addBalance?";
    public static final String PAYMENT_REQUEST_XPRESS = "http://utility.portal.example/dmrmobileapp/payment_request?";
    public static final String CHECK_MT_API = "http://utility.portal.example/dmrmobileapp/mtapi?";
    public static final String XPRESS_BALANCE = "http://utility.portal.example/dmrmobileapp/balance";

    public static final String CP_MT_ADD_SENDER= "http://utility.portal.example/cp_dmrmobileapp/mt_registration?";
    public static final String CP_MT_SENDER_OTP= "http://utility.portal.example/cp_dmrmobileapp/mt_registration/validateotp?";
    public static final String CP_MT_RESEND_OTP= "http://utility.portal.example/cp_dmrmobileapp/add_beneficiary/resendotp?";
    public static final String CP_MT_VALIDATE= "http://utility.portal.example/cp_dmrmobileapp/add_beneficiary/benevalidation?";
    public static final String CP_MT_RECEIVER_REGISTRATION= "http://utility.portal.example/cp_dmrmobileapp/add_beneficiary?";
    public static final String CP_MT_RECEIVER_OTP= "http://utility.portal.example/cp_dmrmobileapp/add_beneficiary/validateotp?";
    public static final String CP_MT_PAYMENT= "http://utility.portal.example/cp_dmrmobileapp/mt_transaction?";
    public static final String CP_MT_REPORT= "http://utility.portal.example/cp_dmrmobileapp/getMTReport?";
    public static final String CP_MT_LIVE_REPORT= "http://utility.portal.example/cp_dmrmobileapp/getMTReport/getLiveReport?";
    public static final String CP_MT_INNER_REPORT= "http://utility.portal.example/cp_dmrmobileapp/getMTReport/rowdata?";
    public static final String CP_MT_Reinitiate_Pay= "http://utility.portal.example/cp_dmrmobileapp/getMTReport/getReInitiate?";

    public static final String CHECK_BILL = "http://utility.portal.example/dmrmobileapp/checkbill";


    public static String random() {
        String char_set = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9";

        char text[] = char_set.toCharArray();

        StringBuilder builder = new StringBuilder();

        Random random = new Random();

        for(int i = 0; i < 6; i++) {

            builder.append(text[random.nextInt(text.length)]);

        }
        return  builder.toString();
    }

}
