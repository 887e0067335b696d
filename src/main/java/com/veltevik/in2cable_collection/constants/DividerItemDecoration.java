package com.veltevik.in2cable_collection.constants;

import android.content.Context;

/**
 * The support library's row divider under the name the local-data screens import.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        // orientation is the support class's HORIZONTAL or VERTICAL constant.
        super(context, orientation);
    }
}
