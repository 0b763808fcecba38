/*
 * Holds one account-statement entry as plain strings: balance, debit and credit amounts, remark,
 * description, transaction type, date and payment id. Each getter returns its field unchanged and
 * each setter stores its argument without checks, so values keep whatever format the caller
 * supplies. Fields that are never set stay null. toString lists every field in one line.
 */
package com.selbeza.Model;

public class AccountReport {

    /**
     * Balance and both amounts are strings, not numbers, so any caller that adds or compares them
     * must parse them first and handle text that fails to parse.
     */
    private String balance;
    private String debit_amount;
    private String remark;
    private String description;
    private String transaction_type;
    private String add_date;
    private String payment_id;
    private String credit_amount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDebit_amount() {
        return debit_amount;
    }

    public void setDebit_amount(String debit_amount) {
        this.debit_amount = debit_amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(String credit_amount) {
        this.credit_amount = credit_amount;
    }

    @Override
    public String toString()
    {
        // Unset fields appear as the text null because string concatenation turns a null reference
        // into that word.
        return "ClassPojo [balance = "+balance+", debit_amount = "+debit_amount+", remark = "+remark+", description = "+description+", transaction_type = "+transaction_type+", add_date = "+add_date+", payment_id = "+payment_id+", credit_amount = "+credit_amount+"]";
    }
}
