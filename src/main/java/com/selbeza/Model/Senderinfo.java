/*
 * Holds one sender's identity, contact and address details together with an error code and a
 * message, with every value kept as a String. Each field has a plain getter and setter that store
 * and return the value unchanged, with no checking, trimming or parsing, so null, empty or oddly
 * formatted input is kept exactly as given. toString joins all thirteen fields into one line for
 * logging or debugging.
 */
package com.selbeza.Model;

public class Senderinfo {
    /**
     * Identifier of the sender; a fresh object returns null here until setSenderid is called, as
     * with every other field.
     */
    private String senderid;

    private String sender_pincode;

    /**
     * Date of birth is kept as text, so its format is whatever the caller supplied; nothing in
     * this class converts or checks it.
     */
    private String sender_dob;

    private String sender_city;

    /**
     * error_code and message describe an outcome rather than the sender, so one object can carry
     * both a sender's record and a status for it.
     */
    private String error_code;

    private String sender_email;

    private String sender_firstname;

    private String sender_address;

    private String sender_lastname;

    private String message;

    private String sender_state;

    private String sender_middlename;

    /**
     * Kept as a String, which preserves leading zeros or a plus sign that a numeric type would
     * drop.
     */
    private String sender_mobile;

    public String getSenderid ()
    {
        return senderid;
    }

    public void setSenderid (String senderid)
    {
        this.senderid = senderid;
    }

    public String getSender_pincode ()
    {
        return sender_pincode;
    }

    public void setSender_pincode (String sender_pincode)
    {
        this.sender_pincode = sender_pincode;
    }

    public String getSender_dob ()
    {
        return sender_dob;
    }

    public void setSender_dob (String sender_dob)
    {
        this.sender_dob = sender_dob;
    }

    public String getSender_city ()
    {
        return sender_city;
    }

    public void setSender_city (String sender_city)
    {
        this.sender_city = sender_city;
    }

    public String getError_code ()
    {
        return error_code;
    }

    public void setError_code (String error_code)
    {
        this.error_code = error_code;
    }

    public String getSender_email ()
    {
        return sender_email;
    }

    public void setSender_email (String sender_email)
    {
        this.sender_email = sender_email;
    }

    public String getSender_firstname ()
    {
        return sender_firstname;
    }

    public void setSender_firstname (String sender_firstname)
    {
        this.sender_firstname = sender_firstname;
    }

    public String getSender_address ()
    {
        return sender_address;
    }

    public void setSender_address (String sender_address)
    {
        this.sender_address = sender_address;
    }

    public String getSender_lastname ()
    {
        return sender_lastname;
    }

    public void setSender_lastname (String sender_lastname)
    {
        this.sender_lastname = sender_lastname;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public String getSender_state ()
    {
        return sender_state;
    }

    public void setSender_state (String sender_state)
    {
        this.sender_state = sender_state;
    }

    public String getSender_middlename ()
    {
        return sender_middlename;
    }

    public void setSender_middlename (String sender_middlename)
    {
        this.sender_middlename = sender_middlename;
    }

    public String getSender_mobile ()
    {
        return sender_mobile;
    }

    public void setSender_mobile (String sender_mobile)
    {
        this.sender_mobile = sender_mobile;
    }

    @Override
    public String toString()
    {
        // Concatenation prints unset fields as the word null, for example "sender_city = null",
        // rather than skipping them; the label reads ClassPojo, not the class name.
        return "ClassPojo [senderid = "+senderid+", sender_pincode = "+sender_pincode+", sender_dob = "+sender_dob+", sender_city = "+sender_city+", error_code = "+error_code+", sender_email = "+sender_email+", sender_firstname = "+sender_firstname+", sender_address = "+sender_address+", sender_lastname = "+sender_lastname+", message = "+message+", sender_state = "+sender_state+", sender_middlename = "+sender_middlename+", sender_mobile = "+sender_mobile+"]";
    }
}
