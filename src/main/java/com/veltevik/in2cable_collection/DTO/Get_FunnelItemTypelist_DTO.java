package com.veltevik.in2cable_collection.DTO;

/**
 * An item type (id/name) for the inquiry wizard's purchase page.
 * Both values are held as Strings.
 */
public class Get_FunnelItemTypelist_DTO {
    String ID;
    String NAME;

    /**
     * Stored with no parsing, so a null or non-numeric id reaches the getters unchanged.
     */
    public Get_FunnelItemTypelist_DTO(String id, String name) {
        ID = id;
        NAME = name;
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
}
