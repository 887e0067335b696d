package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.widget.ListView;

import com.veltevik.in2cable_collection.slidingmenu.model.NavDrawerItem_reseller;

public class PartnersTest extends StandInTest {

    /** Clicks the main screen's drawer row with this title. */
    static void openDrawerEntry(Activity main, String title) {
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            if (title.equals(((NavDrawerItem_reseller) drawer.getAdapter().getItem(i)).getTitle())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }
}
