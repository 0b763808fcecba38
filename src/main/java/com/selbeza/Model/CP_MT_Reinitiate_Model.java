/*
 * Holds a re-initiation response: count, request number, message, response, code, mobile number
 * and transaction details. The details are kept in two separate places, an array and a list.
 * Because the class is Serializable it can be passed in a Bundle or Intent, but that works only if
 * TransDetails is serializable too.
 */
package com.selbeza.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class CP_MT_Reinitiate_Model implements Serializable{

    /**
     * Count is a string, so a caller comparing it with the size of the array or list must parse it
     * first.
     */
    private String Count;

    private String RequestNo;

    private String Message;

    private String Response;

    private String Code;

    private String MobileNo;

    /**
     * The field has the same name as its element type. In expressions inside this class the bare
     * name TransDetails resolves to this field.
     */
    private TransDetails[] TransDetails;

    /**
     * attr_id starts as an empty list, so getAttr_id returns a usable list until setAttr_id
     * replaces it. It is filled separately from the TransDetails array, and nothing here copies
     * entries from one to the other.
     */
    ArrayList<TransDetails> attr_id = new ArrayList<TransDetails>();
    public ArrayList<TransDetails> getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(ArrayList<TransDetails> attr_id) {

        this.attr_id = attr_id;
    }

    public TransDetails[] getTransDetails() {
        return TransDetails;
    }

    public void setTransDetails(TransDetails[] transDetails) {
        TransDetails = transDetails;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getRequestNo() {
        return RequestNo;
    }

    public void setRequestNo(String requestNo) {
        RequestNo = requestNo;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    @Override
    public String toString() {
        // This text leaves out both the TransDetails array and the attr_id list.
        return "ClassPojo [ Count = " + Count + ", RequestNo = " + RequestNo + ", Message = " + Message + ", Response = " + Response + ", Code = " + Code + ", MobileNo = " + MobileNo + "]";
    }

}
