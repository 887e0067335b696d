/*
 * Holds one collection entry: customer name, user id, phone, amount, type and date. There is no
 * empty constructor, so every instance starts with all six values passed in.
 */
package com.veltevik.in2cable_collection.DTO;

public class CollectionListDTO {

String Customer_Name;
String Userid;
String Phone;
    /**
     * Amount is a boxed Double and may be null. Unboxing a null into double arithmetic throws
     * NullPointerException.
     */
    Double Amount;
    /**
     * Type and Date are plain Strings, kept in whatever format the caller gives, with no parsing.
     */
    String Type;
    String Date;

    public CollectionListDTO(String customer_Name, String userid, String phone, Double amount, String type, String date) {
        Customer_Name = customer_Name;
        Userid = userid;
        Phone = phone;
        Amount = amount;
        Type = type;
        Date = date;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
