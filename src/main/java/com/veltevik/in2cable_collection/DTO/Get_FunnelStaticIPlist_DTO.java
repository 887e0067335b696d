package com.veltevik.in2cable_collection.DTO;

/**
 * A static IP charge (id/name) with its MRP held as a String in charge, like
 * Get_FunnelInstallationchargeList_DTO.
 */
public class Get_FunnelStaticIPlist_DTO {
    String ID;
    String NAME;
    String charge;

    public Get_FunnelStaticIPlist_DTO(String id, String name, String charge) {
        ID = id;
        NAME = name;
        this.charge = charge;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String name) {
        NAME = name;
    }

    /**
     * The charge accessors are lower-case getcharge/setcharge, unlike getID and getNAME; a lookup
     * expecting getCharge will not find them.
     */
    public String getcharge() {
        return charge;
    }

    public void setcharge(String charge) {
        this.charge = charge;
    }
}
