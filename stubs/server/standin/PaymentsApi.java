package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * STAND-IN (part of the operator's web service stand-in): the customers' outstanding balances, the
 * payment collections (online, and the offline queue uploaded in bulk), the online (QR) payment
 * provider, the no-collection visits and the paged customer download for the local copy. Payments
 * are stored in stubs/data/payments.json rows, change the customer's BALANCE_AMT (negative = dues)
 * and get a receipt number; the receipt's organisation is the customer's reseller
 * (resellers.json). The online payment provider is a billing service: its orders stay unpaid
 * unless a test marks one paid with {@link #markPaid}.
 */
public class PaymentsApi {

    /** Customers per BulkAccountList page. */
    static final int PAGE_SIZE = 5;

    static void register(StandInServer s) {
        s.methods.put("CustomerOutstanding", StandInServer.staffOnly(PaymentsApi::customerOutstanding));
        s.methods.put("PaymentCollectionV1", StandInServer.staffOnly(PaymentsApi::paymentCollection));
        s.methods.put("BulkPaymentCollectionV1", StandInServer.staffOnly(PaymentsApi::bulkPaymentCollection));
        s.methods.put("PaymentViaQRCode", StandInServer.staffOnly(PaymentsApi::paymentViaQrCode));
        s.methods.put("OnlinePaymentVerification", StandInServer.staffOnly(PaymentsApi::onlinePaymentVerification));
        s.methods.put("NoCollectionReasonList", StandInServer.staffOnly(PaymentsApi::noCollectionReasonList));
        s.methods.put("NoCollectionDetails", StandInServer.staffOnly(PaymentsApi::noCollectionDetails));
        s.methods.put("BulkAccountList", StandInServer.staffOnly(PaymentsApi::bulkAccountList));
    }

    /** The billing provider's side: the customer paid the order (only a test calls this). */
    public static void markPaid(StandInServer s, String orderId) throws Exception {
        s.find("qr_orders", "OrderId", orderId).put("paid", true);
    }

    static String day(int offset) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(StandInServer.day(offset)));
    }

    static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    /** The receipt's organisation: the customer's reseller (resellers.json, by PARENT_ID). */
    static JSONObject organization(StandInServer s, JSONObject customer) throws Exception {
        JSONObject r = s.data.has("resellers") ? s.find("resellers", "ID", customer.opt("PARENT_ID")) : null;
        return new JSONObject().put("OrganizationName", r == null ? "" : r.getString("NAME"))
                .put("OrganizationAddress", r == null ? "" : r.getString("CITY")).put("OrganizationMobileNo", r == null ? "" : r.getString("PHONE"));
    }

    /** The customer's latest payment, or null. */
    static JSONObject lastPayment(StandInServer s, String userId) throws Exception {
        JSONObject last = null;
        JSONArray all = s.list("payments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.getString("Username").equals(userId) && (last == null || p.getInt("payment_day") >= last.getInt("payment_day"))) last = p;
        }
        return last;
    }

    static JSONObject customerOutstanding(JSONObject body, StandInServer s) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray customers = s.list("customers");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject c = customers.getJSONObject(i);
            if (c.getInt("BALANCE_AMT") >= 0 || !CustomersApi.contains(c.getString("USERID"), body.optString("UserName"))) continue;
            JSONObject plan = s.find("plans", "ID", c.get("PLANID"));
            JSONObject last = lastPayment(s, c.getString("USERID"));
            out.put(new JSONObject().put("User_Id", c.getString("USERID")).put("Customer_Name", c.getString("USERNAME"))
                    .put("Current_outstanding_balance", -c.getInt("BALANCE_AMT"))
                    .put("Phone", c.getString("MOBILENUMBER")).put("Status", c.getString("STATUS")).put("EMAIL", c.opt("EMAIL"))
                    .put("Last_Payment_Amount", last == null ? 0 : Math.round(last.optDouble("Amount")))
                    .put("Last_Payment_Date", last == null ? "" : StandInServer.date(StandInServer.day(last.getInt("payment_day"))))
                    .put("Mode", last == null ? "" : last.getString("PaymentMode"))
                    .put("Payment_due_date", StandInServer.date(StandInServer.day(c.getInt("plan_expiry_day"))))
                    .put("Last_Purchase_plan", plan == null ? "" : plan.getString("NAME"))
                    .put("Last_Purchase_Plan_Value", plan == null ? 0 : plan.getInt("PRICE"))
                    .put("Operator_name", organization(s, c).getString("OrganizationName")));
        }
        return StandInServer.ok().put("CustomerOutstanding", out);
    }

    /** Days from today of a "yyyy-MM-ddTHH:mm:ss" date the app sends; null when it sent none. */
    static Integer dayOffset(String date) {
        if (date == null || date.trim().isEmpty()) return null;
        LocalDate d = LocalDateTime.parse(date.trim()).toLocalDate();
        return (int) ChronoUnit.DAYS.between(DashboardApi.dayOf(0), d);
    }

    /**
     * Stores one payment (the app's PaymentCollectionV1 body, or one queued offline row with its own
     * Receipt_No), credits the customer's balance and returns the receipt.
     */
    static JSONObject collect(StandInServer s, JSONObject staff, JSONObject p, String receiptNo) throws Exception {
        JSONObject c = s.find("customers", "USERID", p.optString("Username").trim());
        if (c == null) return StandInServer.fail("Customer " + p.optString("Username") + " not found");
        double amount;
        try {
            amount = Double.parseDouble(p.optString("Amount").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return StandInServer.fail("Please enter a valid amount");
        Integer paidDay = dayOffset(p.optString("PaymentDate"));
        String time = p.optString("PaymentDate").trim().isEmpty() ? LocalDateTime.now().toLocalTime().withNano(0).toString()
                : LocalDateTime.parse(p.getString("PaymentDate").trim()).toLocalTime().toString();
        JSONArray payments = s.list("payments");
        if (receiptNo == null) receiptNo = String.format("RC-%04d", payments.length() + 1);
        int before = c.getInt("BALANCE_AMT");
        int after = (int) Math.round(before + amount);
        c.put("BALANCE_AMT", after);
        payments.put(new JSONObject().put("ReceiptNo", receiptNo).put("Username", c.getString("USERID")).put("staff_id", staff.getInt("id"))
                .put("Amount", amount).put("PaymentMode", p.optString("PaymentMode")).put("payment_day", paidDay == null ? 0 : paidDay)
                .put("payment_time", time).put("CheckNo", p.optString("CheckNo"))
                .put("CheckDate_day", p.optString("CheckDate").isEmpty() ? JSONObject.NULL : dayOffset(p.getString("CheckDate")))
                .put("Bank", p.optString("Bank")).put("Branch", p.optString("Branch")).put("City", p.optString("City"))
                .put("Remark", p.optString("Remark").trim()).put("CreditCardMachineID", p.optString("CreditCardMachineID"))
                .put("BANKTRANS_ID", p.optString("BANKTRANS_ID")).put("CreditCardInvoiceNo", p.optString("CreditCardInvoiceNo"))
                .put("bounced", false).put("bounce_day", JSONObject.NULL).put("bounce_remark", ""));

        JSONObject plan = s.find("plans", "ID", c.get("PLANID"));
        JSONObject org = organization(s, c);
        LocalDateTime at = LocalDateTime.of(DashboardApi.dayOf(paidDay == null ? 0 : paidDay), java.time.LocalTime.parse(time));
        return StandInServer.ok().put("returnMessage", "Payment collected")
                .put("OrganizationName", org.getString("OrganizationName")).put("OrganizationAddress", org.getString("OrganizationAddress"))
                .put("OrganizationMobileNo", org.getString("OrganizationMobileNo"))
                .put("Date", at.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).put("Time", at.format(DateTimeFormatter.ofPattern("hh:mm a")))
                .put("EmployeeName", staff.getString("name")).put("UserId", c.getString("USERID")).put("CustomerName", c.getString("USERNAME"))
                .put("ReceiptNo", receiptNo).put("Address", c.getString("ADDRESS")).put("Location", c.getString("ZONE"))
                .put("PlanName", plan == null ? "" : plan.getString("NAME")).put("LastRenewDate", day(c.getInt("activation_day")))
                .put("outstandingBalance", money(Math.max(0, -before))).put("Payment", money(amount))
                .put("RemainingPayment", money(Math.max(0, -after))).put("walletBalanceafterPayment", money(Math.max(0, after)))
                .put("CreditCardMachineID", p.optString("CreditCardMachineID")).put("BANKTRANS_ID", p.optString("BANKTRANS_ID"))
                .put("CreditCardInvoiceNo", p.optString("CreditCardInvoiceNo"));
    }

    static JSONObject paymentCollection(JSONObject body, StandInServer s) throws Exception {
        return collect(s, s.staffByUan(body), body, null);
    }

    /** One queued offline payment per call; a Receipt_No already stored is acknowledged, not stored twice. */
    static JSONObject bulkPaymentCollection(JSONObject body, StandInServer s) throws Exception {
        JSONArray items = body.getJSONObject("BulkPaymentV1").getJSONArray("BulkPaymentsV1");
        JSONArray resp = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject p = items.getJSONObject(i);
            String receipt = p.optString("Receipt_No");
            JSONObject d = s.find("payments", "ReceiptNo", receipt) != null ? StandInServer.ok() : collect(s, s.staffByUan(body), p, receipt);
            resp.put(new JSONObject().put("UserId", p.optString("Username")).put("returnCode", d.optInt("returnCode")));
        }
        return StandInServer.ok().put("BulkPayColResp", resp);
    }

    static JSONObject paymentViaQrCode(JSONObject body, StandInServer s) throws Exception {
        if (s.find("customers", "USERID", body.optString("UserId").trim()) == null) return StandInServer.fail("Customer not found");
        double amount;
        try {
            amount = Double.parseDouble(body.optString("Amount").trim());
        } catch (NumberFormatException e) {
            return StandInServer.fail("Please enter a valid amount");
        }
        JSONArray orders = s.list("qr_orders");
        int id = orders.length() + 1;
        String orderId = "ORD" + (100000 + id);
        orders.put(new JSONObject().put("Id", id).put("OrderId", orderId).put("UserId", body.getString("UserId").trim())
                .put("Amount", money(amount)).put("staff_id", s.staffByUan(body).getInt("id")).put("paid", false).put("recorded", false));
        return StandInServer.ok().put("Id", String.valueOf(id)).put("OrderId", orderId).put("Amount", money(amount))
                .put("QRCode", qrImage("upi://pay?pa=in2cable@bank&tr=" + orderId + "&am=" + money(amount)));
    }

    /** A PNG of black and white modules drawn from the payment link's bytes (Base64). */
    static String qrImage(String link) throws Exception {
        int modules = 25, scale = 6;
        BufferedImage img = new BufferedImage(modules * scale, modules * scale, BufferedImage.TYPE_BYTE_BINARY);
        // The modules are the link's SHA-256 bits, with the 256 bits reused to fill 25 x 25 = 625
        // cells. They carry no QR finder patterns and no encoded data, so a QR reader cannot
        // recover the link from this image.
        byte[] bits = java.security.MessageDigest.getInstance("SHA-256").digest(link.getBytes("UTF-8"));
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                int bit = y * modules + x;
                boolean dark = ((bits[(bit / 8) % bits.length] >> (bit % 8)) & 1) == 1;
                for (int dy = 0; dy < scale; dy++) {
                    for (int dx = 0; dx < scale; dx++) img.setRGB(x * scale + dx, y * scale + dy, dark ? 0xff000000 : 0xffffffff);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    static JSONObject onlinePaymentVerification(JSONObject body, StandInServer s) throws Exception {
        JSONObject order = s.find("qr_orders", "OrderId", body.optString("OrderId"));
        if (order == null) return StandInServer.fail("Order not found").put("Status", "Failed");
        if (!order.getBoolean("paid")) return StandInServer.ok().put("returnMessage", "Payment not received yet").put("Status", "Pending");
        if (!order.getBoolean("recorded")) {
            JSONObject p = new JSONObject().put("Username", order.getString("UserId")).put("Amount", order.getString("Amount"))
                    .put("PaymentMode", "Online").put("Remark", "Order " + order.getString("OrderId"));
            JSONObject staff = s.find("staff", "id", order.get("staff_id"));
            order.put("recorded", collect(s, staff, p, null).optInt("returnCode") == 0);
        }
        return StandInServer.ok().put("returnMessage", "Payment received").put("Status", "Success");
    }

    static JSONObject noCollectionReasonList(JSONObject body, StandInServer s) throws Exception {
        return StandInServer.ok().put("NoCollectionReasonList", s.list("no_collection_reasons"));
    }

    static JSONObject noCollectionDetails(JSONObject body, StandInServer s) throws Exception {
        JSONObject c = s.find("customers", "USERID", body.optString("UserName").trim());
        if (c == null) return StandInServer.fail("Customer not found");
        JSONObject reason = s.find("no_collection_reasons", "ID", body.optInt("NoCollectionReason"));
        if (reason == null) return StandInServer.fail("Please select a reason");
        s.list("no_collections").put(new JSONObject().put("UserName", c.getString("USERID")).put("staff_id", s.staffByUan(body).getInt("id"))
                .put("reason_id", reason.getInt("ID")).put("NextPaymentDate", body.optString("NextPaymentDate"))
                .put("Remark", body.optString("Remark")).put("visit_day", 0));
        return StandInServer.ok().put("returnMessage", "No collection recorded for " + c.getString("USERID"));
    }

    static JSONObject bulkAccountList(JSONObject body, StandInServer s) throws Exception {
        int page = Math.max(1, body.optInt("PageNo", 1));
        JSONArray customers = s.list("customers");
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(customers.length(), page * PAGE_SIZE); i++) {
            JSONObject c = customers.getJSONObject(i);
            JSONObject row = CustomersApi.account(c, s).put("RowNumber", i + 1);
            JSONObject org = organization(s, c);
            for (String k : new String[]{"OrganizationName", "OrganizationAddress", "OrganizationMobileNo"}) row.put(k, org.get(k));
            out.put(row);
        }
        if (out.length() == 0) {
            return StandInServer.fail("Can't find customer as per your selected pageno").put("BulkAccountList", out);
        }
        return StandInServer.ok().put("BulkAccountList", out);
    }
}
