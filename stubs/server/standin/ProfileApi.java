package standin;

import org.json.JSONObject;

/**
 * STAND-IN (part of the operator's web service stand-in): the staff profile and the change of a
 * staff member's login password, over stubs/data/staff.json. After a change, StaffLogin takes the
 * new password and refuses the old one.
 */
class ProfileApi {

    static void register(StandInServer s) {
        s.methods.put("GetStaffDetail", StandInServer.staffOnly(ProfileApi::getStaffDetail));
        s.methods.put("ChangeLoginPassword", StandInServer.staffOnly(ProfileApi::changeLoginPassword));
    }

    static JSONObject getStaffDetail(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.find("staff", "username", body.optString("UserName").trim());
        if (staff == null) return StandInServer.fail("User name not found");
        return StandInServer.ok().put("Name", staff.getString("name")).put("UserName", staff.getString("username"))
                .put("Status", staff.getString("status")).put("Address", staff.getString("address"))
                .put("City", staff.getString("city")).put("State", staff.getString("state"))
                .put("Mobile", staff.getString("mobile")).put("Country", staff.getString("country"))
                .put("EmailId", staff.getString("email")).put("CreatedBy", staff.getString("created_by"));
    }

    static JSONObject changeLoginPassword(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.find("staff", "username", body.optString("UserName").trim());
        if (staff == null) return StandInServer.fail("User name not found");
        if (!staff.getString("password").equals(body.optString("OldPassword"))) {
            return StandInServer.fail("Current password is wrong");
        }
        if (body.optString("NewPassword").isEmpty()) return StandInServer.fail("Enter a new password");
        staff.put("password", body.optString("NewPassword"));
        return StandInServer.ok().put("returnMessage", "Password changed");
    }
}
