/*
 * Holds one money transfer receiver as five strings: id, name, account number, bank and IFSC. Each
 * field is set and read through a plain accessor pair with no validation or defaults, so an unset
 * field reads as null.
 */
package com.selbeza.MoneyTransfer.Model;

public class Receiverlist {

    private String id;
    private String name;
    private String account;
    private String bank;
    private String ifsc;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }
}
