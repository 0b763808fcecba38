/*
 * Carries the details of one transaction as Strings: status, amount, beneficiary account, four
 * transaction identifiers, a reinitiate value, a remark and a date-time, each with a plain getter
 * and setter. Because it implements Serializable, an instance can be put into an Intent extra or
 * Bundle and read back whole. toString lists every field for logging.
 */
package com.selbeza.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field changes it, and instances serialized before the change can no longer be read
 * back.
 */
public class TransDetails implements Serializable {
    private String Status;
    /**
     * Amount is text, not a number, so no rounding or currency handling happens here; any
     * arithmetic needs the caller to parse it first.
     */
    private String Amount;
    private String BenefAccNo;
    private String MrTransId;
    private String AgentTransId;
    private String OriginalTransId;
    private String Reinitiate;
    private String TopupTransId;
    private String Remark;
    private String TransDateTime;


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        // The fields are capitalised and the parameters are lower-case, so the names differ and
        // the assignment needs no this. prefix.
        Status = status;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBenefAccNo() {
        return BenefAccNo;
    }

    public void setBenefAccNo(String benefAccNo) {
        BenefAccNo = benefAccNo;
    }

    public String getMrTransId() {
        return MrTransId;
    }

    public void setMrTransId(String mrTransId) {
        MrTransId = mrTransId;
    }

    public String getAgentTransId() {
        return AgentTransId;
    }

    public void setAgentTransId(String agentTransId) {
        AgentTransId = agentTransId;
    }

    public String getOriginalTransId() {
        return OriginalTransId;
    }

    public void setOriginalTransId(String originalTransId) {
        OriginalTransId = originalTransId;
    }

    public String getReinitiate() {
        return Reinitiate;
    }

    public void setReinitiate(String reinitiate) {
        Reinitiate = reinitiate;
    }

    public String getTopupTransId() {
        return TopupTransId;
    }

    public void setTopupTransId(String topupTransId) {
        TopupTransId = topupTransId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getTransDateTime() {
        return TransDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        TransDateTime = transDateTime;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", Amount = " + Amount + ", BenefAccNo = " + BenefAccNo + ", MrTransId = " + MrTransId + ", AgentTransId = " + AgentTransId + ", OriginalTransId = " + OriginalTransId + ", Reinitiate = " + Reinitiate + ", TopupTransId = " + TopupTransId + ", Remark = " + Remark + ", TransDateTime = " + TransDateTime + "]";
    }
}
