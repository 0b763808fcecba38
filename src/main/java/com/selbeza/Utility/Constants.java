/*
 * Fixed request parameters for a payment gateway: merchant id, website, channel, industry type and
 * callback URL, all compile-time strings.
 */
package com.selbeza.Utility;

public final class Constants
{
    public static final String M_ID = "YOUR_MERCHANT_ID";
    public static final String WEBSITE = "APPPROD";
    public static final String CHANNEL_ID = "WAP";
    public static final String INDUSTRY_TYPE_ID = "Recharge";
    public static final String CALLBACK_URL = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
}
