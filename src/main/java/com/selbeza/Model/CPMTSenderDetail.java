/*
 * Holds a sender lookup result as three strings: message, REGIS and RequestNo, each with a
 * pass-through getter and setter.
 */
package com.selbeza.Model;

public class CPMTSenderDetail {

    private String message;

    private String REGIS;

    private String RequestNo;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getREGIS() {
        return REGIS;
    }

    /**
     * The parameter differs from the field in case, so a plain assignment reaches the field.
     */
    public void setREGIS(String regis) {
        REGIS = regis;
    }

    public String getRequestNo() {
        return RequestNo;
    }

    public void setRequestNo(String requestNo) {
        RequestNo = requestNo;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [message = "+message+", REGIS = "+REGIS+", RequestNo = "+RequestNo+"]";
    }
}
