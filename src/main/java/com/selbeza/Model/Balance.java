/*
 * Holds one balance response as strings: name, message, user id, two balance values, kyc, flag1
 * and error. Getters and setters pass values straight through with no checks, and fields never set
 * stay null.
 */
package com.selbeza.Model;

public class Balance {
    private String flag1;

    private String Name;

    private String Message;

    private String UserId;

    /**
     * The field shares its name with the class. Inside this class the bare name Balance in an
     * expression still refers to this field.
     */
    private String Balance;

    private String Balance2;

    private String kyc;

    private String Error;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public String getUserId ()
    {
        return UserId;
    }

    public void setUserId (String UserId)
    {
        this.UserId = UserId;
    }

    public String getKyc() {
        return kyc;
    }

    public void setKyc(String kyc) {
        this.kyc = kyc;
    }

    public String getFlag1()
    {
        return flag1;
    }

    /**
     * The parameter is named flag, but it is stored in flag1.
     */
    public void setFlag1 (String flag)
    {
        this.flag1 = flag;
    }

    public String getBalance ()
    {
        return Balance;
    }

    public void setBalance (String Balance)
    {
        this.Balance = Balance;
    }

    public String getBalance2 ()
    {
        return Balance2;
    }

    public void setBalance2 (String Balance2)
    {
        this.Balance2 = Balance2;
    }

    public String getError ()
    {
        return Error;
    }

    public void setError (String Error)
    {
        this.Error = Error;
    }

    @Override
    public String toString()
    {
        // flag1 and kyc are left out of this text, so logging it does not show them.
        return "ClassPojo [Name = "+Name+", Message = "+Message+", UserId = "+UserId+", Balance = "+Balance+",Balance2 = "+Balance2+", Error = "+Error+"]";
    }
}
