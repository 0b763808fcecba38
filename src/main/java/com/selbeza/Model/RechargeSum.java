/*
 * Holds recharge totals as three strings named SUCCESS, PENDING and FAILURE, each with a
 * pass-through getter and setter.
 */
package com.selbeza.Model;

public class RechargeSum {

        /**
         * The totals are text, so a caller adding them must parse each one first.
         */
        private String SUCCESS;

        private String PENDING;

        private String FAILURE;


    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String success) {
        SUCCESS = success;
    }

    public String getPENDING() {
        return PENDING;
    }

    public void setPENDING(String pending) {
        PENDING = pending;
    }

    public String getFAILURE() {
        return FAILURE;
    }

    public void setFAILURE(String failure) {
        FAILURE = failure;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [SUCCESS = "+SUCCESS+", PENDING = "+PENDING+", FAILURE = "+FAILURE+"]";
    }
}
