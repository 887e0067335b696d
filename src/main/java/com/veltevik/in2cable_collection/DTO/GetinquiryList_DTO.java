/*
 * Holds one inquiry row as nine Strings, set together by the constructor, each with its own getter
 * and setter. Nothing is parsed, validated or defaulted, so a null passed in comes back as null.
 */
package com.veltevik.in2cable_collection.DTO;

/**
 * One inquiry row of the funnel list. Every value is a String.
 */
public class GetinquiryList_DTO {
    /**
     * Every field is package-private, so classes in this package can also read or write them
     * directly without the setters.
     */
    String User_name;
    String User_phone;
    String User_status;
    String User_area;
    String User_probableplan;
    String User_createddate;
    String User_createdby;
    String User_servicetype;
    String User_servicearea;

    /**
     * Arguments are positional and all Strings, so swapping two, say phone and status, still
     * compiles and fills the wrong fields. Keep the order: name, phone, status, area, plan,
     * created date, created by, service type, service area.
     */
    public GetinquiryList_DTO(String user_name, String user_phone, String user_status, String user_area, String user_probableplan, String user_createddate, String user_createdby, String user_servicetype, String user_servicearea) {
        User_name = user_name;
        User_phone = user_phone;
        User_status = user_status;
        User_area = user_area;
        User_probableplan = user_probableplan;
        User_createddate = user_createddate;
        User_createdby = user_createdby;
        User_servicetype = user_servicetype;
        User_servicearea = user_servicearea;
    }

    public String getUser_name() {
        return User_name;
    }

    /**
     * Setters replace one value in place, so any list or adapter holding this same object sees the
     * change.
     */
    public void setUser_name(String user_name) {
        User_name = user_name;
    }

    public String getUser_phone() {
        return User_phone;
    }

    public void setUser_phone(String user_phone) {
        User_phone = user_phone;
    }

    public String getUser_status() {
        return User_status;
    }

    public void setUser_status(String user_status) {
        User_status = user_status;
    }

    public String getUser_area() {
        return User_area;
    }

    public void setUser_area(String user_area) {
        User_area = user_area;
    }

    public String getUser_probableplan() {
        return User_probableplan;
    }

    public void setUser_probableplan(String user_probableplan) {
        User_probableplan = user_probableplan;
    }

    /**
     * The created date is kept as stored text, so sorting or formatting by date needs parsing by
     * the caller.
     */
    public String getUser_createddate() {
        return User_createddate;
    }

    public void setUser_createddate(String user_createddate) {
        User_createddate = user_createddate;
    }

    public String getUser_createdby() {
        return User_createdby;
    }

    public void setUser_createdby(String user_createdby) {
        User_createdby = user_createdby;
    }

    public String getUser_servicetype() {
        return User_servicetype;
    }

    public void setUser_servicetype(String user_servicetype) {
        User_servicetype = user_servicetype;
    }

    public String getUser_servicearea() {
        return User_servicearea;
    }

    public void setUser_servicearea(String user_servicearea) {
        User_servicearea = user_servicearea;
    }
}
