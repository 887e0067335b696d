/*
 * Holds one reseller row: an int id, contact text, the partner's name and two int balances, one
 * for the reseller and one for its partner. The constructor sets all eight fields, and each field
 * has a plain getter and setter.
 */
package com.veltevik.in2cable_collection.DTO;

public class Reseller_List_DTO {
    int ID;
    String NAME;
    String EMAIL;
    String PHONE;
    String CITY;
    /**
     * Both balances are whole-number ints stored side by side, and changing one through its setter
     * never touches the other.
     */
    int ResellerBalance;
    int PartnerBalance;
    String Partner;

    /**
     * The last three parameters are int, int, String. Swapping resellerBalance and partnerBalance
     * compiles and silently mixes up the two balances.
     */
    public Reseller_List_DTO(int ID, String NAME, String EMAIL, String PHONE, String CITY, int resellerBalance, int partnerBalance, String partner) {
        this.ID = ID;
        this.NAME = NAME;
        this.EMAIL = EMAIL;
        this.PHONE = PHONE;
        this.CITY = CITY;
        ResellerBalance = resellerBalance;
        PartnerBalance = partnerBalance;
        Partner = partner;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public int getResellerBalance() {
        return ResellerBalance;
    }

    public void setResellerBalance(int resellerBalance) {
        ResellerBalance = resellerBalance;
    }

    public int getPartnerBalance() {
        return PartnerBalance;
    }

    public void setPartnerBalance(int partnerBalance) {
        PartnerBalance = partnerBalance;
    }

    public String getPartner() {
        return Partner;
    }

    public void setPartner(String partner) {
        Partner = partner;
    }
}
