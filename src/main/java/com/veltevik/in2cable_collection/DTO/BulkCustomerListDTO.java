/*
 * Carries one customer row of a bulk listing: ids, balance, plan, zone, contact and status fields,
 * creator details, and organization name, address and number. Values go in all at once through the
 * 24-argument constructor, or one by one through setters on an empty instance. Getters return them
 * as stored. No field is checked, converted or computed, so dates, phone numbers and the balance
 * keep whatever form the caller supplied.
 */
package com.veltevik.in2cable_collection.DTO;

public class BulkCustomerListDTO {
    /**
     * RowNumber and id are separate int fields set from the first and second constructor
     * arguments. Swapping them at a call site compiles without error.
     */
    int RowNumber;
    int id;
    /**
     * The balance is an int, so it cannot hold a fraction; a caller converting from a decimal
     * value must round or truncate first.
     */
    int balance_amt;
    String userid;
    String phone;
    String address;
    String planname;
    int planid;
    /**
     * Plan expiry, activation date and created date are plain Strings with no parsing. Their
     * format is whatever the producer wrote, so comparing them as dates needs parsing by the
     * caller.
     */
    String planexpiry;
    String zone;
    int parent_id;
    String cust_no;
    String username;
    /**
     * st and StatusId are two int fields kept beside the String status. The class does not keep
     * the three consistent, so each must be set on its own.
     */
    int st;
    int StatusId;
    String status;
    String mobilenumber;
    String activationdate;
    String createddate;
    int createdbyid;
    /**
     * Created_By holds a String while createdbyid holds an int; nothing links the two values.
     */
    String Created_By;
    /**
     * The field and its accessors share the spelling Organizationame, so callers must use
     * getOrganizationame and setOrganizationame.
     */
    String Organizationame;
    String Organizationaddress;
    String Organizationnumber;

    /**
     * After this constructor every int is 0 and every String is null until a setter runs.
     */
    public BulkCustomerListDTO( ) {
    }

    /**
     * The arguments are positional: 8 ints and 16 Strings in mixed order. Putting two same-typed
     * values in the wrong order compiles and silently stores them in the wrong fields.
     */
    public BulkCustomerListDTO(int rowNumber, int id, int balance_amt, String userid, String phone, String address, String planname, int planid, String planexpiry, String zone, int parent_id, String cust_no, String username, int st, int statusId, String status, String mobilenumber, String activationdate, String createddate, int createdbyid, String created_By, String organizationame, String organizationaddress, String organizationnumber) {
        // RowNumber, StatusId, Created_By and the three Organization fields differ from their
        // parameters only by the case of the first letter, so they are assigned without this. If a
        // parameter were renamed to match its field exactly, the line would become a
        // self-assignment.
        RowNumber = rowNumber;
        this.id = id;
        this.balance_amt = balance_amt;
        this.userid = userid;
        this.phone = phone;
        this.address = address;
        this.planname = planname;
        this.planid = planid;
        this.planexpiry = planexpiry;
        this.zone = zone;
        this.parent_id = parent_id;
        this.cust_no = cust_no;
        this.username = username;
        this.st = st;
        StatusId = statusId;
        this.status = status;
        this.mobilenumber = mobilenumber;
        this.activationdate = activationdate;
        this.createddate = createddate;
        this.createdbyid = createdbyid;
        Created_By = created_By;
        Organizationame = organizationame;
        Organizationaddress = organizationaddress;
        Organizationnumber = organizationnumber;
    }

    public int getRowNumber() {
        return RowNumber;
    }

    public void setRowNumber(int rowNumber) {
        RowNumber = rowNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBalance_amt() {
        return balance_amt;
    }

    public void setBalance_amt(int balance_amt) {
        this.balance_amt = balance_amt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public int getPlanid() {
        return planid;
    }

    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public String getPlanexpiry() {
        return planexpiry;
    }

    public void setPlanexpiry(String planexpiry) {
        this.planexpiry = planexpiry;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getCust_no() {
        return cust_no;
    }

    public void setCust_no(String cust_no) {
        this.cust_no = cust_no;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getActivationdate() {
        return activationdate;
    }

    public void setActivationdate(String activationdate) {
        this.activationdate = activationdate;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public int getCreatedbyid() {
        return createdbyid;
    }

    public void setCreatedbyid(int createdbyid) {
        this.createdbyid = createdbyid;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public String getOrganizationame() {
        return Organizationame;
    }

    public void setOrganizationame(String organizationame) {
        Organizationame = organizationame;
    }

    public String getOrganizationaddress() {
        return Organizationaddress;
    }

    public void setOrganizationaddress(String organizationaddress) {
        Organizationaddress = organizationaddress;
    }

    public String getOrganizationnumber() {
        return Organizationnumber;
    }

    public void setOrganizationnumber(String organizationnumber) {
        Organizationnumber = organizationnumber;
    }
}
