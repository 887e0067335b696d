/*
 * Holds one installation charge as a String id, name and charge amount, all set by the only
 * constructor.
 */
package com.veltevik.in2cable_collection.DTO;

public class Get_FunnelInstallationchargeList_DTO {
    String ID;
    String NAME;
    String CHARGE;
    public Get_FunnelInstallationchargeList_DTO(String ID, String NAME, String CHARGE) {
        this.ID = ID;
        this.NAME = NAME;
        this.CHARGE = CHARGE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * The accessors are named getcharge and setcharge in lower case, so bean-style tools see a
     * property called charge. The amount is a String and needs parsing before arithmetic.
     */
    public String getcharge() {
        return CHARGE;
    }

    public void setcharge(String CHARGE) {
        this.CHARGE = CHARGE;
    }
}
