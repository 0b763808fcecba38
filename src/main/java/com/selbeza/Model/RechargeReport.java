/*
 * Holds one recharge report row as seven strings: transaction id, mobile number, operator,
 * operator id, amount, status and recharge date. Each field has a plain getter and setter with no
 * validation.
 */
package com.selbeza.Model;

public class RechargeReport {

    private String trans_id;

    private String mobile;

    private String operator;

    private String operator_id;

    /**
     * Amount and recDate stay as text, so comparing, summing or ordering rows by them requires
     * parsing by the caller.
     */
    private String amount;

    private String status;

    private String recDate;

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecDate() {
        return recDate;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }
}
