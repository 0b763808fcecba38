/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk): the order's request parameters.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> mRequestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        mRequestParamMap = new HashMap<String, String>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return mRequestParamMap;
    }
}
