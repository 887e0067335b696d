/*
 * Builds the staff home screen: onCreate fills the drawer from SCREENS behind a header row, and a
 * tap on any row below the header goes to displayView. displayView maps the row position back to
 * SCREENS and either swaps a fragment into frame_container or starts an activity. The header keeps
 * the list position and the SCREENS index one apart, so SCREENS order is the drawer order. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy, and the switch is
 * published through the static myswitch once the options menu is inflated.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.kyleduo.switchbutton.SwitchButton;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.receiver.NetworkChangeReceiver;
import com.veltevik.in2cable_collection.slidingmenu.adapter.NavDrawerListAdapter_reseller;
import com.veltevik.in2cable_collection.slidingmenu.model.NavDrawerItem_reseller;

import java.util.ArrayList;

/**
 * The staff home: a navigation drawer over frame_container. Fragments are shown in the container,
 * activities are started. The action bar holds the connection switch (hidden until a screen shows
 * it) and the logout item.
 */
public class MainActivity_staff extends Activity {

    /**
     * The drawer's screens after the profile header, in order: title, icon, and the screen (a
     * Fragment class shown in frame_container or an Activity class started). The first fragment
     * is shown when the screen opens.
     */
    static final Object[][] SCREENS = {
            {"Home", android.R.drawable.ic_menu_view, com.veltevik.in2cable_collection.fragment.DashBoardFragment_reseller.class},
            {"Subscribers", android.R.drawable.ic_menu_info_details, com.veltevik.in2cable_collection.fragment.SubscriberDetail_reseller.class},
            {"Search Plan", android.R.drawable.ic_menu_search, com.veltevik.in2cable_collection.fragment.SearchPlanDetailFragment_reseller.class},
            {"Upcoming Renewal", android.R.drawable.ic_menu_recent_history, com.veltevik.in2cable_collection.fragment.Upcoming_Renewal_Fragment_reseller.class},
            {"Expired Renewals", android.R.drawable.ic_menu_close_clear_cancel, com.veltevik.in2cable_collection.fragment.Expired_Renewal_Fragment_reseller.class},
            {"Profile", android.R.drawable.ic_menu_myplaces, com.veltevik.in2cable_collection.fragment.Staff_account_Fragment.class},
            {"Local Data", android.R.drawable.ic_menu_save, com.veltevik.in2cable_collection.fragment.LocalData_staff.class},
            {"Partner List", android.R.drawable.ic_menu_agenda, Partner_List_Activity_staff.class},
            {"Reseller List", android.R.drawable.ic_menu_sort_by_size, Reseller_List_Activity_staff.class},
            {"Online Customers", android.R.drawable.ic_menu_view, View_online_Customer_List_Activity_staff.class},
            {"Inquiry", android.R.drawable.ic_menu_my_calendar, com.veltevik.in2cable_collection.fragment.Funnel_fragment_salesteam.class},
            {"Submit Inquiry", android.R.drawable.ic_menu_edit, com.veltevik.in2cable_collection.fragment.Submit_InquiryFragment_reseller.class},
    };

    /** The action bar's connection switch; NetworkChangeReceiver sets it, null while no main screen exists. */
    public static SwitchButton myswitch;

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    /**
     * Row models for the adapter. Index 0 is the header, and index i (i ≥ 1) describes SCREENS[i -
     * 1], which lets displayView read the title here with the same position it was given.
     */
    ArrayList<NavDrawerItem_reseller> navDrawerItems;
    NavDrawerListAdapter_reseller adapter;
    // Android 7 and later deliver CONNECTIVITY_CHANGE only to receivers registered at run time.
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_main);
        // Both preference stores are set up before any view is bound or any screen is shown.
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        Bind_IDs();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity instance.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Position 0 is the profile header that the adapter draws; its item is not read.
        navDrawerItems = new ArrayList<NavDrawerItem_reseller>();
        navDrawerItems.add(new NavDrawerItem_reseller("", 0));
        // Each SCREENS row becomes one drawer row, in array order. screen[1] is unboxed as
        // Integer, so a non-int icon entry would throw ClassCastException here.
        for (Object[] screen : SCREENS) {
            navDrawerItems.add(new NavDrawerItem_reseller((String) screen[0], (Integer) screen[1]));
        }
        adapter = new NavDrawerListAdapter_reseller(this, navDrawerItems);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row has no SCREENS entry; passing position 0 on would read
                // SCREENS[-1] and throw.
                if (position > 0) {
                    displayView(position);
                }
            }
        });

        // Makes the home icon a drawer toggle, which onOptionsItemSelected handles under
        // android.R.id.home.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // This runs only on a fresh start, because after recreation the FragmentManager restores
        // the fragment that was shown. The loop picks the first Fragment entry in SCREENS: with
        // the current array that is Home at index 0, shown as drawer position 1.
        if (savedInstanceState == null) {
            for (int i = 0; i < SCREENS.length; i++) {
                if (Fragment.class.isAssignableFrom((Class<?>) SCREENS[i][2])) {
                    displayView(i + 1);
                    break;
                }
            }
        }
    }

    /**
     * Must run after setContentView, since both ids live in staff_activity_main; onCreate uses
     * these fields right after.
     */
    public void Bind_IDs() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
    }

    /** Shows the screen of a drawer row: a fragment in frame_container, or an activity. */
    public void displayView(int position) {
        // position is a drawer row from 1 to SCREENS.length; for example, row 8 reads SCREENS[7],
        // the Partner List entry.
        Class<?> screen = (Class<?>) SCREENS[position - 1][2];
        try {
            // A class that isn't an android.app.Fragment subclass is started as an activity.
            // newInstance needs a public no-argument constructor. Any failure, such as
            // instantiation or an undeclared activity, is only logged, and the row is still
            // checked and the drawer closed.
            if (Fragment.class.isAssignableFrom(screen)) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, (Fragment) screen.newInstance()).commit();
                // Only fragments change the title, since a started activity covers this screen
                // anyway.
                getActionBar().setTitle(navDrawerItems.get(position).getTitle());
            } else {
                startActivity(new Intent(MainActivity_staff.this, screen));
                overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
            }
        } catch (Exception e) {
            ShowLogToast.ShowLog("displayView " + e);
        }
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.staff_main_menu, menu);
        // The switch sits inside the menu item's action view, so it exists only after inflation;
        // until then myswitch keeps its earlier value.
        myswitch = (SwitchButton) menu.findItem(R.id.myswitch).getActionView().findViewById(R.id.switchForActionBar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }
                return true;
            case R.id.logout:
                // Clears the login (staff preferences); the device stays activated.
                SharedPreferencesH8iCRM.RemoveAllData();
                startActivity(new Intent(MainActivity_staff.this, Login_Activity_staff.class));
                // finish removes this screen, so Back from the login screen does not return to the
                // logged-out home.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
