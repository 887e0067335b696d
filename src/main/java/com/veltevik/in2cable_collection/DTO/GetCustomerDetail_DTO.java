/*
 * Holds one customer profile of ten Strings: name, user name, mobile, email, status, address,
 * city, state, country and creator. All ten are set together by the only constructor and then read
 * or replaced field by field. Nothing is parsed or validated.
 */
package com.veltevik.in2cable_collection.DTO;

public class GetCustomerDetail_DTO {
    String Name;
    String UserName;
    String Mobile;
    String EmailId;
    /**
     * Status is a single String here; the account listing classes carry int status codes beside
     * their status text.
     */
    String Status;
    String Address;
    String City;
    String State;
    String Country;
    String CreatedBy;
    /**
     * All ten parameters share one type and are positional, so passing city and state in swapped
     * order compiles and stores them in the wrong fields.
     */
    public GetCustomerDetail_DTO(String name, String userName, String mobile, String emailId, String status, String address, String city, String state, String country, String createdBy) {
        Name = name;
        UserName = userName;
        Mobile = mobile;
        EmailId = emailId;
        Status = status;
        Address = address;
        City = city;
        State = state;
        Country = country;
        CreatedBy = createdBy;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }
}
