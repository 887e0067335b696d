/*
 * Carries one customer account record: ids, status codes, balance, creator, contact, plan, zone,
 * account dates and email. It can start empty and be filled by setters, or be built by the
 * 21-argument constructor. Getters hand the values back as stored, and nothing is parsed or
 * checked.
 */
package com.veltevik.in2cable_collection.DTO;

public class CustomerAccountListDTO {
   int ID ;
   int ST ;
   int StatusId ;
   /**
    * BALANCE_AMT is an int, so it cannot hold a fractional balance.
    */
   int BALANCE_AMT ;
   int CREATEDBYID ;
   String USERID ;
   String PHONE ;
   String ADDRESS ;
   String PLANNAME ;
   String PLANEXPIRY ;
   String ZONE ;
   String CUST_NO ;
   /**
    * PARENT_ID is a String here, while BulkCustomerListDTO holds parent_id as an int, so copying
    * between the two needs a conversion.
    */
   String PARENT_ID ;
   String USERNAME ;
   /**
    * STATUS text sits beside the int ST and StatusId fields; the class does not keep them in
    * agreement.
    */
   String STATUS ;
   String MOBILENUMBER ;
   String ACTIVATIONDATE ;
   String CREATEDDATE ;
   String CREATEDBY ;
   /**
    * PLAN_ID and PLANNAME are set independently, and nothing keeps them in sync.
    */
   int PLAN_ID ;
   String EMAIL ;

    /**
     * After this constructor the ints are 0 and the Strings are null until setters run.
     */
    public CustomerAccountListDTO() {
    }

    /**
     * The 6 ints and 15 Strings are positional. The first five arguments are all int, so
     * transposing any of ID, ST, statusId, BALANCE_AMT or CREATEDBYID compiles silently. PLAN_ID
     * is an int placed among the trailing Strings.
     */
    public CustomerAccountListDTO(int ID, int ST, int statusId, int BALANCE_AMT, int CREATEDBYID, String USERID, String PHONE, String ADDRESS, String PLANNAME, String PLANEXPIRY, String ZONE, String CUST_NO, String PARENT_ID, String USERNAME, String STATUS, String MOBILENUMBER, String ACTIVATIONDATE, String CREATEDDATE, String CREATEDBY, int PLAN_ID, String EMAIL) {
        this.ID = ID;
        this.ST = ST;
        // StatusId differs from its parameter only in case, so it is assigned without this. Every
        // other field shares its parameter's exact name and needs this. to avoid a
        // self-assignment.
        StatusId = statusId;
        this.BALANCE_AMT = BALANCE_AMT;
        this.CREATEDBYID = CREATEDBYID;
        this.USERID = USERID;
        this.PHONE = PHONE;
        this.ADDRESS = ADDRESS;
        this.PLANNAME = PLANNAME;
        this.PLANEXPIRY = PLANEXPIRY;
        this.ZONE = ZONE;
        this.CUST_NO = CUST_NO;
        this.PARENT_ID = PARENT_ID;
        this.USERNAME = USERNAME;
        this.STATUS = STATUS;
        this.MOBILENUMBER = MOBILENUMBER;
        this.ACTIVATIONDATE = ACTIVATIONDATE;
        this.CREATEDDATE = CREATEDDATE;
        this.CREATEDBY = CREATEDBY;
        this.PLAN_ID = PLAN_ID;
        this.EMAIL = EMAIL;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getST() {
        return ST;
    }

    public void setST(int ST) {
        this.ST = ST;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    public int getBALANCE_AMT() {
        return BALANCE_AMT;
    }

    public void setBALANCE_AMT(int BALANCE_AMT) {
        this.BALANCE_AMT = BALANCE_AMT;
    }

    public int getCREATEDBYID() {
        return CREATEDBYID;
    }

    public void setCREATEDBYID(int CREATEDBYID) {
        this.CREATEDBYID = CREATEDBYID;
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

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getPLANNAME() {
        return PLANNAME;
    }

    public void setPLANNAME(String PLANNAME) {
        this.PLANNAME = PLANNAME;
    }

    public String getPLANEXPIRY() {
        return PLANEXPIRY;
    }

    public void setPLANEXPIRY(String PLANEXPIRY) {
        this.PLANEXPIRY = PLANEXPIRY;
    }

    public String getZONE() {
        return ZONE;
    }

    public void setZONE(String ZONE) {
        this.ZONE = ZONE;
    }

    public String getCUST_NO() {
        return CUST_NO;
    }

    public void setCUST_NO(String CUST_NO) {
        this.CUST_NO = CUST_NO;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getMOBILENUMBER() {
        return MOBILENUMBER;
    }

    public void setMOBILENUMBER(String MOBILENUMBER) {
        this.MOBILENUMBER = MOBILENUMBER;
    }

    public String getACTIVATIONDATE() {
        return ACTIVATIONDATE;
    }

    public void setACTIVATIONDATE(String ACTIVATIONDATE) {
        this.ACTIVATIONDATE = ACTIVATIONDATE;
    }

    public String getCREATEDDATE() {
        return CREATEDDATE;
    }

    public void setCREATEDDATE(String CREATEDDATE) {
        this.CREATEDDATE = CREATEDDATE;
    }

    public String getCREATEDBY() {
        return CREATEDBY;
    }

    public void setCREATEDBY(String CREATEDBY) {
        this.CREATEDBY = CREATEDBY;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public int getPLAN_ID() {
        return PLAN_ID;
    }

    public void setPLAN_ID(int PLAN_ID) {
        this.PLAN_ID = PLAN_ID;
    }
}
