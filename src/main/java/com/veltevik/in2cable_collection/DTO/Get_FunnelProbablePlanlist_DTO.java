/*
 * Carries one probable plan as thirteen Strings set by the constructor. Only the id, name and MRP
 * can be read or replaced afterwards, and no value is parsed or checked.
 */
package com.veltevik.in2cable_collection.DTO;

/**
 * A probable plan for the inquiry wizard. Every value is held as the String the server sent.
 */
public class Get_FunnelProbablePlanlist_DTO {
    String ID;
    String NAME;
    /**
     * Apart from MRP, the values from here down have no getter or setter and are reachable only as
     * package-private fields.
     */
    String PVALUE;
    String VALIDITY_MODE;
    String BALANCE_AMT;
    String MRP;
    String VALIDITY;
    String RateValidity;
    String VALIDITY_MULTIPLYER;
    String Type;
    String SPEED;
    String VOLUME_QUOTA;
    String TIME_QUOTA;

    /**
     * Thirteen positional Strings, in the order of the server's plan keys.
     */
    public Get_FunnelProbablePlanlist_DTO(String id, String name, String pvalue, String validity_mode, String balance_amt, String mrp, String validity, String rateValidity, String validity_multiplyer, String type, String speed, String volume_quota, String time_quota) {
        ID = id;
        NAME = name;
        PVALUE = pvalue;
        VALIDITY_MODE = validity_mode;
        BALANCE_AMT = balance_amt;
        MRP = mrp;
        VALIDITY = validity;
        RateValidity = rateValidity;
        VALIDITY_MULTIPLYER = validity_multiplyer;
        Type = type;
        SPEED = speed;
        VOLUME_QUOTA = volume_quota;
        TIME_QUOTA = time_quota;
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
     * MRP comes back as the text that was stored, so any price arithmetic needs a parse first, and
     * a null passes straight through.
     */
    public String getMRP() {
        return MRP;
    }

    public void setMRP(String mrp) {
        MRP = mrp;
    }
}
