/*
 * Holds one item row, its id, name and stock quantity, exactly as passed to the constructor, with
 * a getter and setter for each and no checks or conversion.
 */
package com.veltevik.in2cable_collection.DTO;

/**
 * An item (id/name) with its stock quantity, all held as Strings.
 */
public class Get_FunnelItemlist_DTO {
    String ID;
    String NAME;
    /**
     * Stock stays as text, so a caller that compares or adds quantities must parse it first.
     */
    String StockQty;

    public Get_FunnelItemlist_DTO(String id, String name, String stockQty) {
        ID = id;
        NAME = name;
        StockQty = stockQty;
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

    public String getStockQty() {
        return StockQty;
    }

    public void setStockQty(String stockQty) {
        StockQty = stockQty;
    }
}
