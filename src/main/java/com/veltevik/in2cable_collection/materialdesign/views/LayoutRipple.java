package com.veltevik.in2cable_collection.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A clickable container; rey's LinearLayout draws the ripple (app:rd_style / app:rd_enable in XML).
 */
public class LayoutRipple extends com.rey.material.widget.LinearLayout {

    /**
     * Adds nothing to rey's LinearLayout; XML attributes are passed straight to it.
     */
    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
