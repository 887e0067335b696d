package com.veltevik.in2cable_collection.DTO;

import java.util.ArrayList;

/**
 * A group of the added-items list: its name and the DetailInfo rows under it. The product list
 * starts empty, never null.
 */
public class HeaderInfo {
    String name;
    ArrayList<DetailInfo> productList = new ArrayList<DetailInfo>();

    public HeaderInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this group.
     */
    public ArrayList<DetailInfo> getProductList() {
        return productList;
    }

    /**
     * Replaces the list outright; passing null makes getProductList return null.
     */
    public void setProductList(ArrayList<DetailInfo> productList) {
        this.productList = productList;
    }
}
