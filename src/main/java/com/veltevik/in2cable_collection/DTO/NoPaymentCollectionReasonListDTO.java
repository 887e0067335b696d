/*
 * Pairs a no-collection reason's numeric id with its name.
 */
package com.veltevik.in2cable_collection.DTO;

/**
 * A no-collection reason. Its id is an int.
 */
public class NoPaymentCollectionReasonListDTO {
    int Reason_ID;
    /**
     * The name is set only through the constructor; no accessor here reads or replaces it.
     */
    String Reason_name;

    public NoPaymentCollectionReasonListDTO(int reason_ID, String reason_name) {
        Reason_ID = reason_ID;
        Reason_name = reason_name;
    }

    public int getReason_ID() {
        return Reason_ID;
    }

    public void setReason_ID(int reason_ID) {
        Reason_ID = reason_ID;
    }
}
