package com.veltevik.in2cable_collection.DTO;

/**
 * A subscriber count by name, as sent with login/activation. Nothing reads these objects.
 */
public class GetResellerSubscriberDetail {
    String NAME;
    int TOTAL;

    /**
     * Name and total are stored as passed; the class has no getters.
     */
    public GetResellerSubscriberDetail(String name, int total) {
        NAME = name;
        TOTAL = total;
    }
}
