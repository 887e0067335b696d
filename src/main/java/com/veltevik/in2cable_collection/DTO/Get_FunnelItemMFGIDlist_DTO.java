/*
 * Holds one entry of five Strings, ID, WarehouseId, MfgUniqueId, WareHouse and Status, set
 * together by the only constructor and returned unchanged by getters.
 */
package com.veltevik.in2cable_collection.DTO;

public class Get_FunnelItemMFGIDlist_DTO {
    String ID;
    /**
     * WarehouseId and WareHouse are separate fields whose names differ only in capitalization.
     * Nothing ties the id to the text, so both must be set to match.
     */
    String WarehouseId;
    String MfgUniqueId;
    String WareHouse;
    String Status;

    /**
     * Four fields differ from their parameters only by the case of the first letter and are
     * assigned without this. ID matches its parameter exactly, so it needs this. to avoid a
     * self-assignment.
     */
    public Get_FunnelItemMFGIDlist_DTO(String ID, String warehouseId, String mfgUniqueId, String wareHouse, String status) {
        this.ID = ID;
        WarehouseId = warehouseId;
        MfgUniqueId = mfgUniqueId;
        WareHouse = wareHouse;
        Status = status;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        WarehouseId = warehouseId;
    }

    public String getMfgUniqueId() {
        return MfgUniqueId;
    }

    public void setMfgUniqueId(String mfgUniqueId) {
        MfgUniqueId = mfgUniqueId;
    }

    public String getWareHouse() {
        return WareHouse;
    }

    public void setWareHouse(String wareHouse) {
        WareHouse = wareHouse;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
