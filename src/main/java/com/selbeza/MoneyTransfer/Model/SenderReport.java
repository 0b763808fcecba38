/*
 * Holds one money-transfer report row as twelve String properties, each with a plain getter and
 * setter and no checks or conversion. Values pass through unchanged, so null is accepted and
 * returned as is. Amounts, dates and status codes stay text that callers must parse themselves.
 */
package com.selbeza.MoneyTransfer.Model;

public class SenderReport
{
    /**
     * Field names keep their mixed capitalisation (Status, Amount, IFSC, RemiterMobile) while the
     * accessors use bean-style names, so anything that reads fields by reflection sees the field
     * spelling, not the getter name.
     */
    private String Status;

    private String mode;

    private String statuscode;

    private String datetime;

    private String response;

    /**
     * Amount is text, so a value such as "150.00" is neither checked nor rounded here; any
     * arithmetic needs an explicit parse by the caller.
     */
    private String Amount;

    private String RemiterMobile;

    private String id;

    private String oprator_id;

    private String bene_name;

    private String AccountNumber;

    private String IFSC;

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    public String getMode ()
    {
        return mode;
    }

    public void setMode (String mode)
    {
        this.mode = mode;
    }

    public String getStatuscode ()
    {
        return statuscode;
    }

    public void setStatuscode (String statuscode)
    {
        this.statuscode = statuscode;
    }

    public String getDatetime ()
    {
        return datetime;
    }

    public void setDatetime (String datetime)
    {
        this.datetime = datetime;
    }

    public String getResponse ()
    {
        return response;
    }

    public void setResponse (String response)
    {
        this.response = response;
    }

    public String getAmount ()
    {
        return Amount;
    }

    public void setAmount (String Amount)
    {
        this.Amount = Amount;
    }

    public String getRemiterMobile ()
    {
        return RemiterMobile;
    }

    public void setRemiterMobile (String RemiterMobile)
    {
        this.RemiterMobile = RemiterMobile;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getOprator_id ()
    {
        return oprator_id;
    }

    public void setOprator_id (String oprator_id)
    {
        this.oprator_id = oprator_id;
    }

    public String getBene_name ()
    {
        return bene_name;
    }

    public void setBene_name (String bene_name)
    {
        this.bene_name = bene_name;
    }

    public String getAccountNumber ()
    {
        return AccountNumber;
    }

    public void setAccountNumber (String AccountNumber)
    {
        this.AccountNumber = AccountNumber;
    }

    public String getIFSC ()
    {
        return IFSC;
    }

    public void setIFSC (String IFSC)
    {
        this.IFSC = IFSC;
    }

    /**
     * Joins all twelve fields after the fixed label ClassPojo; a null field prints as the word
     * null, so the output suits logging but is not meant to be parsed back.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", mode = "+mode+", statuscode = "+statuscode+", datetime = "+datetime+", response = "+response+", Amount = "+Amount+", RemiterMobile = "+RemiterMobile+", id = "+id+", oprator_id = "+oprator_id+", bene_name = "+bene_name+", AccountNumber = "+AccountNumber+", IFSC = "+IFSC+"]";
    }
}
