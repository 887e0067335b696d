package com.veltevik.in2cable_collection.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round action buttons (menu_*) of the detail screens: rey's material FloatingActionButton.
 */
public class FloatingActionButton extends com.rey.material.widget.FloatingActionButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        // Only the layout-inflation constructor exists, so the button is created from XML.
        super(context, attrs);
    }
}
