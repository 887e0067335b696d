package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN (part of the operator's web service stand-in): the customer (account) list and search,
 * and the change of a customer's status, over the customers of stubs/data/customers.json.
 */
class CustomersApi {

    /** Status names in the order of their StatusId (1..5), as in customers.json. */
    static final List<String> STATUS_IDS = Arrays.asList("Active", "Inactive", "Terminated", "Suspended", "New - Activation Pending");

    static void register(StandInServer s) {
        s.methods.put("AccountList", StandInServer.staffOnly(CustomersApi::accountList));
        s.methods.put("ChangeStatus", StandInServer.staffOnly(CustomersApi::changeStatus));
    }

    static boolean contains(String value, String part) {
        return value.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    /** One account in the shape the customer lists read (dates in the /Date(ms)/ form). */
    static JSONObject account(JSONObject c, StandInServer s) throws Exception {
        JSONObject plan = s.find("plans", "ID", c.get("PLANID"));
        JSONObject a = new JSONObject();
        for (String k : new String[]{"ID", "USERID", "USERNAME", "PHONE", "MOBILENUMBER", "EMAIL", "ADDRESS", "ZONE", "CUST_NO",
                "STATUS", "StatusId", "ST", "PLANID", "BALANCE_AMT", "CREATEDBYID", "Created_By"}) {
            a.put(k, c.get(k));
        }
        return a.put("PARENT_ID", String.valueOf(c.get("PARENT_ID")))
                .put("PLANNAME", plan == null ? JSONObject.NULL : plan.getString("NAME"))
                .put("PLANEXPIRY", StandInServer.date(StandInServer.day(c.getInt("plan_expiry_day"))))
                .put("ACTIVATIONDATE", StandInServer.date(StandInServer.day(c.getInt("activation_day"))))
                .put("CREATEDDATE", StandInServer.date(StandInServer.day(c.getInt("created_day"))));
    }

    static JSONObject accountList(JSONObject body, StandInServer s) throws Exception {
        String user = body.optString("UserName"), mobile = body.optString("Mobile"), name = body.optString("Name");
        JSONArray out = new JSONArray();
        JSONArray customers = s.list("customers");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject c = customers.getJSONObject(i);
            if (contains(c.getString("USERID"), user) && (contains(c.getString("MOBILENUMBER"), mobile) || contains(c.getString("PHONE"), mobile))
                    && contains(c.getString("USERNAME"), name)) {
                out.put(account(c, s));
            }
        }
        return StandInServer.ok().put("AccountList", out);
    }

    static JSONObject changeStatus(JSONObject body, StandInServer s) throws Exception {
        JSONObject c = s.find("customers", "USERID", body.optString("UserName").trim());
        if (c == null) return StandInServer.fail("Customer not found");
        String status = body.optString("statusName").trim();
        if (!STATUS_IDS.contains(status)) return StandInServer.fail("Unknown status " + status);
        c.put("STATUS", status).put("StatusId", STATUS_IDS.indexOf(status) + 1).put("ST", status.equals("Active") ? 1 : 0);
        c.append("status_remarks", body.optString("remark").trim());
        return StandInServer.ok().put("returnMessage", "Status of " + c.getString("USERID") + " changed to " + status);
    }
}
