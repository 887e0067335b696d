package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Base64;
import java.util.Iterator;

/**
 * STAND-IN (part of the operator's web service stand-in): the sales inquiry (funnel) methods. The
 * wizard's lookup bundle FunnelLoad (stubs/data/funnel_lookups.json; sales representatives are the
 * staff of staff.json), the inquiry list and quick inquiry (FunnelList, CreateFunnel over
 * funnels.json), the wizard's own look-ups (ProbablePlan over plans.json, Reseller over resellers.json, LcationLevel1..4
 * over funnel_locations.json, SubDocumentType over funnel_document_subtypes.json), the raw file
 * upload (FunnelUpload) and FunnelSave, which stores the inquiry with its items and uploaded files.
 */
class FunnelApi {

    static void register(StandInServer s) {
        s.methods.put("FunnelLoad", StandInServer.staffOnly(FunnelApi::funnelLoad));
        s.methods.put("FunnelList", StandInServer.staffOnly(FunnelApi::funnelList));
        s.methods.put("CreateFunnel", StandInServer.staffOnly(FunnelApi::createFunnel));
        s.methods.put("ProbablePlan", StandInServer.staffOnly(FunnelApi::probablePlan));
        s.methods.put("Reseller", StandInServer.staffOnly(FunnelApi::reseller));
        s.methods.put("LcationLevel1", StandInServer.staffOnly((b, sv) -> locations(sv, 1, b.optString("ServiceAreaID"))));
        s.methods.put("LcationLevel2", StandInServer.staffOnly((b, sv) -> locations(sv, 2, b.optString("LcationLevel1ID"))));
        s.methods.put("LcationLevel3", StandInServer.staffOnly((b, sv) -> locations(sv, 3, b.optString("LcationLevel2ID"))));
        s.methods.put("LcationLevel4", StandInServer.staffOnly((b, sv) -> locations(sv, 4, b.optString("LcationLevel3ID"))));
        s.methods.put("SubDocumentType", StandInServer.staffOnly(FunnelApi::subDocumentType));
        s.methods.put("FunnelSave", StandInServer.staffOnly(FunnelApi::funnelSave));
        s.rawMethods.put("FunnelUpload", FunnelApi::funnelUpload);
    }

    private static JSONObject lookups(StandInServer s) throws Exception {
        return s.data.getJSONObject("funnel_lookups");
    }

    static JSONObject funnelLoad(JSONObject body, StandInServer s) throws Exception {
        JSONObject d = StandInServer.ok();
        JSONObject lists = lookups(s);
        for (Iterator<String> keys = lists.keys(); keys.hasNext(); ) {
            String key = keys.next();
            d.put(key, lists.getJSONArray(key));
        }
        JSONArray reps = new JSONArray();
        JSONArray staff = s.list("staff");
        for (int i = 0; i < staff.length(); i++) {
            JSONObject st = staff.getJSONObject(i);
            if ("Active".equals(st.optString("status"))) {
                reps.put(new JSONObject().put("UID", String.valueOf(st.get("id"))).put("USERNAME", st.getString("username")));
            }
        }
        return d.put("SalesRepresentative", reps);
    }

