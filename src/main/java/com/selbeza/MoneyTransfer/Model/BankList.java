/*
 * Holds one bank as four strings: bank id, bank name, bank code and IFSC, each with a plain getter
 * and setter. Nothing here ties the IFSC to the other fields or checks its format.
 */
package com.selbeza.MoneyTransfer.Model;

public class BankList {

    private String bank_id;

    private String bank_name;

    private String bankcode;

    private String ifsc;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }
}
