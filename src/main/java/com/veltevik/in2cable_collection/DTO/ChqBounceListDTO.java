/*
 * Carries one cheque-bounce record: user id, name, phone, email, cheque number, cheque date,
 * remark, creation date and amount. It can be built empty and filled by setters, or built whole by
 * the nine-argument constructor. Getters return values unchanged.
 */
package com.veltevik.in2cable_collection.DTO;

public class ChqBounceListDTO {
    String USERID;
    String PHONE;
    String NAME;
    String CHQNO;
    String CHQDATE;
    String REMARK;
    String CREATEDDATE;
    /**
     * AMOUNT is a primitive double, so an empty instance reports 0.0 rather than null, and
     * fractional amounts are subject to binary rounding.
     */
    double AMOUNT;
    String EMAIL;

    public ChqBounceListDTO() {
    }

    /**
     * The parameter order differs from the field order: NAME comes before PHONE, and EMAIL is
     * fourth. Eight of the nine parameters are Strings, so a swap still compiles; callers must
     * follow this signature.
     */
    public ChqBounceListDTO(String USERID, String NAME, String PHONE, String EMAIL, String CREATEDDATE, double AMOUNT, String CHQNO, String CHQDATE, String REMARK) {
        this.USERID = USERID;
        this.PHONE = PHONE;
        this.NAME = NAME;
        this.CHQNO = CHQNO;
        this.CHQDATE = CHQDATE;
        this.REMARK = REMARK;
        this.CREATEDDATE = CREATEDDATE;
        this.AMOUNT = AMOUNT;
        this.EMAIL = EMAIL;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCHQNO() {
        return CHQNO;
    }

    public void setCHQNO(String CHQNO) {
        this.CHQNO = CHQNO;
    }

    public String getCHQDATE() {
        return CHQDATE;
    }

    public void setCHQDATE(String CHQDATE) {
        this.CHQDATE = CHQDATE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getCREATEDDATE() {
        return CREATEDDATE;
    }

    public void setCREATEDDATE(String CREATEDDATE) {
        this.CREATEDDATE = CREATEDDATE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }
}
