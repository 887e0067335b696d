/*
 * Holds one charge as an id, a name and an amount, all Strings, and prints as its name.
 */
package com.veltevik.in2cable_collection.DTO;

public class CharegeDTO {
    /**
     * The empty-string defaults are overwritten by the only constructor, so a null argument leaves
     * the field null.
     */
    String ChargeiD = "";
    String Chargename = "";
    String ChargeAmount = "";

    public CharegeDTO(String chargeiD, String chargename, String chargeAmount) {
        ChargeiD = chargeiD;
        Chargename = chargename;
        ChargeAmount = chargeAmount;
    }

    public String getChargeiD() {
        return ChargeiD;
    }

    public void setChargeiD(String chargeiD) {
        ChargeiD = chargeiD;
    }

    public String getChargename() {
        return Chargename;
    }

    public void setChargename(String chargename) {
        Chargename = chargename;
    }

    public String getChargeAmount() {
        return ChargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        ChargeAmount = chargeAmount;
    }

    /**
     * Anything that relies on toString shows only the charge name, without id or amount.
     */
    @Override
    public String toString() {
        return Chargename;
    }
}
