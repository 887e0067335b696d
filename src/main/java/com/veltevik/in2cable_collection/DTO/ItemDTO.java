package com.veltevik.in2cable_collection.DTO;

/**
 * An item of a plan. The amount is a String ("0.0" when the server sends none).
 */
public class ItemDTO {
    /**
     * ItemId has no getter or setter.
     */
    String ItemId;
    String ItemName;
    /**
     * The amount is text; any arithmetic needs a parse that throws NumberFormatException on
     * non-numeric input.
     */
    String Itemamount;

    public ItemDTO(String itemId, String itemName, String itemamount) {
        ItemId = itemId;
        ItemName = itemName;
        Itemamount = itemamount;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemamount() {
        return Itemamount;
    }

    public void setItemamount(String itemamount) {
        Itemamount = itemamount;
    }
}
