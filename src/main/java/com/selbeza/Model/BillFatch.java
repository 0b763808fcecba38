/*
 * Holds one fetched bill: its number, bill and due dates, period, due amount, customer name and
 * reference id. It also holds three arrays of nested detail records. Getters and setters pass
 * values and array references straight through with no checks or copies. Any field that is never
 * set stays null, including the arrays.
 */
package com.selbeza.Model;

public class BillFatch {

    private String billnumber;

    /**
     * The getter hands out this same array object, so a caller that writes into the returned array
     * changes this bill as well.
     */
    private Customerparamsdetails[] customerparamsdetails;

    private String billdate;

    private String reference_id;

    private String duedate;

    private Additionaldetails[] additionaldetails;

    private Billdetails[] billdetails;

    /**
     * The due amount is kept as text, so any caller doing arithmetic on it must parse it first.
     */
    private String dueamount;

    private String billperiod;

    private String customername;

    public String getBillnumber() {
        return billnumber;
    }

    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    public Customerparamsdetails[] getCustomerparamsdetails() {
        return customerparamsdetails;
    }

    /**
     * The setter stores the caller's array itself, so later changes the caller makes to that array
     * show up here too.
     */
    public void setCustomerparamsdetails(Customerparamsdetails[] customerparamsdetails) {
        this.customerparamsdetails = customerparamsdetails;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getReference_id() {
        return reference_id;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public Additionaldetails[] getAdditionaldetails() {
        return additionaldetails;
    }

    public void setAdditionaldetails(Additionaldetails[] additionaldetails) {
        this.additionaldetails = additionaldetails;
    }

    public Billdetails[] getBilldetails() {
        return billdetails;
    }

    public void setBilldetails(Billdetails[] billdetails) {
        this.billdetails = billdetails;
    }

    public String getDueamount() {
        return dueamount;
    }

    public void setDueamount(String dueamount) {
        this.dueamount = dueamount;
    }

    public String getBillperiod() {
        return billperiod;
    }

    public void setBillperiod(String billperiod) {
        this.billperiod = billperiod;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    @Override
    public String toString() {
        // Each array is concatenated as a reference, so the text shows its type and identity hash
        // rather than its elements. An unset array prints as null.
        return "ClassPojo [billnumber = " + billnumber + ", customerparamsdetails = " + customerparamsdetails + ", billdate = " + billdate + ", reference_id = " + reference_id + ", duedate = " + duedate + ", additionaldetails = " + additionaldetails + ", billdetails = " + billdetails + ", dueamount = " + dueamount + ", billperiod = " + billperiod + ", customername = " + customername + "]";
    }
}
