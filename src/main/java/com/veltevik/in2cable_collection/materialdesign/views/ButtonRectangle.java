package com.veltevik.in2cable_collection.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rectangular "search again" button of the list screens: rey's material Button.
 */
public class ButtonRectangle extends com.rey.material.widget.Button {

    /**
     * Adds nothing to rey's Button; XML attributes are passed straight to it.
     */
    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
