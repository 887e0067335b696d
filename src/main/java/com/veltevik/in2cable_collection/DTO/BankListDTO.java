/*
 * Holds one bank entry as a numeric id and a status string. It can start empty and be filled by
 * setters, or be built whole by the two-argument constructor. Nothing is checked.
 */
package com.veltevik.in2cable_collection.DTO;

public class BankListDTO {
    int bank_id;
    String bank_status;
    public BankListDTO() {
    }

    public BankListDTO( int bank_id, String bank_status) {
        this.bank_id = bank_id;
        this.bank_status = bank_status;
    }

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_status() {
        return bank_status;
    }

    public void setBank_status(String bank_status) {
        this.bank_status = bank_status;
    }
}
