/*
 * Holds the four strings of a checksum result: status, massage, the checksum hash and the order
 * id, each with a plain getter and setter. Nothing is computed here; the hash is only stored and
 * returned as it was set.
 */
package com.selbeza.paytm;

public class Checksum {

    private String status;

    private String massage;

    private String checksumHash;

    private String orderId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public String getChecksumHash() {
        return checksumHash;
    }

    public void setChecksumHash(String checksumHash) {
        this.checksumHash = checksumHash;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
