/*
 * Holds one case reason as a String id and name, plus four Strings for external transaction id,
 * transaction id, return code and return message, field for field like GetCaseStatusList_DTO. The
 * constructor fills only the id and name; the rest stay null until set.
 */
package com.veltevik.in2cable_collection.DTO;

public class GetReasonList_DTO {
    /**
     * The id is a String, unlike the int id of GetCaseStatusList_DTO, so comparing ids across the
     * two needs a conversion.
     */
    String Case_Reason_ID;
    String Case_Reason_name;
    String Case_Reason_extTransactionId;
    String Case_Reason_transactionId;
    String Case_Reason_returnCode;
    String Case_Reason_returnMessage;

    /**
     * There is no toString override, so printing an instance gives Object's default
     * class-name-and-hash text rather than the reason name.
     */
    public GetReasonList_DTO(String case_Reason_ID, String case_Reason_name) {
        Case_Reason_ID = case_Reason_ID;
        Case_Reason_name = case_Reason_name;
    }

    public String getCase_Reason_ID() {
        return Case_Reason_ID;
    }

    public void setCase_Reason_ID(String case_Reason_ID) {
        Case_Reason_ID = case_Reason_ID;
    }

    public String getCase_Reason_name() {
        return Case_Reason_name;
    }

    public void setCase_Reason_name(String case_Reason_name) {
        Case_Reason_name = case_Reason_name;
    }

    public String getCase_Reason_extTransactionId() {
        return Case_Reason_extTransactionId;
    }

    public void setCase_Reason_extTransactionId(String case_Reason_extTransactionId) {
        Case_Reason_extTransactionId = case_Reason_extTransactionId;
    }

    public String getCase_Reason_transactionId() {
        return Case_Reason_transactionId;
    }

    public void setCase_Reason_transactionId(String case_Reason_transactionId) {
        Case_Reason_transactionId = case_Reason_transactionId;
    }

    public String getCase_Reason_returnCode() {
        return Case_Reason_returnCode;
    }

    public void setCase_Reason_returnCode(String case_Reason_returnCode) {
        Case_Reason_returnCode = case_Reason_returnCode;
    }

    public String getCase_Reason_returnMessage() {
        return Case_Reason_returnMessage;
    }

    public void setCase_Reason_returnMessage(String case_Reason_returnMessage) {
        Case_Reason_returnMessage = case_Reason_returnMessage;
    }
}
