package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN (part of the operator's web service stand-in): the dashboard counts, the case reasons,
 * today's and the staff's collection history and the cheque bounces, computed from the payments of
 * stubs/data/payments.json, the reasons of case_reasons.json and the cases of cases.json.
 */
class DashboardApi {

    static final String[] MODES = {"Cash", "Cheque", "EDC", "Online", "Wallet Balance"};

    static void register(StandInServer s) {
        s.methods.put("GetDashboardCount", StandInServer.staffOnly(DashboardApi::dashboardCount));
        s.methods.put("CaseReasonList", StandInServer.staffOnly(DashboardApi::caseReasonList));
        s.methods.put("GetPaymentCollectionDetails", StandInServer.staffOnly(DashboardApi::collectionDetails));
        s.methods.put("GetPaymentCollectionDetailsV1", StandInServer.staffOnly(DashboardApi::collectionDetailsV1));
        s.methods.put("GetChequeBounceDetails", StandInServer.staffOnly(DashboardApi::chequeBounces));
    }

    static LocalDate dayOf(int offset) {
        return Instant.ofEpochMilli(StandInServer.day(offset)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The caller's payments whose day passes the period test ("" = any day). */
    static JSONArray payments(JSONObject body, StandInServer s, String period) throws Exception {
        int staffId = s.staffByUan(body).getInt("id");
        LocalDate today = dayOf(0);
        JSONArray out = new JSONArray();
        JSONArray all = s.list("payments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.optInt("staff_id") != staffId) continue;
            LocalDate d = dayOf(p.getInt("payment_day"));
            boolean in;
            switch (period) {
                case "": in = true; break;
                case "Today": in = d.equals(today); break;
                case "Yesterday": in = d.equals(today.minusDays(1)); break;
                case "Current Week": in = !d.isAfter(today) && !d.isBefore(today.with(DayOfWeek.MONDAY)); break;
                case "Current Month": in = !d.isAfter(today) && d.withDayOfMonth(1).equals(today.withDayOfMonth(1)); break;
                case "Last Month": in = d.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1)); break;
                default: in = false;
            }
            if (in) out.put(p);
        }
        return out;
    }

    static JSONObject customer(StandInServer s, String userId) throws Exception {
        JSONObject c = s.find("customers", "USERID", userId);
        return c == null ? new JSONObject() : c;
    }

    /** One collection row in the shape both collection lists read. */
    static JSONObject row(StandInServer s, JSONObject p) throws Exception {
        JSONObject c = customer(s, p.getString("Username"));
        return new JSONObject().put("Userid", p.getString("Username")).put("Customer_Name", c.optString("USERNAME"))
                .put("Phone", c.optString("MOBILENUMBER")).put("Amount", String.valueOf(amount(p)))
                .put("Type", p.getString("PaymentMode")).put("Date", StandInServer.date(StandInServer.day(p.getInt("payment_day"))));
    }

    static long amount(JSONObject p) {
        return Math.round(p.optDouble("Amount", 0));
    }

    /** Entry 0 the total, then one entry per payment mode that occurs: {Name, Amount, Count}. */
    static JSONArray totals(JSONArray payments) throws Exception {
        Map<String, long[]> byMode = new LinkedHashMap<>();
        byMode.put("Total Collection", new long[2]);
        for (String m : MODES) byMode.put(m, new long[2]);
        for (int i = 0; i < payments.length(); i++) {
            JSONObject p = payments.getJSONObject(i);
            for (String key : new String[]{"Total Collection", p.getString("PaymentMode")}) {
                long[] t = byMode.computeIfAbsent(key, k -> new long[2]);
                t[0] += amount(p);
                t[1]++;
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, long[]> e : byMode.entrySet()) {
            if (e.getKey().equals("Total Collection") || e.getValue()[1] > 0) {
                out.put(new JSONObject().put("Name", e.getKey()).put("Amount", String.valueOf(e.getValue()[0]))
                        .put("Count", String.valueOf(e.getValue()[1])));
            }
        }
        return out;
    }

    static JSONObject dashboardCount(JSONObject body, StandInServer s) throws Exception {
        return StandInServer.ok().put("PaymentCollectionToday", totals(payments(body, s, "Today")))
                .put("TotalChequeBounceToday", bounces(body, s, dayOf(0)).length())
                .put("TotalPendingP2PCase", pendingPtpCases(s));
    }

    /** Open cases under the "Payment Collection" reason (or one of its sub-reasons). */
    static int pendingPtpCases(StandInServer s) throws Exception {
        if (!s.data.has("cases")) return 0;
        JSONObject ptp = s.find("case_reasons", "name", "Payment Collection");
        JSONArray cases = s.list("cases");
        int n = 0;
        for (int i = 0; i < cases.length(); i++) {
            JSONObject c = cases.getJSONObject(i);
            JSONObject reason = s.find("case_reasons", "ID", c.opt("reason_id"));
            boolean isPtp = reason != null && ptp != null && (reason.getInt("ID") == ptp.getInt("ID") || reason.getInt("parent_id") == ptp.getInt("ID"));
            String status = c.optString("Status");
            if (isPtp && !status.equalsIgnoreCase("Completed") && !status.equalsIgnoreCase("Closed")) n++;
        }
        return n;
    }

    static JSONObject caseReasonList(JSONObject body, StandInServer s) throws Exception {
        String category = body.optString("CatagoryID");
        int level = body.optString("ReasonLevel").isEmpty() ? 1 : body.optInt("ReasonLevel");
        JSONArray out = new JSONArray();
        JSONArray reasons = s.list("case_reasons");
        for (int i = 0; i < reasons.length(); i++) {
            JSONObject r = reasons.getJSONObject(i);
            if (r.getInt("level") == level && (category.isEmpty() || category.equals(r.getString("parent_id")))) {
                out.put(new JSONObject().put("ID", String.valueOf(r.getInt("ID"))).put("name", r.getString("name")));
            }
        }
        return StandInServer.ok().put("CaseReasonList", out);
    }

    static JSONObject collectionDetails(JSONObject body, StandInServer s) throws Exception {
        JSONArray today = payments(body, s, "Today");
        String type = body.optString("PaymentType");
        JSONArray out = new JSONArray();
        for (int i = 0; i < today.length(); i++) {
            JSONObject p = today.getJSONObject(i);
            if (type.isEmpty() || type.equalsIgnoreCase(p.getString("PaymentMode"))) out.put(row(s, p));
        }
        return StandInServer.ok().put("PaymentCollectionDetails", out);
    }

    static JSONObject collectionDetailsV1(JSONObject body, StandInServer s) throws Exception {
        String period = body.optString("CollectionPeriod");
        if (period.isEmpty()) return StandInServer.fail("Please select the collection period");
        JSONArray inPeriod = payments(body, s, period);
        String type = body.optString("PaymentType");
        String user = body.optString("Username").toLowerCase(Locale.ROOT);
        JSONArray picked = new JSONArray();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < inPeriod.length(); i++) {
            JSONObject p = inPeriod.getJSONObject(i);
            JSONObject c = customer(s, p.getString("Username"));
            boolean userOk = user.isEmpty() || p.getString("Username").toLowerCase(Locale.ROOT).contains(user)
                    || c.optString("USERNAME").toLowerCase(Locale.ROOT).contains(user);
            if (userOk && (type.isEmpty() || type.equalsIgnoreCase(p.getString("PaymentMode")))) {
                picked.put(p);
                rows.put(row(s, p));
            }
        }
        return StandInServer.ok().put("PaymentCollectionDetails", rows).put("PaymentCollection", totals(picked));
    }

    /** The caller's cheques that bounced on the given day. */
    static JSONArray bounces(JSONObject body, StandInServer s, LocalDate date) throws Exception {
        JSONArray all = payments(body, s, "");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (!p.optBoolean("bounced") || p.isNull("bounce_day") || !dayOf(p.getInt("bounce_day")).equals(date)) continue;
            JSONObject c = customer(s, p.getString("Username"));
            out.put(new JSONObject().put("USERID", p.getString("Username")).put("Name", c.optString("USERNAME"))
                    .put("Phone", c.optString("MOBILENUMBER")).put("EMAIL", c.optString("EMAIL"))
                    .put("CREATEDDATE", StandInServer.date(StandInServer.day(p.getInt("bounce_day"))))
                    .put("Amount", p.optDouble("Amount", 0)).put("ChequeNo", p.optString("CheckNo"))
                    .put("ChequeDate", p.isNull("CheckDate_day") ? JSONObject.NULL : StandInServer.date(StandInServer.day(p.getInt("CheckDate_day"))))
                    .put("REMARK", p.optString("bounce_remark")));
        }
        return out;
    }

    static JSONObject chequeBounces(JSONObject body, StandInServer s) throws Exception {
        String date = body.optString("ChqBouncedate");
        if (date.length() < 10) return StandInServer.fail("Please select a valid date");
        return StandInServer.ok().put("ChequeBounceDetails", bounces(body, s, LocalDate.parse(date.substring(0, 10))));
    }
}
