package com.veltevik.in2cable_collection.DTO;

/**
 * A business entity (id/name). The third value is always passed as "" and nothing reads it.
 */
public class Get_Funnel_Businessentity_List_DTO {
    String ID;
    String NAME;
    String DEFAULT;

    /**
     * Only ID and NAME have accessors; DEFAULT is set through this constructor or from within the
     * package.
     */
    public Get_Funnel_Businessentity_List_DTO(String id, String name, String defaultvalue) {
        ID = id;
        NAME = name;
        DEFAULT = defaultvalue;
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
