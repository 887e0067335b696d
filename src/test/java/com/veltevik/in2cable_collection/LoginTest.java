/*
 * Robolectric tests drive the staff login, activation, forgot-password and activation-detail
 * screens through their views and check the server's records and the two stored preference files
 * afterwards. Each test builds its screens itself, and the next helper follows each started intent
 * one hop at a time, waiting for it because a screen starts the next one only after the server
 * replies. The server, startMain, storeActivation, waitFor and texts come from the base class. The
 * last two tests check how the launcher routes by stored state and how a connectivity broadcast is
 * handled.
 */
package com.veltevik.in2cable_collection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.BankListDTO;
import com.veltevik.in2cable_collection.Database.BankListDataBase;
import com.veltevik.in2cable_collection.activity.Activation_Activity_Staff;
import com.veltevik.in2cable_collection.activity.Forgot_Password_Activity_staff;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.activity.MainActivity_staff;
import com.veltevik.in2cable_collection.activity.Staff_Activation_Detail_Activity;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StandInTest {

    /**
     * setup() runs create, start and resume, so the launcher's routing decision is already made
     * when this returns.
     */
    private static Activity launch() {
        return Robolectric.buildActivity(Login_Activity_staff.class).setup().get();
    }

    /** The activity that the given one started last, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // peek leaves the intent in place, so the following getNextStartedActivity still returns
        // it and consumes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the screen went elsewhere, before anything is built
        // from the wrong intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Activity activationScreen() throws Exception {
        // Permissions are granted before the launcher runs, so the route to activation happens
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // With nothing stored yet, the launcher's next screen is activation.
        return next(launch(), Activation_Activity_Staff.class);
    }

    /** A fresh install goes to activation; ClientActivation then StaffLogin store the UAN and open the main screen. */
    @Test
    public void activationStoresUanAndOpensMainScreen() throws Exception {
        Activity activation = activationScreen();
        type(activation, R.id.ed_activation_user_name, "ravi");
        type(activation, R.id.ed_activation_user_password, "ravi@123");
        type(activation, R.id.ed_activation_user_mobile_no, "9876543210");
        activation.findViewById(R.id.bt_ACTIVATE).performClick();
        // Waiting for the main screen means the checks below see what activation finished storing.
        next(activation, MainActivity_staff.class);

        // The UAN is read from the server's staff record and then compared exactly with the stored
        // preference.
        String uan = server.find("staff", "username", "ravi").getString("uan");
        assertEquals("UAN-RAVI-1", uan);
        assertEquals(uan, SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", ""));
        // Activation status lives in the UAN preference file, while the login flag and employee
        // name live in the main one.
        assertEquals(1, SharedPreferencesH8iCRM_Staff_UAN.getInt("activation_status", 0));
        assertEquals(1, SharedPreferencesH8iCRM.getInt("login_status", 0));
        assertEquals("Ravi Kumar", SharedPreferencesH8iCRM.getString("employee_name", ""));
    }

    /** Activation refused: a mobile number that is not the staff member's shows the server's message in the error strip. */
    @Test
    public void activationWithWrongMobileShowsServerMessage() throws Exception {
        Activity activation = activationScreen();
        // A bank row stored before the attempt shows whether the refused activation clears the
        // local tables; one row must remain.
        BankListDataBase banks = new BankListDataBase(activation);
        banks.addBankListData(new BankListDTO(1, "State Bank"));
        type(activation, R.id.ed_activation_user_name, "ravi");
        type(activation, R.id.ed_activation_user_password, "ravi@123");
        type(activation, R.id.ed_activation_user_mobile_no, "9000000000");
        activation.findViewById(R.id.bt_ACTIVATE).performClick();
        TextView error = activation.findViewById(R.id.activation_error_msg);
        // The error text arrives only after the server's reply, so the test polls rather than
        // reading it at once.
        waitFor(() -> error.getText().length() > 0);
        assertEquals("Mobile number does not match our records", error.getText().toString());
        // A default of 0 passes both when the key was never written and when it was written as 0.
        assertEquals(0, SharedPreferencesH8iCRM_Staff_UAN.getInt("activation_status", 0));
        // The refused activation leaves the local copy as it was.
        assertEquals(1, banks.checkTotalBankCount());
    }

    /** The right password opens the main screen with its drawer; logout goes back to the launcher. */
    @Test
    public void loginOpensMainScreenAndLogoutReturns() throws Exception {
        Activity main = startMain();
        // startMain signs in as meena, and the offline transaction limit is stored as the string
        // "10", not as a number.
        assertEquals(1, SharedPreferencesH8iCRM.getInt("login_status", 0));
        assertEquals("Meena Shah", SharedPreferencesH8iCRM.getString("employee_name", ""));
        assertEquals("10", SharedPreferencesH8iCRM.getString("OfflineMaxTransaction", ""));
        ListView list = main.findViewById(R.id.list_slidermenu);
        // Position 0 of the drawer is the header rather than a menu entry, and its first text is
        // the user name.
        String header = texts(list.getAdapter().getView(0, null, list));
        assertTrue(header, header.startsWith("meena\n"));

        Menu menu = shadowOf(main).getOptionsMenu();
        assertFalse(menu.findItem(R.id.myswitch).isVisible());
        shadowOf(main).clickMenuItem(R.id.logout);
        // Logout starts the login screen and clears the login flag back to 0.
        assertEquals(Login_Activity_staff.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SharedPreferencesH8iCRM.getInt("login_status", 0));
    }

    /** A wrong password shows the server's returnMessage in the error strip and stays on login. */
    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        // With an activation stored, the launcher stays on login instead of routing to activation.
        storeActivation();
        Activity login = launch();
        type(login, R.id.ed_login_username, "meena");
        type(login, R.id.ed_login_pw, "wrong@123");
        login.findViewById(R.id.bt_sign_in).performClick();
        TextView error = login.findViewById(R.id.login_error_msg);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("Invalid user name or password", error.getText().toString());
        // Null means the refused sign-in started no screen at all.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, SharedPreferencesH8iCRM.getInt("login_status", 0));
    }

    /** Forgot password resets the password on the server, toasts its message and returns to login. */
    @Test
    public void forgotPasswordResetsAndReturnsToLogin() throws Exception {
        storeActivation();
        Activity login = launch();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Activity forgot = next(login, Forgot_Password_Activity_staff.class);
        type(forgot, R.id.ed_forgot_pw_username, "meena");
        forgot.findViewById(R.id.bt_forgot_pw_submit).performClick();
        next(forgot, Login_Activity_staff.class);
        // The new password is read from the server after the reset, so the toast must quote
        // exactly that value and it must differ from the seeded one.
        String password = server.find("staff", "username", "meena").getString("password");
        assertEquals("Your new password is " + password, ShadowToast.getTextOfLatestToast());
        assertFalse(password.equals("meena@123"));
    }

    /** On an activated device the Activation button shows what activation stored. */
    @Test
    public void activationDetailsShowStoredValues() throws Exception {
        storeActivation();
        Activity login = launch();
        login.findViewById(R.id.bt_activation).performClick();
        Activity detail = next(login, Staff_Activation_Detail_Activity.class);
        String shown = texts(detail);
        // The trailing newlines make each value match a whole field rather than the start of a
        // longer one.
        assertTrue(shown, shown.contains("meena\n") && shown.contains("9123456780\n") && shown.contains("UAN-MEENA-0002\n"));
    }

    /** The launcher routes by the stored state: not activated, activated and logged out, logged in. */
    @Test
    public void launcherRoutesByStoredState() throws Exception {
        Activity fresh = launch();
        assertEquals(Activation_Activity_Staff.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());

        storeActivation();
        // Activated but logged out: the launcher starts nothing and shows login itself.
        assertNull(shadowOf(launch()).getNextStartedActivity());

        // Setting only the login flag on top of the stored activation moves the launcher to the
        // main screen.
        SharedPreferencesH8iCRM.putInt("login_status", 1);
        Activity loggedIn = launch();
        assertEquals(MainActivity_staff.class.getName(), shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());
        // On that route the launcher also finishes itself, so Back does not return to it.
        assertTrue(loggedIn.isFinishing());
    }

    /** The connectivity broadcast records the state and sets the main screen's switch. */
    @Test
    public void connectivityChangeIsRecordedAndSetsSwitch() throws Exception {
        startMain();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network stands for no connection, and the broadcast should record 0; the
        // default of -1 tells "never written" apart from 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> SharedPreferencesH8iCRM.getInt("_is_internet_connected", -1) == 0);
        // myswitch is a static field, so the test reads the switch without holding the main
        // activity.
        assertFalse(MainActivity_staff.myswitch.isChecked());

        // A connected WiFi network should record 1 and turn the switch on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> SharedPreferencesH8iCRM.getInt("_is_internet_connected", -1) == 1);
        assertTrue(MainActivity_staff.myswitch.isChecked());
    }
}
