/*
 * Holds a user's account data as Strings: identifier, name, number, type, password, address parts,
 * email and device id, each with a plain getter and setter. The activities below read getUserid
 * and getPassword from the instance App.isLogin returns and concatenate them into request URLs. If
 * either value is unset, the URL carries the text null in its place. toString prints every field
 * on one line.
 */
package com.selbeza.Model;

public class User {
    private String UserId;

    private String Name;

    private String Number;

    private String Type;

    private String password;

    private String state_name;

    private String postal_address;

    private String pincode;

    private String device_id;

    private String emailid;

    private String city_name;

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getPostal_address() {
        return postal_address;
    }

    public void setPostal_address(String postal_address) {
        this.postal_address = postal_address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getName() {
        return Name;
    }
    public String getPassword() {
        return password;
    }
    /**
     * The accessor pair is named getUserid/setUserid, not after the field's casing UserId; callers
     * in this code use getUserid.
     */
    public String getUserid() {
        return UserId;
    }

    public String getNumber() {
        return Number;
    }

    public String getType() {
        return Type;
    }

    /**
     * The parameter has the same capitalised name as the field, so this. is required; without it
     * the assignment would only write the parameter to itself.
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserid(String UserId) {
        this.UserId = UserId;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [userid = "+UserId+",name = "+Name+",number = "+Number+",type = "+Type+",password = "+password+
                ",postal_address = "+postal_address+", pincode = "+pincode+", device_id = "+device_id+", emailid = "+emailid+
                ", city_name = "+city_name+", state_name = "+state_name+"]";
    }
}
