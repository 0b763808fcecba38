/*
 * Holds a sender's details as three strings: remit limit available, balance and mobile number.
 * Each has a pass-through getter and setter, and toString prints all three.
 */
package com.selbeza.Model;

public class CP_SenderDetail {

    /**
     * The limit is stored as text, so a caller must parse it before comparing it with a transfer
     * amount.
     */
    private String sender_RemitLimitAvailable;

    /**
     * The balance is also text and needs the same parsing before any arithmetic.
     */
    private String sender_Balance;

    private String sender_mobile;

    public String getSender_RemitLimitAvailable() {
        return sender_RemitLimitAvailable;
    }

    public void setSender_RemitLimitAvailable(String sender_RemitLimitAvailable) {
        this.sender_RemitLimitAvailable = sender_RemitLimitAvailable;
    }

    public String getSender_Balance() {
        return sender_Balance;
    }

    public void setSender_Balance(String sender_Balance) {
        this.sender_Balance = sender_Balance;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [sender_RemitLimitAvailable = "+sender_RemitLimitAvailable+", sender_Balance = "+sender_Balance+", sender_mobile = "+sender_mobile+"]";
    }
}
