/*
 * Drives the staff app's profile screen under Robolectric: the main screen's drawer opens it, the
 * test reads the staff record it lays out, then works the change-password dialog and finally the
 * login screen. The helpers must run in order: openProfile waits for the profile's rows,
 * passwordDialog reads those rows, and login builds a fresh login activity for each call. Checks
 * against server records confirm what reached the service, or that nothing did.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.activity.MainActivity_staff;
import com.veltevik.in2cable_collection.slidingmenu.model.NavDrawerItem_reseller;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends StandInTest {

    /** Clicks the main screen's drawer row with this title. */
    static void openDrawerEntry(Activity main, String title) {
        // Rows are compared from index 1 on, so row 0 is never matched. Each item is cast to
        // NavDrawerItem_reseller, so an adapter holding anything else fails with a
        // ClassCastException rather than a clear message.
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            if (title.equals(((NavDrawerItem_reseller) drawer.getAdapter().getItem(i)).getTitle())) {
                // A fresh row view from getView stands in for the clicked view; both the position
                // and the id passed are the index.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                return;
            }
        }
        // Reached only when no row from index 1 on has this exact title.
        throw new AssertionError("no drawer entry " + title);
    }

    /** Opens the profile from the drawer and waits for GetStaffDetail's rows. */
    private Activity openProfile() throws Exception {
        Activity main = startMain();
        openDrawerEntry(main, "Profile");
        // Waits until the layout exists and holds exactly four rows; passwordDialog relies on this
        // row order.
        waitFor(() -> main.findViewById(R.id.ll_list_user_details) != null
                && ((LinearLayout) main.findViewById(R.id.ll_list_user_details)).getChildCount() == 4);
        // Lets the main looper run one more second of virtual time, so that posts delayed after
        // the rows appear also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Taps the password row's edit button and fills the dialog's three fields. */
    private AlertDialog passwordDialog(Activity main, String current, String first, String second) {
        LinearLayout rows = main.findViewById(R.id.ll_list_user_details);
        // Child 1 is taken to be the password row; if the profile's row order changes, this clicks
        // the wrong edit button.
        rows.getChildAt(1).findViewById(R.id.ib_listrow_edit).performClick();
        // The latest alert dialog is the one this click opened, because the click shows it at
        // once.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ed_dpc_current_password)).setText(current);
        ((EditText) dialog.findViewById(R.id.ed_dpc_new_password)).setText(first);
        ((EditText) dialog.findViewById(R.id.ed_dpc_re_enter_password)).setText(second);
        // Save is pressed here, so the caller sees the dialog after validation: a toast, the
        // dialog still open, or the request on its way.
        dialog.findViewById(R.id.btn_dpc_save).performClick();
        return dialog;
    }

    /**
     * Signs in as "meena" with the given password. It returns the started activity's class name on
     * success, or the error text on failure.
     */
    private String login(String password) throws Exception {
        Activity login = Robolectric.buildActivity(Login_Activity_staff.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_login_username)).setText("meena");
        ((EditText) login.findViewById(R.id.ed_login_pw)).setText(password);
        login.findViewById(R.id.bt_sign_in).performClick();
        TextView error = login.findViewById(R.id.login_error_msg);
        // Waits for either outcome: a started activity or a non-empty error message.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || error.getText().length() > 0);
        // The peek only tests for an intent; getNextStartedActivity then takes it to read its
        // class name.
        return shadowOf(login).peekNextStartedActivity() != null
                ? shadowOf(login).getNextStartedActivity().getComponent().getClassName() : error.getText().toString();
    }

    /** The profile shows the stand-in's staff record; a password change makes login take the new one only. */
    @Test
    public void profileShowsStaffRecordAndChangedPasswordLogsIn() throws Exception {
        Activity main = openProfile();
        String shown = texts(main);
        assertTrue(shown, shown.contains("Meena Shah") && shown.contains("meena@in2cable.example")
                && shown.contains("9123456780") && shown.contains("4 Station Road") && shown.contains("Nashik"));

        // The current password is the stored one; the mismatch test shows the record still holds
        // "meena@123" when nothing is sent.
        passwordDialog(main, "meena@123", "meena#456", "meena#456");
        waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        // The service's staff record must now hold the new password, not just the screen claiming
        // success.
        assertEquals("meena#456", server.find("staff", "username", "meena").getString("password"));

        shadowOf(main).clickMenuItem(R.id.logout);
        // Takes the intent that logout started, so that it is not left queued on the main
        // activity.
        shadowOf(main).getNextStartedActivity();
        // The old password is now refused, and the new one opens the staff main screen.
        assertEquals("Invalid user name or password", login("meena@123"));
        assertEquals(MainActivity_staff.class.getName(), login("meena#456"));
    }

    /** The dialog refuses new-password fields that differ, and nothing reaches the service. */
    @Test
    public void mismatchedNewPasswordsAreRefused() throws Exception {
        Activity main = openProfile();
        // The two new-password fields differ, so validation should stop the request before it is
        // sent.
        AlertDialog dialog = passwordDialog(main, "meena@123", "meena#456", "meena#789");
        assertEquals("New Password Does not Match", ShadowToast.getTextOfLatestToast());
        // The dialog stays open so the user can correct the fields.
        assertTrue(dialog.isShowing());
        // The stored password is unchanged, which shows no change request reached the service.
        assertEquals("meena@123", server.find("staff", "username", "meena").getString("password"));
    }
}
