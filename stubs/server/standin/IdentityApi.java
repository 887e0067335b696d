package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN (part of the operator's web service stand-in): device activation, staff login and
 * password reset, over the staff records of stubs/data/staff.json.
 */
class IdentityApi {

    static final String[] STATUSES = {"Active", "Inactive", "Suspended", "Terminated", "New - Activation Pending"};

    static void register(StandInServer s) {
        s.methods.put("ClientActivation", IdentityApi::clientActivation);
        s.methods.put("StaffLogin", IdentityApi::staffLogin);
        s.methods.put("ResetPasswordPR", IdentityApi::resetPassword);
    }

    private static JSONObject staffByLogin(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.find("staff", "username", body.optString("UserName").trim());
        return staff != null && staff.getString("password").equals(body.optString("Password")) ? staff : null;
    }

    static JSONObject clientActivation(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = staffByLogin(body, s);
        if (staff == null) return StandInServer.fail("Invalid user name or password");
        if (!staff.getString("mobile").equals(body.optString("Mobile"))) {
            return StandInServer.fail("Mobile number does not match our records");
        }
        if (staff.isNull("uan")) staff.put("uan", "UAN-" + staff.getString("username").toUpperCase() + "-" + staff.getInt("id"));
        return StandInServer.ok().put("returnMessage", "Device activated").put("UAN", staff.getString("uan"));
    }

    static JSONObject staffLogin(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = staffByLogin(body, s);
        JSONObject byUan = s.staffByUan(body);
        JSONObject d = new JSONObject().put("TotalLicensedSubs", staff == null ? "0" : staff.getString("total_licensed_subs"));
        if (staff == null) return d.put("returnCode", 1).put("returnMessage", "Invalid user name or password");
        if (byUan != staff) return d.put("returnCode", 1).put("returnMessage", "This device is activated for another user");

        Map<String, Integer> perStatus = new LinkedHashMap<>();
        for (String st : STATUSES) perStatus.put(st, 0);
        JSONArray customers = s.list("customers");
        int upcoming = 0;
        for (int i = 0; i < customers.length(); i++) {
            JSONObject c = customers.getJSONObject(i);
            perStatus.merge(c.getString("STATUS"), 1, Integer::sum);
            int left = c.getInt("plan_expiry_day");
            if (left >= 0 && left <= StandInServer.RENEWAL_DAYS) upcoming++;
        }
        JSONArray details = new JSONArray();
        for (Map.Entry<String, Integer> e : perStatus.entrySet()) {
            details.put(new JSONObject().put("NAME", e.getKey()).put("TOTAL", e.getValue()));
        }
        return d.put("Employee_Name", staff.getString("name"))
                .put("pendingCase", String.valueOf(count(s, "cases", "Status", "Completed", false)))
                .put("onlineSubscriber", String.valueOf(s.data.has("sessions") ? s.list("sessions").length() : 0))
                .put("upcomingRenewal", String.valueOf(upcoming))
                .put("OfflineMaxTransaction", String.valueOf(staff.getInt("offline_max_transactions")))
                .put("StaffSubscriberDetails", details);
    }

    /** Rows of a data list whose field equals (or, with equal false, differs from) the value. */
    static int count(StandInServer s, String key, String field, String value, boolean equal) throws Exception {
        if (!s.data.has(key)) return 0;
        JSONArray rows = s.list(key);
        int n = 0;
        for (int i = 0; i < rows.length(); i++) {
            if (value.equalsIgnoreCase(rows.getJSONObject(i).optString(field)) == equal) n++;
        }
        return n;
    }

    static JSONObject resetPassword(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.find("staff", "username", body.optString("UserName").trim());
        if (staff == null) return StandInServer.fail("User name not found");
        String password = "reset" + (1000 + (int) (Math.random() * 9000));
        staff.put("password", password);
        return StandInServer.ok().put("returnMessage", "Your new password is " + password);
    }
}
