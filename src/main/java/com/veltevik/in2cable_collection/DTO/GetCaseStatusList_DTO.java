/*
 * Holds one case status as an int id and a name, plus four Strings for external transaction id,
 * transaction id, return code and return message. The constructor sets only the id and name.
 * toString returns the name for display.
 */
package com.veltevik.in2cable_collection.DTO;

public class GetCaseStatusList_DTO {

    int Case_status_ID;
    String Case_status_name;
    /**
     * The constructor never sets these four fields, so a new entry returns null from their getters
     * until the matching setters run.
     */
    String Case_status_extTransactionId;
    String Case_status_transactionId;
    String Case_status_returnCode;
    String Case_status_returnMessage;

    /**
     * There is no empty constructor, so each instance needs an id and name up front. The id is an
     * int here, while GetReasonList_DTO takes its id as a String.
     */
    public GetCaseStatusList_DTO(int case_status_ID, String case_status_name) {
        Case_status_ID = case_status_ID;
        Case_status_name = case_status_name;
    }

    public int getCase_status_ID() {
        return Case_status_ID;
    }

    public void setCase_status_ID(int case_status_ID) {
        Case_status_ID = case_status_ID;
    }

    public String getCase_status_name() {
        return Case_status_name;
    }

    public void setCase_status_name(String case_status_name) {
        Case_status_name = case_status_name;
    }

    public String getCase_status_extTransactionId() {
        return Case_status_extTransactionId;
    }

    public void setCase_status_extTransactionId(String case_status_extTransactionId) {
        Case_status_extTransactionId = case_status_extTransactionId;
    }

    public String getCase_status_transactionId() {
        return Case_status_transactionId;
    }

    public void setCase_status_transactionId(String case_status_transactionId) {
        Case_status_transactionId = case_status_transactionId;
    }

    public String getCase_status_returnCode() {
        return Case_status_returnCode;
    }

    public void setCase_status_returnCode(String case_status_returnCode) {
        Case_status_returnCode = case_status_returnCode;
    }

    public String getCase_status_returnMessage() {
        return Case_status_returnMessage;
    }

    public void setCase_status_returnMessage(String case_status_returnMessage) {
        Case_status_returnMessage = case_status_returnMessage;
    }

    /**
     * The status spinner of Change_Case_status_Activity (MaterialSpinner.setItems) shows each
     * entry's toString, so this gives the status name.
     */
    @Override
    public String toString() {
        return Case_status_name;
    }
}
