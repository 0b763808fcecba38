/*
 * Holds four strings about a bill check: number, mcode, price and due date. Each is a plain field
 * with a getter and setter. Price and due date stay as text, so any arithmetic or date handling is
 * left to callers.
 */
package com.selbeza.Model;

public class CheckBill {

    private String number;

    private String mcode;

    private String price;

    private String duedate;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }
}
