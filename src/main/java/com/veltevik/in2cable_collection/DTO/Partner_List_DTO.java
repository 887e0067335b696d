/*
 * Carries one partner row: an int id, five text fields and a double balance. The constructor fills
 * them, and paired getters and setters expose them with no checks on any value.
 */
package com.veltevik.in2cable_collection.DTO;

public class Partner_List_DTO {
    int ID;
    String COMPANYNAME;
    String  EMAIL;
    String PHONE;
    String OFFICECITY;
    String STATUS  ;
    /**
     * This is the only field held as a floating-point number, and the constructor accepts
     * fractional values for it.
     */
    double BALANCE_AMT;

    public Partner_List_DTO(int ID, String COMPANYNAME, String EMAIL, String PHONE, String OFFICECITY, String STATUS, double BALANCE_AMT) {
        this.ID = ID;
        this.COMPANYNAME = COMPANYNAME;
        this.EMAIL = EMAIL;
        this.PHONE = PHONE;
        this.OFFICECITY = OFFICECITY;
        this.STATUS = STATUS;
        this.BALANCE_AMT = BALANCE_AMT;
    }

    public double getBALANCE_AMT() {
        return BALANCE_AMT;
    }

    /**
     * Accepts an int, which Java widens to double on assignment, so this setter can only store
     * whole values; for example, 250 is stored as 250.0.
     */
    public void setBALANCE_AMT(int BALANCE_AMT) {
        this.BALANCE_AMT = BALANCE_AMT;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCOMPANYNAME() {
        return COMPANYNAME;
    }

    public void setCOMPANYNAME(String COMPANYNAME) {
        this.COMPANYNAME = COMPANYNAME;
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

    public String getOFFICECITY() {
        return OFFICECITY;
    }

    public void setOFFICECITY(String OFFICECITY) {
        this.OFFICECITY = OFFICECITY;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
