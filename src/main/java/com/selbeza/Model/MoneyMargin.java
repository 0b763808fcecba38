/*
 * Holds one charge rule: a charge amount, a charge type, and a range given by range_from and
 * range_to. All four are strings with pass-through accessors, so the class itself does no matching
 * of an amount against the range.
 */
package com.selbeza.Model;

public class MoneyMargin {
    private String charge_amount;

    /**
     * The range bounds are text, so a caller must parse them before testing whether an amount
     * falls inside, and "1000" sorts before "200" if compared as strings.
     */
    private String range_from;

    private String charge_type;

    private String range_to;

    public String getCharge_amount() {
        return charge_amount;
    }

    public void setCharge_amount(String charge_amount) {
        this.charge_amount = charge_amount;
    }

    public String getRange_from() {
        return range_from;
    }

    public void setRange_from(String range_from) {
        this.range_from = range_from;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getRange_to() {
        return range_to;
    }

    public void setRange_to(String range_to) {
        this.range_to = range_to;
    }

    @Override
    public String toString() {
        return "ClassPojo [charge_amount = " + charge_amount + ", range_from = " + range_from + ", charge_type = " + charge_type + ", range_to = " + range_to + "]";
    }
}
