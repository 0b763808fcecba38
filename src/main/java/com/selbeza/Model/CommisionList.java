/*
 * Holds one commission row as three strings: company name, commission type and commission. Each
 * has a plain getter and setter, and the commission value stays text with no parsing here.
 */
package com.selbeza.Model;

public class CommisionList {

    private String company_name;

    private String commType;

    private String commission;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCommType() {
        return commType;
    }

    public void setCommType(String commType) {
        this.commType = commType;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
