/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service that can't be had here.
 * No payment page opens and no money moves: every transaction is answered as one the customer did
 * not complete (RESPCODE 141, STATUS TXN_FAILURE), on the main thread, as the SDK answers.
 * The answer is made by {@link #answer}; only test code may put another in its place.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {

    /** Builds the SDK's answer to an order. */
    public interface Answer {
        Bundle respond(Map<String, String> order);
    }

    public static final Answer NOT_COMPLETED = new Answer() {
        @Override
        public Bundle respond(Map<String, String> order) {
            Bundle response = new Bundle();
            response.putString("MID", order.get("MID"));
            response.putString("ORDERID", order.get("ORDER_ID"));
            response.putString("TXNAMOUNT", order.get("TXN_AMOUNT"));
            response.putString("CHECKSUMHASH", order.get("CHECKSUMHASH"));
            response.putString("CURRENCY", "INR");
            response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "141");
            response.putString("RESPMSG", "User has not completed transaction.");
            return response;
        }
    };

    public static Answer answer = NOT_COMPLETED;

    private PaytmOrder mOrder;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public synchronized void initialize(PaytmOrder order, Object certificate) {
        mOrder = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        final Bundle response = answer.respond(mOrder.getRequestParamMap());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
