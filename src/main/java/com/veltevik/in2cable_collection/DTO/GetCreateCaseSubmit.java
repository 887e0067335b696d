package com.veltevik.in2cable_collection.DTO;

/**
 * The answer to a case submit: the ticket and the return message. Nothing reads it.
 */
public class GetCreateCaseSubmit {
    String Ticket;
    String returnMessage;

    /**
     * Both values are stored as passed; the class has no getters.
     */
    public GetCreateCaseSubmit(String ticket, String returnMessage) {
        Ticket = ticket;
        this.returnMessage = returnMessage;
    }
}
