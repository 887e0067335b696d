/*
 * Holds one branch entry as a String id and name, set together by the only constructor. It has the
 * same shape as Get_FunnelAssociatedlevelList_DTO but is a separate type.
 */
package com.veltevik.in2cable_collection.DTO;

public class Get_FunnelBranchnameList_DTO {
    String ID;
    String NAME;
    public Get_FunnelBranchnameList_DTO(String ID, String NAME) {
        this.ID = ID;
        this.NAME = NAME;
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
}
