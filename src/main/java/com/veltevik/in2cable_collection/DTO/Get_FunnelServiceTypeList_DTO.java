package com.veltevik.in2cable_collection.DTO;

/**
 * A service type. NAME holds the server's STATUS text.
 * Both values are held as Strings.
 */
public class Get_FunnelServiceTypeList_DTO {
    String ID;
    String NAME;

    /**
     * The name argument receives the status text, so getNAME returns a status, not a separate
     * name.
     */
    public Get_FunnelServiceTypeList_DTO(String id, String name) {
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
