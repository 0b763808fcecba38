/*
 * Carries the result of a beneficiary verification as seven String properties with pass-through
 * getters and setters; nothing is checked, parsed or defaulted, so unset fields stay null.
 */
package com.selbeza.MoneyTransfer.Model;

public class Validation
{
    /**
     * Free text; no set of allowed status values is enforced here.
     */
    private String verification_status;

    private String bankrefno;

    private String benename;

    private String ipay_id;

    private String remarks;

    /**
     * Both amounts are kept as text, so comparing charged_amt "2.00" with locked_amt, or adding
     * them, needs a numeric parse by the caller.
     */
    private String charged_amt;

    private String locked_amt;

    public String getVerification_status ()
    {
        return verification_status;
    }

    public void setVerification_status (String verification_status)
    {
        this.verification_status = verification_status;
    }

    public String getBankrefno ()
    {
        return bankrefno;
    }

    public void setBankrefno (String bankrefno)
    {
        this.bankrefno = bankrefno;
    }

    public String getBenename ()
    {
        return benename;
    }

    public void setBenename (String benename)
    {
        this.benename = benename;
    }

    public String getIpay_id ()
    {
        return ipay_id;
    }

    public void setIpay_id (String ipay_id)
    {
        this.ipay_id = ipay_id;
    }

    public String getRemarks ()
    {
        return remarks;
    }

    public void setRemarks (String remarks)
    {
        this.remarks = remarks;
    }

    public String getCharged_amt ()
    {
        return charged_amt;
    }

    public void setCharged_amt (String charged_amt)
    {
        this.charged_amt = charged_amt;
    }

    public String getLocked_amt ()
    {
        return locked_amt;
    }

    public void setLocked_amt (String locked_amt)
    {
        this.locked_amt = locked_amt;
    }

    /**
     * Lists all seven fields after the label ClassPojo, with null fields printed as null, for
     * logging.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [verification_status = "+verification_status+", bankrefno = "+bankrefno+", benename = "+benename+", ipay_id = "+ipay_id+", remarks = "+remarks+", charged_amt = "+charged_amt+", locked_amt = "+locked_amt+"]";
    }
}
