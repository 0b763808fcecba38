/*
 * Holds a money transfer sender as four strings: id, name, mobile and remaining limit. The limit
 * stays as text, so a caller comparing it with an amount must parse it first. An unset field reads
 * as null.
 */
package com.selbeza.MoneyTransfer.Model;

public class SenderDetail {

    private String id;

    private String name;

    private String mobile;

    private String remaininglimit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemaininglimit() {
        return remaininglimit;
    }

    public void setRemaininglimit(String remaininglimit) {
        this.remaininglimit = remaininglimit;
    }
}
