package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.TreeSet;

/**
 * STAND-IN (part of the operator's web service stand-in): plan renewals and upgrades, over the
 * plans of stubs/data/plans.json and the customers of customers.json (PLANID, plan_expiry_day,
 * BALANCE_AMT = wallet, negative for dues; future_plans = the renewals queued after the current
 * plan). Renewal lists are computed from the customers' expiry days; a renewal or upgrade changes
 * the customer's plan and expiry and is charged to the wallet.
 */
class PlansApi {

    /** How many renewals a customer may queue after the current plan. */
    static final int MAX_FUTURE_PLANS = 2;

    static void register(StandInServer s) {
        s.methods.put("RenewalList", StandInServer.staffOnly(PlansApi::renewalList));
        s.methods.put("UpgradePlanList", StandInServer.staffOnly(PlansApi::upgradePlanList));
        s.methods.put("PlanRenewalDetailV1", StandInServer.staffOnly(PlansApi::renewalDetail));
        s.methods.put("FuturePlanCount", StandInServer.staffOnly(PlansApi::futurePlanCount));
        s.methods.put("PlanRenewalV3", StandInServer.staffOnly(PlansApi::renew));
        s.methods.put("RenewInit", StandInServer.staffOnly(PlansApi::renewInit));
    }

    /**
     * Customers whose plan (of the asked type: Day, Volume or Time) expires within the upcoming
     * window or has expired. The upcoming and expired screens send the same request, so both get
     * both; Remaining_Days is negative for the expired ones.
     */
    static JSONObject renewalList(JSONObject body, StandInServer s) throws Exception {
        String user = body.optString("UserName").trim().toLowerCase();
        JSONArray out = new JSONArray();
        JSONArray customers = s.list("customers");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject c = customers.getJSONObject(i);
            JSONObject plan = s.find("plans", "ID", c.get("PLANID"));
            int left = c.getInt("plan_expiry_day");
            if (plan == null || !plan.getString("TYPE").equals(body.optString("type")) || left > StandInServer.RENEWAL_DAYS) continue;
            if (!user.isEmpty() && !c.getString("USERID").toLowerCase().contains(user)) continue;
            JSONObject reseller = s.data.has("resellers") ? s.find("resellers", "ID", c.get("PARENT_ID")) : null;
            out.put(new JSONObject()
                    .put("Customer_Name", c.getString("USERNAME"))
                    .put("UserId", c.getString("USERID"))
                    .put("Email", c.getString("EMAIL"))
                    .put("Phone", c.getString("MOBILENUMBER"))
                    .put("AlternativePhone", c.getString("PHONE"))
                    .put("Area", c.getString("ZONE"))
                    .put("Address", c.getString("ADDRESS"))
                    .put("Plan", plan.getString("NAME"))
                    .put("Reseller_Name", reseller == null ? "" : reseller.optString("NAME"))
                    .put("Expiry_Date", StandInServer.date(StandInServer.day(left)))
                    .put("Volume", plan.getInt("VOLUME_MB"))
                    .put("TimeH", String.valueOf(plan.getInt("TIME_MIN") / 60))
                    .put("Remaining_Days", String.valueOf(left)));
        }
        return StandInServer.ok().put("RenewalList", out);
    }

    /** Plans whose name holds the searched text; for an upgrade only those dearer than the current plan. */
    static JSONObject upgradePlanList(JSONObject body, StandInServer s) throws Exception {
        JSONObject c = s.find("customers", "USERID", body.optString("userid"));
        if (c == null) return StandInServer.fail("Customer not found");
        JSONObject current = s.find("plans", "ID", c.get("PLANID"));
        String name = body.optString("planName").trim().toLowerCase();
        boolean upgrade = body.optString("RenewType").equals("Upgrade");
        JSONArray out = new JSONArray();
        JSONArray plans = s.list("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject p = plans.getJSONObject(i);
            if (!p.getString("NAME").toLowerCase().contains(name)) continue;
            if (upgrade && current != null && p.getInt("PRICE") <= current.getInt("PRICE")) continue;
            out.put(new JSONObject()
                    .put("ID", p.getInt("ID")).put("NAME", p.getString("NAME"))
                    .put("MRP", p.getInt("PRICE")).put("PVALUE", p.getInt("PRICE"))
                    .put("VALIDITY_MODE", 1).put("BALANCE_AMT", c.getInt("BALANCE_AMT"))
                    .put("Validity", String.valueOf(p.getInt("VALIDITY"))).put("RateValidity", p.getInt("VALIDITY"))
                    .put("Type", type(p)).put("SPEED", p.getInt("SPEED_KBPS"))
                    .put("VOLUME_QUOTA", String.valueOf(p.getInt("VOLUME_MB"))).put("TIME_QUOTA", String.valueOf(p.getInt("TIME_MIN"))));
        }
        return out.length() == 0 ? StandInServer.fail("No Plan Available") : StandInServer.ok().put("PlanList", out);
    }

    private static int type(JSONObject plan) throws Exception {
        return plan.getString("TYPE").equals("Day") ? 1 : plan.getString("TYPE").equals("Volume") ? 2 : 3;
    }

    /** The quote for buying a plan: what the current plan refunds, what it costs and what is left to pay. */
    static class Quote {
        JSONObject customer, current, plan;
        int wallet, refund, price, extras;
        boolean offer;

        Quote(StandInServer s, String user, String planName, boolean upgrade) throws Exception {
            customer = s.find("customers", "USERID", user);
            plan = s.find("plans", "NAME", planName);
            if (customer == null || plan == null) return;
            current = s.find("plans", "ID", customer.get("PLANID"));
            wallet = customer.getInt("BALANCE_AMT");
            int left = customer.getInt("plan_expiry_day");
            if (upgrade && current != null && left > 0) {
                refund = Math.round(current.getInt("PRICE") * (float) Math.min(left, current.getInt("VALIDITY")) / current.getInt("VALIDITY"));
            }
            price = plan.getInt("PRICE");
            offer = plan.optBoolean("IS_OFFER");
            for (String list : new String[]{"CHARGES", "ITEMS"}) {
                JSONArray rows = plan.optJSONArray(list);
                for (int i = 0; offer && rows != null && i < rows.length(); i++) extras += rows.getJSONObject(i).getInt("AMOUNT");
            }
        }

        /** The wallet after paying for the plan itself (charges and items are added by the app). */
        int after() {
            return wallet + refund - price;
        }
    }

    static JSONObject renewalDetail(JSONObject body, StandInServer s) throws Exception {
        Quote q = new Quote(s, body.optString("username"), body.optString("PlanName"), body.optString("Upgrade").equals("Yes"));
        if (q.customer == null || q.plan == null) return StandInServer.fail("Please select a plan");
        JSONObject c = q.customer, p = q.plan, cur = q.current;
        int left = c.getInt("plan_expiry_day");
        JSONObject d = StandInServer.ok()
                .put("CurrentPlanID", String.valueOf(c.get("PLANID")))
                .put("CurrentStatus", c.getString("STATUS"))
                .put("CurrentPlanExpiryDate", StandInServer.date(StandInServer.day(left)))
                .put("CurrentPlanRemainDay", String.valueOf(Math.max(left, 0)))
                .put("CurrentPlan", cur == null ? "" : cur.getString("NAME"))
                .put("CurrentPlanValidity", cur == null ? "" : cur.getInt("VALIDITY") + " Days")
                .put("CurrentPlanMRP", cur == null ? "" : String.valueOf(cur.getInt("PRICE")))
                .put("CurrentPlanUsageDay", cur == null ? "" : String.valueOf(Math.max(0, cur.getInt("VALIDITY") - Math.max(left, 0))))
                .put("IsFuturePlanExist", futurePlans(c).length() > 0 ? "Yes" : "No")
                .put("IsEligibleProration", q.refund > 0 ? "Yes" : "No")
                .put("CurrentWalletBalance", String.valueOf(q.wallet))
                .put("TotalRefundAmount", String.valueOf(q.refund))
                .put("WalletBalanceAfterPurchase", String.valueOf(q.after()))
                .put("PaybleAmount", String.valueOf(Math.max(0, -q.after())))
                .put("NewPlanName", p.getString("NAME"))
                .put("NewPlanDesc", p.getString("CATEGORY"))
                .put("NewPlanValidity", p.getInt("VALIDITY") + " Days")
                .put("NewPlanMRP", String.valueOf(q.price))
                .put("NewPlanSpeed", p.getInt("SPEED_KBPS") / 1024 + " Mbps")
                .put("NewPlanVolumeQuota", p.getInt("VOLUME_MB") == 0 ? "Unlimited" : p.getInt("VOLUME_MB") / 1024 + " GB")
                .put("NewPlanTimeQuota", p.getInt("TIME_MIN") == 0 ? "Unlimited" : p.getInt("TIME_MIN") / 60 + " Hours")
                .put("Isoffer", q.offer)
                .put("OfferID", q.offer ? p.getString("OFFER_ID") : "");
        if (q.offer) {
            JSONArray charges = new JSONArray(), items = new JSONArray();
            JSONArray rows = p.getJSONArray("CHARGES");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                charges.put(new JSONObject().put("ChargeID", r.getString("ID")).put("ChargeName", r.getString("NAME")).put("ChargeAmount", String.valueOf(r.getInt("AMOUNT"))));
            }
            rows = p.getJSONArray("ITEMS");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                items.put(new JSONObject().put("ItemID", r.getString("ID")).put("ItemName", r.getString("NAME")).put("ItemAmount", String.valueOf(r.getInt("AMOUNT"))));
            }
            d.put("ChargeList", charges).put("ItemList", items);
        }
        return d;
    }

    private static JSONArray futurePlans(JSONObject c) throws Exception {
        if (!c.has("future_plans")) c.put("future_plans", new JSONArray());
        return c.getJSONArray("future_plans");
    }

    static JSONObject futurePlanCount(JSONObject body, StandInServer s) throws Exception {
        JSONObject c = s.find("customers", "USERID", body.optString("UserName"));
        if (c == null) return StandInServer.fail("Customer not found");
        return StandInServer.ok()
                .put("GetTotalFutureplan", String.valueOf(MAX_FUTURE_PLANS))
                .put("CurrentFuturePlan", String.valueOf(futurePlans(c).length()));
    }

    /**
     * Buys the plan: the wallet pays for it (plus the offer's charges and items); a future renewal
     * is queued after the current plan and moves the expiry by its validity, otherwise the plan
     * starts today.
     */
    static JSONObject renew(JSONObject body, StandInServer s) throws Exception {
        JSONObject r = body.optJSONObject("PlanRenewalRequest");
        if (r == null) return StandInServer.fail("Invalid request");
        boolean upgrade = r.optString("Upgrade").equals("Yes");
        boolean future = !upgrade && r.optString("FutureRenewal").equals("yes");
        Quote q = new Quote(s, r.optString("username"), r.optString("plan"), upgrade);
        if (q.customer == null || q.plan == null) return StandInServer.fail("Please select a plan");
        if (future && futurePlans(q.customer).length() >= MAX_FUTURE_PLANS) {
            return StandInServer.fail("You already have " + MAX_FUTURE_PLANS + " Future Plan");
        }
        boolean offer = q.offer && r.optBoolean("isoffer") && q.plan.getString("OFFER_ID").equals(r.optString("offerID"));
        JSONObject c = q.customer;
        int validity = q.plan.getInt("VALIDITY");
        c.put("BALANCE_AMT", q.after() - (offer ? q.extras : 0));
        if (future) {
            futurePlans(c).put(q.plan.getInt("ID"));
            c.put("plan_expiry_day", Math.max(c.getInt("plan_expiry_day"), 0) + validity);
        } else {
            c.put("PLANID", q.plan.getInt("ID")).put("plan_expiry_day", validity).put("activation_day", 0);
        }
        return StandInServer.ok().put("returnMessage", (upgrade ? "Plan upgraded to " : "Plan renewed: ") + q.plan.getString("NAME"));
    }

    /** The ranges and categories of the plans on offer, for the plan search. */
    static JSONObject renewInit(JSONObject body, StandInServer s) throws Exception {
        JSONObject staff = s.staffByUan(body);
        if (!staff.getString("username").equals(body.optString("UserName")) || !staff.getString("password").equals(body.optString("Password"))) {
            return StandInServer.fail("Invalid user name or password");
        }
        JSONObject d = StandInServer.ok();
        String[][] ranges = {{"dataUsageMB", "VOLUME_MB"}, {"dataUsageMinute", "TIME_MIN"}, {"speedKbps", "SPEED_KBPS"}, {"cost", "PRICE"}, {"validityDatys", "VALIDITY"}};
        JSONArray plans = s.list("plans");
        TreeSet<String> categories = new TreeSet<>();
        for (String[] range : ranges) {
            int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
            for (int i = 0; i < plans.length(); i++) {
                int v = plans.getJSONObject(i).getInt(range[1]);
                min = Math.min(min, v);
                max = Math.max(max, v);
                categories.add(plans.getJSONObject(i).getString("CATEGORY"));
            }
            d.put(range[0], new JSONObject().put("min", min).put("max", max));
        }
        return d.put("Category", new JSONArray(categories));
    }
}
