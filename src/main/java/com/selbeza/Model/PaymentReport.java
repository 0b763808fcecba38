/*
 * Holds one payment report row as six strings: payment type, amount, transaction id, remark,
 * status and add date. Each field has a plain getter and setter with no validation, and an unset
 * field reads as null.
 */
package com.selbeza.Model;

public class PaymentReport {

    private String payment_type;
    /**
     * The amount stays a string, so sorting or summing rows requires callers to parse it first.
     * The same applies to add_date when treated as a date.
     */
    private String amount;
    private String txnId;
    private String remark;
    private String status;
    private String add_date;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
