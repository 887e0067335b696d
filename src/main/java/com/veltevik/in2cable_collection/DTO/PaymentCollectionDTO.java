/*
 * Holds one payment record as an id, a JSON text, a timestamp text and an int status, with getters
 * and setters that store values unchanged.
 */
package com.veltevik.in2cable_collection.DTO;

public class PaymentCollectionDTO {

    /**
     * Leaves the three strings null and the status 0 until setters fill them.
     */
    public PaymentCollectionDTO() {
    }

    /**
     * The first three arguments are all Strings, so only the caller can keep them in the right
     * order.
     */
    public PaymentCollectionDTO( String payment_id, String payment_jsonObject_sting, String payment_timestemp, int payment_status) {

        this.payment_id = payment_id;
        this.payment_jsonObject_sting = payment_jsonObject_sting;
        this.payment_timestemp = payment_timestemp;
        this.payment_status = payment_status;
    }

    String payment_id;
    /**
     * Kept as raw text; nothing here parses it or checks that it is valid JSON.
     */
    String payment_jsonObject_sting;
    String payment_timestemp;
    int payment_status ;

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_jsonObject_sting() {
        return payment_jsonObject_sting;
    }

    public void setPayment_jsonObject_sting(String payment_jsonObject_sting) {
        this.payment_jsonObject_sting = payment_jsonObject_sting;
    }

    public String getPayment_timestemp() {
        return payment_timestemp;
    }

    public void setPayment_timestemp(String payment_timestemp) {
        this.payment_timestemp = payment_timestemp;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }
}
