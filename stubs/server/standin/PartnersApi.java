package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * STAND-IN (part of the operator's web service stand-in): partners and resellers with their
 * balances, adding balance to a partner, moving balance from a partner to one of its resellers,
 * and the connected (online) customer sessions, over stubs/data/partners.json, resellers.json,
 * sessions.json and customers.json (a customer's partner_id and PARENT_ID = its reseller).
 *
 * TransferBalance is not named in the app's first commit (its screen was missing):
 * {"Request", "Rid": reseller ID, "Amount", "Remark"} moves Amount from the reseller's partner's
 * balance to the reseller's balance; the reply has the receipt fields of PartnerAddBalance, with
 * the reseller's balance before and after.
 */
class PartnersApi {

    static void register(StandInServer s) {
        s.methods.put("PartnerList", StandInServer.staffOnly(PartnersApi::partnerList));
        s.methods.put("ResellerList", StandInServer.staffOnly(PartnersApi::resellerList));
        s.methods.put("PartnerAddBalance", StandInServer.staffOnly(PartnersApi::partnerAddBalance));
        s.methods.put("TransferBalance", StandInServer.staffOnly(PartnersApi::transferBalance));
        s.methods.put("ViewOnlineCustomer", StandInServer.staffOnly(PartnersApi::viewOnlineCustomer));
    }

    private static boolean contains(String value, String part) {
        return value.toLowerCase().contains(part.trim().toLowerCase());
    }

    static JSONObject partnerList(JSONObject body, StandInServer s) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray partners = s.list("partners");
        for (int i = 0; i < partners.length(); i++) {
            JSONObject p = partners.getJSONObject(i);
            if (contains(p.getString("COMPANYNAME"), body.optString("Name"))) out.put(p);
        }
        return StandInServer.ok().put("PartnerList", out);
    }

    static JSONObject resellerList(JSONObject body, StandInServer s) throws Exception {
        // Partnerid comes as "" or 0 (all partners) or as a partner ID, as a number or as text.
        String pid = body.optString("Partnerid").trim();
        JSONArray out = new JSONArray();
        JSONArray resellers = s.list("resellers");
        for (int i = 0; i < resellers.length(); i++) {
            JSONObject r = resellers.getJSONObject(i);
            if (!pid.isEmpty() && !pid.equals("0") && !pid.equals(String.valueOf(r.getInt("partner_id")))) continue;
            if (!contains(r.getString("NAME"), body.optString("Name"))) continue;
            JSONObject partner = s.find("partners", "ID", r.getInt("partner_id"));
            out.put(new JSONObject().put("ID", r.getInt("ID")).put("NAME", r.getString("NAME"))
                    .put("EMAIL", r.getString("EMAIL")).put("PHONE", r.getString("PHONE")).put("CITY", r.getString("CITY"))
                    .put("ResellerBalance", r.getInt("balance"))
                    .put("PartnerBalance", partner.getInt("BALANCE_AMT"))
                    .put("Partner", partner.getString("COMPANYNAME")));
        }
        return StandInServer.ok().put("ResellerList", out);
    }

    /** The reply shape of both balance methods; the app reads every field even on failure. */
    private static JSONObject receipt(String message, Object before, Object amount, Object after, String receiptNo, String doneBy)
            throws Exception {
        JSONObject d = message == null ? StandInServer.ok() : StandInServer.fail(message);
        return d.put("PreviousBalance", String.valueOf(before)).put("TransferBalance", String.valueOf(amount))
                .put("CurrentBalance", String.valueOf(after)).put("ReceiptNo", receiptNo).put("DoneBy", doneBy);
    }

    private static int amount(JSONObject body) {
        try {
            return (int) Math.round(Double.parseDouble(body.optString("Amount").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Records a balance movement and returns its receipt number. */
    private static String record(StandInServer s, String kind, JSONObject body, int amount, String doneBy) throws Exception {
        if (!s.data.has("balance_transactions")) s.data.put("balance_transactions", new JSONArray());
        JSONArray log = s.list("balance_transactions");
        String receiptNo = kind + "-" + (1001 + log.length());
        log.put(new JSONObject(body.toString()).put("kind", kind).put("AmountValue", amount)
                .put("ReceiptNo", receiptNo).put("DoneBy", doneBy).put("date", new Date().getTime()));
        return receiptNo;
    }

    static JSONObject partnerAddBalance(JSONObject body, StandInServer s) throws Exception {
        String doneBy = s.staffByUan(body).getString("name");
        JSONObject partner = s.find("partners", "ID", body.optInt("Pid"));
        int amount = amount(body);
        if (partner == null) return receipt("Partner not found", "", "", "", "", doneBy);
        int before = partner.getInt("BALANCE_AMT");
        if (amount <= 0) return receipt("Enter a valid amount", before, "", before, "", doneBy);
        partner.put("BALANCE_AMT", before + amount);
        return receipt(null, before, amount, before + amount, record(s, "PB", body, amount, doneBy), doneBy)
                .put("returnMessage", "Balance added to " + partner.getString("COMPANYNAME"));
    }

    static JSONObject transferBalance(JSONObject body, StandInServer s) throws Exception {
        String doneBy = s.staffByUan(body).getString("name");
        JSONObject reseller = s.find("resellers", "ID", body.optInt("Rid"));
        int amount = amount(body);
        if (reseller == null) return receipt("Reseller not found", "", "", "", "", doneBy);
        JSONObject partner = s.find("partners", "ID", reseller.getInt("partner_id"));
        int before = reseller.getInt("balance");
        if (amount <= 0) return receipt("Enter a valid amount", before, "", before, "", doneBy);
        if (amount > partner.getInt("BALANCE_AMT")) {
            return receipt("Partner balance is less than " + amount, before, "", before, "", doneBy);
        }
        partner.put("BALANCE_AMT", partner.getInt("BALANCE_AMT") - amount);
        reseller.put("balance", before + amount);
        return receipt(null, before, amount, before + amount, record(s, "TB", body, amount, doneBy), doneBy)
                .put("returnMessage", "Balance transferred to " + reseller.getString("NAME"));
    }

    static JSONObject viewOnlineCustomer(JSONObject body, StandInServer s) throws Exception {
        String partnerName = body.optString("Partnername").trim();
        String resellerName = body.optString("Resellername").trim();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        JSONArray out = new JSONArray();
        JSONArray sessions = s.list("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            if (!contains(session.getString("UserName"), body.optString("Username"))) continue;
            JSONObject customer = s.find("customers", "USERID", session.getString("UserName"));
            JSONObject partner = s.find("partners", "ID", customer.getInt("partner_id"));
            JSONObject reseller = s.find("resellers", "ID", customer.getInt("PARENT_ID"));
            if (!partnerName.isEmpty() && !partnerName.equalsIgnoreCase(partner.getString("COMPANYNAME"))) continue;
            if (!resellerName.isEmpty() && !resellerName.equalsIgnoreCase(reseller.getString("NAME"))) continue;
            long seconds = session.getInt("started_min") * 60L;
            out.put(new JSONObject().put("UserName", session.getString("UserName"))
                    .put("FramedIP", session.getString("FramedIP")).put("NasPortId", session.getString("NasPortId"))
                    .put("NasIP", session.getString("NasIP"))
                    .put("CallStart", format.format(new Date(System.currentTimeMillis() - seconds * 1000)))
                    .put("TotaltimeInSec", String.valueOf(seconds))
                    .put("UploadDataInMB", session.getString("UploadDataInMB"))
                    .put("DownloadDataInMB", session.getString("DownloadDataInMB")));
        }
        return StandInServer.ok().put("TotalConnectedUser", String.valueOf(out.length())).put("connectedList", out);
    }
}
