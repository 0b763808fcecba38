/*
 * Holds three string values, status, amount and an IMPSREFNO reference, each read and written
 * through a plain getter and setter with no checks.
 */
package com.selbeza.Model;

public class CP_MT_Ineer_Model {

    private String status;

    private String amount;

    private String IMPSREFNO;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIMPSREFNO() {
        return IMPSREFNO;
    }

    public void setIMPSREFNO(String IMPSREFNO) {
        this.IMPSREFNO = IMPSREFNO;
    }
}
