package com.veltevik.in2cable_collection.DTO;

/**
 * A funnel tab with its rights value; the rights value is an int parsed from TabRights.
 */
public class Get_Funnel_Rights_List_DTO {
    int Rights;
    String NAME;

    /**
     * Takes an already-parsed int, so a bad TabRights value fails in the caller, never here.
     */
    public Get_Funnel_Rights_List_DTO(int rights, String name) {
        Rights = rights;
        NAME = name;
    }

    public int getRights() {
        return Rights;
    }

    public void setRights(int rights) {
        Rights = rights;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String name) {
        NAME = name;
    }
}
