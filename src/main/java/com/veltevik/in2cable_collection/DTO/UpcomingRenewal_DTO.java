/*
 * Holds one upcoming-renewal row: customer identity, two phone numbers, area, address, plan and
 * reseller names, expiry date, volume, time and remaining days. The constructor sets all thirteen
 * fields, and each has a getter and setter that store values unchanged.
 */
package com.veltevik.in2cable_collection.DTO;

public class UpcomingRenewal_DTO {
    String  Customer_Name ;
    String  UserId ;
    String  Email ;
    String  Phone ;
    String  AlternativePhone ;
    String  Area ;
    String  Plan ;
    String  Reseller_Name ;
    /**
     * Expiry_Date and Remaining_Days are separate strings. Setting a new expiry does not recompute
     * the remaining days, so a caller that changes one must update the other.
     */
    String  Expiry_Date ;
    /**
     * This is the only int field. TimeH beside it is a String, so the two cannot be combined
     * without parsing.
     */
    int  Volume ;
    String  TimeH ;
    /**
     * Stored as text, so "10" sorts before "9"; ordering renewals by days left needs parsing
     * first.
     */
    String  Remaining_Days ;
    String  Address ;

    /**
     * Twelve of the thirteen parameters are Strings, so the compiler catches only a misplaced
     * volume. Swapping phone and alternativePhone, for example, compiles.
     */
    public UpcomingRenewal_DTO(String customer_Name, String userId, String email, String phone, String alternativePhone, String area, String plan, String reseller_Name, String expiry_Date, int volume, String timeH, String remaining_Days, String address) {
        Customer_Name = customer_Name;
        UserId = userId;
        Email = email;
        Phone = phone;
        AlternativePhone = alternativePhone;
        Area = area;
        Plan = plan;
        Reseller_Name = reseller_Name;
        Expiry_Date = expiry_Date;
        Volume = volume;
        TimeH = timeH;
        Remaining_Days = remaining_Days;
        Address = address;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAlternativePhone() {
        return AlternativePhone;
    }

    public void setAlternativePhone(String alternativePhone) {
        AlternativePhone = alternativePhone;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getPlan() {
        return Plan;
    }

    public void setPlan(String plan) {
        Plan = plan;
    }

    public String getReseller_Name() {
        return Reseller_Name;
    }

    public void setReseller_Name(String reseller_Name) {
        Reseller_Name = reseller_Name;
    }

    public String getExpiry_Date() {
        return Expiry_Date;
    }

    public void setExpiry_Date(String expiry_Date) {
        Expiry_Date = expiry_Date;
    }

    public int getVolume() {
        return Volume;
    }

    public void setVolume(int volume) {
        Volume = volume;
    }

    public String getTimeH() {
        return TimeH;
    }

    public void setTimeH(String timeH) {
        TimeH = timeH;
    }

    public String getRemaining_Days() {
        return Remaining_Days;
    }

    public void setRemaining_Days(String remaining_Days) {
        Remaining_Days = remaining_Days;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
