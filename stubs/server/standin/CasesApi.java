package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * STAND-IN (part of the operator's web service stand-in): cases and promise-to-pay follow-ups,
 * over stubs/data/cases.json (the cases), case_statuses.json (the statuses) and case_reasons.json
 * (the reason tree: level-1 reasons and their sub-reasons). Cases are filtered by status group,
 * reason and follow-up day, created and moved between statuses.
 */
class CasesApi {

    static void register(StandInServer s) {
        s.methods.put("CaseListByReasonV1", StandInServer.staffOnly(CasesApi::caseList));
        s.methods.put("ReasonList", StandInServer.staffOnly(CasesApi::reasonList));
        s.methods.put("NewCaseWithFollowup", StandInServer.staffOnly(CasesApi::newCase));
        s.methods.put("CaseStatusList", StandInServer.staffOnly(CasesApi::statusList));
        s.methods.put("ChangeCaseStatus", StandInServer.staffOnly(CasesApi::changeStatus));
    }

    /** The status names each type filter of the case list covers ("Pending" is shown as "Unassigned"). */
    static boolean inType(String type, String status) {
        switch (type) {
            case "Pending": return status.equals("Pending") || status.equals("Reopen");
            case "Assigned": return status.equals("Assigned");
            case "Completed": return status.equals("Completed") || status.equals("Closed");
            default: return true;
        }
    }

    /** Cases not yet completed or closed. */
    static int openCases(StandInServer s) throws Exception {
        JSONArray cases = s.list("cases");
        int n = 0;
        for (int i = 0; i < cases.length(); i++) {
            if (!inType("Completed", cases.getJSONObject(i).getString("Status"))) n++;
        }
        return n;
    }

    static JSONObject caseList(JSONObject body, StandInServer s) throws Exception {
        String type = body.optString("Type", "All");
        String reasonId = body.optString("Reasonid");
        int day = body.optInt("Day", -999);
        String user = body.optString("UserName").trim().toLowerCase();
        JSONArray out = new JSONArray();
        JSONArray cases = s.list("cases");
        for (int i = 0; i < cases.length(); i++) {
            JSONObject c = cases.getJSONObject(i);
            JSONObject sub = s.find("case_reasons", "ID", c.get("reason_id"));
            if (!inType(type, c.getString("Status"))) continue;
            if (!reasonId.equals(c.optString("reason_id")) && (sub == null || !reasonId.equals(sub.optString("parent_id")))) continue;
            if (day != -999 && (c.isNull("followup_day") || c.getInt("followup_day") != day)) continue;
            if (!user.isEmpty() && !c.getString("USERID").toLowerCase().contains(user)) continue;
            out.put(row(c, sub, s));
        }
        return StandInServer.ok().put("CaseList", out);
    }

    private static JSONObject row(JSONObject c, JSONObject sub, StandInServer s) throws Exception {
        JSONObject customer = s.find("customers", "USERID", c.getString("USERID"));
        long created = StandInServer.day(c.getInt("created_day"));
        return new JSONObject()
                .put("Ticket", c.getString("Ticket"))
                .put("User_Id", c.getString("USERID"))
                .put("Name", customer == null ? JSONObject.NULL : customer.getString("USERNAME"))
                .put("Address", customer == null ? JSONObject.NULL : customer.getString("ADDRESS"))
                .put("Zone", customer == null ? "" : customer.getString("ZONE"))
                .put("BALANCE", customer == null ? JSONObject.NULL : customer.get("BALANCE_AMT"))
                .put("Description", c.getString("Title") + (c.optString("Remark").isEmpty() ? "" : " - " + c.getString("Remark")))
                .put("Reason", sub == null ? "" : sub.getString("name"))
                .put("PRIORITY", c.getString("PRIORITY"))
                .put("STATUS", c.getString("Status"))
                .put("Date", StandInServer.date(created))
                .put("Create_Time", c.getString("Create_Time"))
                .put("End_Time", c.optString("End_Time"))
                .put("Total_time_Hour_", String.valueOf((System.currentTimeMillis() - created) / 3600000L))
                .put("Last_Update", c.getString("Last_Update"))
                .put("Last_Modify_By", c.getString("Last_Modify_By"))
                .put("NextFollowupDate", c.isNull("followup_day") ? JSONObject.NULL : StandInServer.date(StandInServer.day(c.getInt("followup_day"))));
    }

    /** The sub-reasons a case is filed under (level 2 of the reason tree). */
    static JSONObject reasonList(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.staffByUan(body);
        if (!staff.getString("username").equals(body.optString("UserName")) || !staff.getString("password").equals(body.optString("Password"))) {
            return StandInServer.fail("Invalid user name or password");
        }
        JSONArray out = new JSONArray();
        JSONArray reasons = s.list("case_reasons");
        for (int i = 0; i < reasons.length(); i++) {
            JSONObject r = reasons.getJSONObject(i);
            if (r.optInt("level") == 2) out.put(new JSONObject().put("ID", r.getString("ID")).put("name", r.getString("name")));
        }
        return StandInServer.ok().put("ReasonList", out);
    }

    static JSONObject newCase(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.staffByUan(body);
        if (s.find("customers", "USERID", body.optString("UserName")) == null) return StandInServer.fail("Please select a customer");
        JSONObject sub = s.find("case_reasons", "ID", body.optString("SubReason"));
        if (sub == null || sub.optInt("level") != 2) return StandInServer.fail("Please select a reason");
        String followup = body.optString("FollowupDate");
        Object followupDay = JSONObject.NULL;
        if (!followup.isEmpty()) {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(followup);
            Date today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            followupDay = (int) Math.round((d.getTime() - today.getTime()) / 86400000.0);
        }
        JSONArray cases = s.list("cases");
        String ticket = "TKT-" + (5001 + cases.length());
        cases.put(new JSONObject()
                .put("Ticket", ticket)
                .put("USERID", body.getString("UserName"))
                .put("reason_id", sub.get("ID"))
                .put("Title", body.optString("Title"))
                .put("Remark", body.optString("Remark"))
                .put("PRIORITY", "Medium")
                .put("Status", "Pending")
                .put("created_day", 0)
                .put("Create_Time", new SimpleDateFormat("HH:mm:ss").format(new Date()))
                .put("End_Time", "")
                .put("Last_Update", now())
                .put("Last_Modify_By", staff.getString("name"))
                .put("followup_day", followupDay));
        return StandInServer.ok().put("Ticket", ticket).put("returnMessage", "Case created, ticket " + ticket);
    }

    static JSONObject statusList(JSONObject body, StandInServer s) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray statuses = s.list("case_statuses");
        for (int i = 0; i < statuses.length(); i++) {
            JSONObject st = statuses.getJSONObject(i);
            out.put(new JSONObject().put("id", st.getInt("id")).put("status", st.getString("status")));
        }
        return StandInServer.ok().put("CaseStatusList", out);
    }

    static JSONObject changeStatus(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.staffByUan(body);
        JSONObject c = s.find("cases", "Ticket", body.optString("TicketId"));
        JSONObject status = s.find("case_statuses", "id", body.optInt("StatusID"));
        JSONObject d = new JSONObject().put("pendingCase", String.valueOf(openCases(s)));
        if (c == null) return d.put("returnCode", 1).put("returnMessage", "Case not found");
        if (status == null) return d.put("returnCode", 1).put("returnMessage", "Please select a status");
        if (!c.has("remarks")) c.put("remarks", new JSONArray());
        c.getJSONArray("remarks").put(status.getString("status") + ":" + body.optString("Remark"));
        c.put("Status", status.getString("status"))
                .put("Last_Update", now())
                .put("Last_Modify_By", staff.getString("name"))
                .put("End_Time", inType("Completed", status.getString("status")) ? new SimpleDateFormat("HH:mm:ss").format(new Date()) : "");
        return d.put("pendingCase", String.valueOf(openCases(s)))
                .put("returnMessage", "Case " + c.getString("Ticket") + " is now " + status.getString("status"));
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
    }
}
