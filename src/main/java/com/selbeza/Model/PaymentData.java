/*
 * Holds the four identifiers of a payment as strings: sender id, receiver id, a transaction id and
 * a separate user transaction id. Each field has a plain getter and setter, and nothing checks
 * whether the fields are set or agree with each other.
 */
package com.selbeza.Model;

public class PaymentData {

    private String senderid;

    private String receiverid;

    private String txnid;

    private String user_txnid;

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getUser_txnid() {
        return user_txnid;
    }

    public void setUser_txnid(String user_txnid) {
        this.user_txnid = user_txnid;
    }
}
