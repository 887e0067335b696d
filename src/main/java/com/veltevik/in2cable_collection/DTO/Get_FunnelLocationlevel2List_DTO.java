package com.veltevik.in2cable_collection.DTO;

/**
 * A level-2 location (id/name) for the inquiry wizard's location page.
 * Both values are held as Strings.
 */
public class Get_FunnelLocationlevel2List_DTO {
    String ID;
    String NAME;

    /**
     * The id stays text, so comparing ids compares Strings: "01" and "1" are different ids.
     */
    public Get_FunnelLocationlevel2List_DTO(String id, String name) {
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
