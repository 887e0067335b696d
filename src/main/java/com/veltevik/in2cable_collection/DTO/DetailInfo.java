package com.veltevik.in2cable_collection.DTO;

/**
 * A row under a HeaderInfo group of the added-items list.
 */
public class DetailInfo {
    /**
     * Stays null until setName is called; the constructor sets nothing.
     */
    String name;

    public DetailInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