    /** The NAME (or STATUS/Name) of the row of a FunnelLoad list whose id is the given one, else the value itself. */
    private static String nameOf(StandInServer s, String list, String id) throws Exception {
        JSONArray rows = list.equals("plans") ? s.list("plans") : lookups(s).getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            String rid = r.has("ID") ? String.valueOf(r.get("ID")) : r.optString("id");
            if (rid.equals(id)) return r.has("STATUS") ? r.getString("STATUS") : r.optString("NAME", r.optString("Name"));
        }
        return id;
    }

    static JSONObject funnelList(JSONObject body, StandInServer s) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray funnels = s.list("funnels");
        for (int i = funnels.length() - 1; i >= 0; i--) {
            JSONObject row = funnels.getJSONObject(i);
            JSONObject f = row.getJSONObject("Funnel");
            JSONObject by = s.find("staff", "username", row.optString("created_by"));
            long created = row.has("created_ms") ? row.getLong("created_ms") : StandInServer.day(row.optInt("created_day"));
            out.put(new JSONObject()
                    .put("Name", f.optString("Name"))
                    .put("Phone", f.optString("MOBILE", f.optString("MobileNo")))
                    .put("Status", row.getString("status"))
                    .put("Area", f.optString("City"))
                    .put("Probable_Plan", f.optString("PlanId").isEmpty() ? JSONObject.NULL : nameOf(s, "plans", f.getString("PlanId")))
                    .put("CREATEDDATE", StandInServer.date(created))
                    .put("CREATEDBYBY", by == null ? row.optString("created_by") : by.getString("name"))
                    .put("ServiceType", nameOf(s, "ServiceType", f.optString("ServiceType")))
                    .put("ServiceArea", f.optString("ServiceArea").isEmpty() ? JSONObject.NULL : nameOf(s, "ServiceArea", f.getString("ServiceArea"))));
        }
        return StandInServer.ok().put("FunnelList", out);
    }

    private static JSONObject store(StandInServer s, JSONObject body, JSONObject funnel) throws Exception {
        JSONArray funnels = s.list("funnels");
        JSONObject row = new JSONObject().put("id", funnels.length() + 1).put("status", "Open")
                .put("created_ms", System.currentTimeMillis())
                .put("created_by", s.staffByUan(body).getString("username"))
                .put("Funnel", funnel).put("items", new JSONArray()).put("documents", new JSONArray()).put("quotations", new JSONArray());
        funnels.put(row);
        return row;
    }

    static JSONObject createFunnel(JSONObject body, StandInServer s) throws Exception {
        JSONObject funnel = body.getJSONObject("Funnel");
        if (funnel.optString("Name").trim().isEmpty()) return StandInServer.fail("Name is required");
        JSONObject row = store(s, body, funnel);
        return StandInServer.ok().put("returnMessage", "Inquiry " + row.getInt("id") + " created");
    }

    static JSONObject probablePlan(JSONObject body, StandInServer s) throws Exception {
        JSONArray types = lookups(s).getJSONArray("ServiceType");
        JSONArray categories = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString("id").equals(body.optString("ServiceTypeID"))) {
                categories = types.getJSONObject(i).getJSONArray("plan_categories");
            }
        }
        JSONArray out = new JSONArray();
        JSONArray plans = s.list("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject p = plans.getJSONObject(i);
            if (!categories.toString().contains("\"" + p.getString("CATEGORY") + "\"")) continue;
            out.put(new JSONObject().put("ID", String.valueOf(p.get("ID"))).put("NAME", p.getString("NAME"))
                    .put("PVALUE", String.valueOf(p.get("PRICE"))).put("VALIDITY_MODE", p.getString("TYPE"))
                    .put("BALANCE_AMT", "0").put("MRP", String.valueOf(p.get("PRICE")))
                    .put("VALIDITY", String.valueOf(p.get("VALIDITY"))).put("RateValidity", String.valueOf(p.get("VALIDITY")))
                    .put("VALIDITY_MULTIPLYER", "1").put("Type", p.getString("CATEGORY"))
                    .put("SPEED", String.valueOf(p.get("SPEED_KBPS"))).put("VOLUME_QUOTA", String.valueOf(p.get("VOLUME_MB")))
                    .put("TIME_QUOTA", String.valueOf(p.get("TIME_MIN"))));
        }
        return StandInServer.ok().put("PlanList", out);
    }

    static JSONObject reseller(JSONObject body, StandInServer s) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray resellers = s.data.has("resellers") ? s.list("resellers") : new JSONArray();
        for (int i = 0; i < resellers.length(); i++) {
            JSONObject r = resellers.getJSONObject(i);
            if (String.valueOf(r.opt("partner_id")).equals(String.valueOf(body.optInt("PID")))) {
                out.put(new JSONObject().put("ID", r.getInt("ID")).put("NAME", r.getString("NAME")));
            }
        }
        return StandInServer.ok().put("ResellerList", out);
    }

    static JSONObject locations(StandInServer s, int level, String parent) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray nodes = s.list("funnel_locations");
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            if (n.getInt("level") == level && n.getString("parent").equals(parent)) {
                out.put(new JSONObject().put("ID", n.getString("ID")).put("NAME", n.getString("NAME")));
            }
        }
        return StandInServer.ok().put("LcationLevel" + level + "List", out);
    }

    static JSONObject subDocumentType(JSONObject body, StandInServer s) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray subs = s.list("funnel_document_subtypes");
        for (int i = 0; i < subs.length(); i++) {
            JSONObject t = subs.getJSONObject(i);
            if (t.getString("doc_type_id").equals(body.optString("DocumentID"))) {
                out.put(new JSONObject().put("ID", t.getString("ID")).put("NAME", t.getString("NAME")));
            }
        }
        return StandInServer.ok().put("SubDocumentTypeList", out);
    }

    /** The uploaded files, kept under "<CurrentTime>_<FileName>" until FunnelSave links them to an inquiry. */
    static JSONArray uploads(StandInServer s) throws Exception {
        if (!s.data.has("funnel_uploads")) s.data.put("funnel_uploads", new JSONArray());
        return s.list("funnel_uploads");
    }

    /** The raw file upload: parameters in the (unencoded) query, the file as the body; answers plain "Success". */
    static String funnelUpload(byte[] file, String query, StandInServer s) throws Exception {
        JSONObject p = new JSONObject();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        if (s.find("staff", "uan", p.optString("UAN")) == null || p.optString("FileName").isEmpty() || file.length == 0) {
            return "Fail";
        }
        uploads(s).put(new JSONObject().put("key", p.optString("CurrentTime") + "_" + p.getString("FileName"))
                .put("UAN", p.getString("UAN")).put("DocType", p.optString("DocType")).put("DocSubType", p.optString("DocSubType"))
                .put("FileType", p.optString("FileType")).put("size", file.length)
                .put("content", Base64.getEncoder().encodeToString(file)).put("funnel_id", JSONObject.NULL));
        return "Success";
    }

    static JSONObject funnelSave(JSONObject body, StandInServer s) throws Exception {
        JSONObject funnel = body.getJSONObject("Funnel");
        if (funnel.optString("Name").trim().isEmpty()) return StandInServer.fail("Name is required");
        JSONArray files = new JSONArray();
        for (String list : new String[]{"FDU", "FQU"}) {
            JSONArray docs = body.optJSONArray(list) == null ? new JSONArray() : body.getJSONArray(list);
            for (int i = 0; i < docs.length(); i++) {
                JSONObject upload = null;
                JSONArray all = uploads(s);
                for (int j = 0; j < all.length(); j++) {
                    if (all.getJSONObject(j).getString("key").equals(docs.getJSONObject(i).optString("filename"))) upload = all.getJSONObject(j);
                }
                if (upload == null) return StandInServer.fail("File " + docs.getJSONObject(i).optString("filename") + " was not uploaded");
                files.put(upload);
            }
        }
        JSONObject row = store(s, body, funnel);
        row.put("items", body.optJSONArray("FIL") == null ? new JSONArray() : body.getJSONArray("FIL"));
        row.put("documents", body.optJSONArray("FDU") == null ? new JSONArray() : body.getJSONArray("FDU"));
        row.put("quotations", body.optJSONArray("FQU") == null ? new JSONArray() : body.getJSONArray("FQU"));
        for (int i = 0; i < files.length(); i++) files.getJSONObject(i).put("funnel_id", row.getInt("id"));
        return StandInServer.ok().put("returnMessage", "Funnel " + row.getInt("id") + " saved");
    }
}
