/*
 * Retrofit declarations of four form-encoded POST endpoints, resolved against the base URL built
 * in ActivityLoadWallet.getClient. One requests a checksum for an order. The other three report
 * the outcome of a Paytm transaction together with the user's credentials. Each @Field name is the
 * wire key, and parameter order fixes how positional call arguments map to keys.
 */
package com.selbeza.paytm;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    /**
     * Field keys match the upper-case keys later placed in the SDK parameter map. The reply is
     * parsed into Checksum by the lenient Gson converter.
     */
    @FormUrlEncoded
    @POST("paytm_checksum")
    Call<Checksum> getChecksum(

            @Field("MID") String mId,
            @Field("ORDER_ID") String orderId,
            @Field("CUST_ID") String custId,
            @Field("CHANNEL_ID") String channelId,
            @Field("TXN_AMOUNT") String txnAmount,
            @Field("WEBSITE") String website,
            @Field("CALLBACK_URL") String callbackUrl,
            @Field("INDUSTRY_TYPE_ID") String industryTypeId
    );

    /**
     * Takes twelve fields, including bank and payment-mode details. Keys such as "banktxtid" are
     * sent exactly as written and must stay in step with what the backend reads.
     */
    @FormUrlEncoded
    @POST("pgSucessResponce_app")
    Call<SuccessModel> setSuccessBalance(
            @Field("username") String username,
            @Field("pwd") String pwd,
            @Field("orderid") String orderid,
            @Field("amount") String amount,
            @Field("paymentmode") String paymentMode,
            @Field("txndate") String txnDate,
            @Field("status") String status,
            @Field("banktxtid") String banktxid,
            @Field("bankname") String bankName,
            @Field("checksum") String checksum,
            @Field("txnid") String txid,
            @Field("resp_msg") String respMsg
    );

    /**
     * The pending and failure reports share an identical parameter list and differ only in path.
     */
    @FormUrlEncoded
    @POST("pgPendingResponce_app")
    Call<SuccessModel> setPendingBalance(
            @Field("username") String username,
            @Field("pwd") String pwd,
            @Field("orderid") String orderid,
            @Field("amount") String amount,
            @Field("txndate") String txnDate,
            @Field("status") String status,
            @Field("resp_msg") String respMsg,
            @Field("checksum") String checksum,
            @Field("txnid") String txid
    );

    @FormUrlEncoded
    @POST("pgFailureResponce_app")
    Call<SuccessModel> setFailBalance(
            @Field("username") String username,
            @Field("pwd") String pwd,
            @Field("orderid") String orderid,
            @Field("amount") String amount,
            @Field("txndate") String txnDate,
            @Field("status") String status,
            @Field("resp_msg") String respMsg,
            @Field("checksum") String checksum,
            @Field("txnid") String txid

    );
}
