/*
 * Holds one money-transfer report row: remit amount, remitter, beneficiary account number, date,
 * id and whole amount, all kept as strings. Getters and setters pass values straight through, and
 * fields that are never set stay null. A listener interface in this program hands instances of
 * this class to a callback.
 */
package com.selbeza.Model;

public class MoneyReport {

    /**
     * remitamt and whole_amount are separate text fields, and nothing here keeps them consistent
     * or derives one from the other.
     */
    private String remitamt;

    private String remitter;

    private String beneaccountno;

    private String add_date;

    private String Id;

    private String whole_amount;

    public String getRemitamt() {
        return remitamt;
    }

    public void setRemitamt(String remitamt) {
        this.remitamt = remitamt;
    }

    public String getRemitter() {
        return remitter;
    }

    public void setRemitter(String remitter) {
        this.remitter = remitter;
    }

    public String getBeneaccountno() {
        return beneaccountno;
    }

    public void setBeneaccountno(String beneaccountno) {
        this.beneaccountno = beneaccountno;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getId() {
        return Id;
    }

    /**
     * The parameter differs from the field Id only in case, so a plain assignment reaches the
     * field.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getWhole_amount() {
        return whole_amount;
    }

    public void setWhole_amount(String whole_amount) {
        this.whole_amount = whole_amount;
    }

    @Override
    public String toString() {
        return "ClassPojo [remitamt = " + remitamt + ", remitter = " + remitter + ", beneaccountno = " + beneaccountno + ", add_date = " + add_date + ", Id = " + Id + ", whole_amount = " + whole_amount + "]";
    }
}
