/*
 * Holds one navigation drawer row as a mutable title and icon resource id, set by the constructor
 * and replaceable through setters; LocalDataTest finds drawer entries by getTitle.
 */
package com.veltevik.in2cable_collection.slidingmenu.model;

/**
 * One drawer row: its title and its icon resource id.
 */
public class NavDrawerItem_reseller {
    String title;
    int icon;

    public NavDrawerItem_reseller(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
