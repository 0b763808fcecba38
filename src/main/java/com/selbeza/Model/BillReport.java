/*
 * Holds one bill-payment report row as strings: operator id, customer mobile and name, bill
 * amount, mcode, company name, service number, id, date-time and status. Getters and setters pass
 * values straight through with no checks, and fields that are never set stay null. toString prints
 * all ten fields.
 */
package com.selbeza.Model;

public class BillReport {

    private String opr_id;

    private String customer_mobile;

    /**
     * The amount is text, so sorting or summing rows needs parsing, and a value like "100.50"
     * sorts as a string unless it is converted first.
     */
    private String bill_amount;

    private String mcode;

    private String company_name;

    private String service_no;

    private String id;

    private String customer_name;

    /**
     * The field name starts with a capital letter while its accessors use getDateTime and
     * setDateTime.
     */
    private  String DateTime;

    private String status;




    public String getOpr_id() {
        return opr_id;
    }

    public void setOpr_id(String opr_id) {
        this.opr_id = opr_id;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getDateTime() {
        return DateTime;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so a plain
     * assignment reaches the field without this.
     */
    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [opr_id = "+opr_id+", customer_mobile = "+customer_mobile+", bill_amount = "+bill_amount+", mcode = "+mcode+", company_name = "+company_name+", service_no = "+service_no+", id = "+id+", customer_name = "+customer_name+", DateTime = "+DateTime+", status = "+status+"]";
    }
}
