package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.activity.MainActivity_staff;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in web service: starts the stand-in on the
 * address in the app's resources, and clears the preference helpers' static state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected StandInServer server;
    /** The app's AsyncTasks run here, one after another, only while the main looper waits (waitFor). */
    static final PausedExecutorService TASKS = new PausedExecutorService();

    @Before
    public void startStandIn() throws Exception {
        // Robolectric gives each test a new application but keeps static fields, so the helpers
        // would otherwise hold the previous test's state.
        for (String helper : new String[]{"SharedPreferencesH8iCRM", "SharedPreferencesH8iCRM_Staff_UAN"}) {
            Class<?> c = Class.forName("com.veltevik.in2cable_collection.constants." + helper);
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // Only boolean and reference fields can be reset this way; setting null into a
                    // static field of another primitive type throws.
                    f.set(null, f.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        String address = RuntimeEnvironment.getApplication().getString(R.string.service_address);
        server = new StandInServer().start(URI.create(address).getPort());
        // With this executor, AsyncTasks run only when waitFor calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(TASKS);
    }

    @After
    public void stopStandIn() throws Exception {
        // Runs any tasks still queued before the server stops, so they finish in this test.
        waitFor(() -> true);
        server.stop();
    }

    /**
     * The app's start as a user goes through it, for tests that begin on the main screen: the
     * device is already activated for staff member "meena" (stubs/data/staff.json, UAN
     * UAN-MEENA-0002, stored as activation stores it), the launcher Login_Activity_staff opens,
     * user name "meena" and password "meena@123" are typed and Sign in is clicked; once the
     * stand-in's StaffLogin has answered, the main screen is built from the intent the login
     * screen started. Returns that MainActivity_staff, created, started and resumed.
     */
    protected Activity startMain() throws Exception {
        storeActivation();
        Activity login = Robolectric.buildActivity(Login_Activity_staff.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_login_username)).setText("meena");
        ((EditText) login.findViewById(R.id.ed_login_pw)).setText("meena@123");
        // The click starts the login request as a task; it runs only inside waitFor below.
        login.findViewById(R.id.bt_sign_in).performClick();
        // peek leaves the intent in place; getNext below takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity_staff.class, main).setup().get();
    }

    /** What activation stores for "meena" (stubs/data/staff.json), as on an activated device. */
    protected static void storeActivation() {
        // Each helper is initialised before anything is stored in it.
        SharedPreferencesH8iCRM.init(RuntimeEnvironment.getApplication());
        SharedPreferencesH8iCRM_Staff_UAN.init(RuntimeEnvironment.getApplication());
        SharedPreferencesH8iCRM_Staff_UAN.putInt("activation_status", 1);
        SharedPreferencesH8iCRM_Staff_UAN.putString("Password", "meena@123");
        SharedPreferencesH8iCRM_Staff_UAN.putString("staff_username", "meena");
        SharedPreferencesH8iCRM_Staff_UAN.putString("staff_mobile_no", "9123456780");
        SharedPreferencesH8iCRM_Staff_UAN.putString("staff_UAN", "UAN-MEENA-0002");
    }

    /**
     * Runs the main looper, then the background tasks it started (their results are posted to it),
     * until no task is left and the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 20 s, then fails the test.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked only after a pass that ran no task, so tasks started by
            // results posted in this pass also run first.
            if (TASKS.runAll() == 0 && condition.getAsBoolean()) return;
            // Gives other threads time between passes.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 20 s");
    }

    /** Every text shown in the activity's window, one per line. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text shown in the view and its children, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden group is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
