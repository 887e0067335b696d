package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.view.Menu;
import android.widget.ListView;

import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.activity.MainActivity_staff;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StandInTest {

    /** J2: the right password opens the main screen with its drawer; logout goes back to the launcher. */
    @Test
    public void loginOpensMainScreenAndLogoutReturns() throws Exception {
        Activity main = startMain();
        assertEquals(1, SharedPreferencesH8iCRM.getInt("login_status", 0));
        assertEquals("Meena Shah", SharedPreferencesH8iCRM.getString("employee_name", ""));
        assertEquals("10", SharedPreferencesH8iCRM.getString("OfflineMaxTransaction", ""));
        ListView list = main.findViewById(R.id.list_slidermenu);
        String drawer = texts(list.getAdapter().getView(0, null, list));
        assertTrue(drawer, drawer.contains("meena"));

        Menu menu = shadowOf(main).getOptionsMenu();
        assertFalse(menu.findItem(R.id.myswitch).isVisible());
        assertTrue(MainActivity_staff.myswitch != null);
        shadowOf(main).clickMenuItem(R.id.logout);
        assertEquals(Login_Activity_staff.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SharedPreferencesH8iCRM.getInt("login_status", 0));
    }
}
