/*
 * Holds a retailer's account row as six strings, username, business name, mobile number, balance,
 * status and add date, each with a plain accessor. Because it is Serializable, a whole instance
 * can be placed in an Intent or Bundle.
 */
package com.selbeza.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes a default one from the class's shape. Adding
 * or changing fields changes that value.
 */
public class Retailer implements Serializable {

    private String username;

    private String businessname;

    private String mobile_no;

    private String balance;

    private String status;

    private String add_date;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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
