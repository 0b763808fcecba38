/*
 * Holds one plan as two strings, the rs amount text and a description, each with a plain getter
 * and setter.
 */
package com.selbeza.Model;

public class MobileOperatorPlan {

    private String rs;
    private String desc;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
