/*
 * Holds one money-transfer receiver: active state, beneficiary type, name and code, account number
 * and type, IFSC, and a verified flag. Getters and setters pass values straight through without
 * checks. The listener interface for IMPS, NEFT and validate actions receives instances of this
 * class.
 */
package com.selbeza.Model;

public class CP_ReceiverList {

    /**
     * Active is a string rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    private String Active;
    private String BeneficiaryType;

    private String BeneficiaryName;

    private String AccountNumber;

    private String BeneficiaryCode;

    private String IFSC;

    private String AccountType;

    /**
     * This is a Boolean object, not a primitive, so it is null until set. Using a null value
     * directly in an if condition unboxes it and throws NullPointerException.
     */
    private Boolean VARIFIED;

    public Boolean getVARIFIED() {
        return VARIFIED;
    }

    /**
     * The parameter is spelled verified while the field and accessors keep the spelling VARIFIED.
     */
    public void setVARIFIED(Boolean verified) {
        VARIFIED = verified;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getBeneficiaryType() {
        return BeneficiaryType;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        BeneficiaryType = beneficiaryType;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        BeneficiaryName = beneficiaryName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getBeneficiaryCode() {
        return BeneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        BeneficiaryCode = beneficiaryCode;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String ifsc) {
        IFSC = ifsc;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    @Override
    public String toString()
    {
        // VARIFIED is left out of this text, so logs do not show whether the receiver is verified.
        return "ClassPojo [Active = "+Active+", BeneficiaryType = "+BeneficiaryType+", BeneficiaryName = "+BeneficiaryName+", AccountNumber = "+AccountNumber+", BeneficiaryCode = "+BeneficiaryCode+", IFSC = "+IFSC+", AccountType = "+AccountType+"]";
    }
}
