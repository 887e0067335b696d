/*
 * Describes one item line of twelve Strings: ID, MfgUniqueIdName, Name, ISMandatoryMFGid, Price,
 * Deposite, Tax, Qty, UOM, Type, TotalAmt and Depreciation. All are passed through the only
 * constructor. Numeric values such as price, tax, quantity and total must be parsed by the caller
 * before arithmetic.
 */
package com.veltevik.in2cable_collection.DTO;

public class Get_FunnelAddedItemslist_DTO {
    String ID;
    String MfgUniqueIdName;
    String Name;
    /**
     * ISMandatoryMFGid is a String rather than a boolean; the class defines no accepted values, so
     * callers compare its text themselves.
     */
    String ISMandatoryMFGid;
    String Price;
    String Deposite;
    String Tax;
    String Qty;
    String UOM;
    String Type;
    /**
     * TotalAmt is stored as given and never derived from price, tax, quantity or deposit. Changing
     * one of those leaves it unchanged unless it is set again.
     */
    String TotalAmt;
    String Depreciation;
    /**
     * The twelve String parameters are positional, with depreciation last after totalAmt, so a
     * swap compiles silently.
     */
    public Get_FunnelAddedItemslist_DTO(String ID, String mfgUniqueIdName, String name, String ISMandatoryMFGid, String price, String deposite, String tax, String qty, String UOM, String type, String totalAmt,String depreciation) {
        this.ID = ID;
        this.MfgUniqueIdName = mfgUniqueIdName;
        this.Name = name;
        this.ISMandatoryMFGid = ISMandatoryMFGid;
        this.Price = price;
        this.Deposite = deposite;
        this.Tax = tax;
        this.Qty = qty;
        this.UOM = UOM;
        this.Type = type;
        this.TotalAmt = totalAmt;
        Depreciation = depreciation;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * getMfgUniqueId and setMfgUniqueId read and write the MfgUniqueIdName field. Bean-style tools
     * that go by getter names therefore see a property called MfgUniqueId.
     */
    public String getMfgUniqueId() {
        return MfgUniqueIdName;
    }

    public void setMfgUniqueId(String mfgUniqueId) {
        this.MfgUniqueIdName = mfgUniqueId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getISMandatoryMFGid() {
        return ISMandatoryMFGid;
    }

    public void setISMandatoryMFGid(String ISMandatoryMFGid) {
        this.ISMandatoryMFGid = ISMandatoryMFGid;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getDeposite() {
        return Deposite;
    }

    public void setDeposite(String deposite) {
        this.Deposite = deposite;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        this.Tax = tax;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        this.Qty = qty;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getTotalAmt() {
        return TotalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.TotalAmt = totalAmt;
    }

    public String getDepreciation() {
        return Depreciation;
    }

    public void setDepreciation(String depreciation) {
        Depreciation = depreciation;
    }
}
