/*
 * Holds the fields of one payment order as strings that are fixed once built, since only getters
 * follow. The constructor takes every value except the order id, which it creates itself. Each new
 * instance therefore carries its own id from the moment it exists.
 */
package com.selbeza.paytm;

import java.util.Random;

public class Paytm {

    private String mId;

    private String orderId;

    private String custId;

    private String channelId;

    private String txnAmount;

    private String website;

    private String callBackUrl;

    private String industryTypeId;

    public Paytm(String mId, String channelId, String txnAmount, String website, String callBackUrl, String industryTypeId, String custId) {
        this.mId = mId;
        // The id is generated here rather than passed in. Two objects built from identical
        // arguments still differ in orderId unless they share the same millisecond and the same
        // four random digits.
        this.orderId = generateOrderId();
        this.custId = custId;
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
    }

    /**
     * A new order id for every payment: the time in milliseconds and four random digits, e.g.
     * "ORD15764938271234821".
     */
    private String generateOrderId() {
        return "ORD" + System.currentTimeMillis() + (1000 + new Random().nextInt(9000));
    }

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }
}
