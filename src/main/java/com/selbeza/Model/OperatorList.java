/*
 * Pairs an operator's display name with its mcode string; both are plain fields set and read
 * through accessors.
 */
package com.selbeza.Model;

public class OperatorList {

    private String operator;

    private String mcode;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }
}
