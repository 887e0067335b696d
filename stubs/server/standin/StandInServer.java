package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the operator's web service, which cannot be had here. A small HTTP server on loopback
 * that answers the app's calls (POST /Service/METHOD and /FunnelService/METHOD with the request JSON
 * as body, reply {"d":{...}}) from its own data, read from the files in stubs/data, and changes that
 * data on the calls that change data. Each *Api class beside it registers the methods of one area.
 */
public class StandInServer {

    /** One service method: the request body in, the "d" object out. */
    public interface Method {
        JSONObject call(JSONObject body, StandInServer server) throws Exception;
    }

    /** A plan expiring within this many days from today is an upcoming renewal. */
    public static final int RENEWAL_DAYS = 7;

    /** A method whose request body is not JSON (a raw file upload): body and query in, plain text out. */
    public interface RawMethod {
        String call(byte[] body, String query, StandInServer server) throws Exception;
    }

    public final Map<String, Method> methods = new HashMap<>();
    public final Map<String, RawMethod> rawMethods = new HashMap<>();
    /** The stand-in's data: one key per file of stubs/data, e.g. data.getJSONArray("staff"). */
    public final JSONObject data = new JSONObject();
    private HttpServer http;

    public StandInServer() throws Exception {
        File[] files = new File("stubs/data").listFiles((dir, name) -> name.endsWith(".json"));
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            String key = f.getName().replace(".json", "");
            data.put(key, text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
        }
        IdentityApi.register(this);
        DashboardApi.register(this);
        CustomersApi.register(this);
        PaymentsApi.register(this);
        CasesApi.register(this);
        PlansApi.register(this);
        PartnersApi.register(this);
        ProfileApi.register(this);
        FunnelApi.register(this);
    }

    /** Starts listening on 127.0.0.1:port; waits while another run holds the port. */
    public StandInServer start(int port) throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                break;
            } catch (BindException e) {
                if (tries > 600) throw e;
                Thread.sleep(500);
            }
        }
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange ex) {
        int code = 200;
        String reply;
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = read(ex.getRequestBody());
            Method m = methods.get(name);
            if (rawMethods.containsKey(name)) {
                reply = rawMethods.get(name).call(body, ex.getRequestURI().getRawQuery(), this);
            } else if (m == null) {
                code = 404;
                reply = "Unknown method " + name;
            } else {
                JSONObject request = new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
                request.put("_raw", ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
                reply = new JSONObject().put("d", envelope(m.call(request, this))).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = String.valueOf(e);
        }
        try {
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignored) {
        }
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static JSONObject envelope(JSONObject d) throws Exception {
        if (!d.has("__type")) d.put("__type", "StandIn");
        if (!d.has("extTransactionId")) d.put("extTransactionId", "-99999");
        if (!d.has("transactionId")) d.put("transactionId", (int) (System.nanoTime() & 0xffffff));
        if (!d.has("returnCode")) d.put("returnCode", 0);
        if (!d.has("returnMessage")) d.put("returnMessage", "Success");
        return d;
    }

    // ---- helpers for the *Api classes ----

    public static JSONObject ok() {
        return new JSONObject();
    }

    public static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("returnCode", 1).put("returnMessage", message);
    }

    /** The .NET JSON date form the app cuts apart: "/Date(ms)/". */
    public static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** The data files give dates as day offsets from today (fields ending in "_day"). */
    public static long day(int offset) {
        return System.currentTimeMillis() + offset * 86400000L;
    }

    public JSONArray list(String key) throws Exception {
        return data.getJSONArray(key);
    }

    /** The first row of a data list whose field equals the value (as text), or null. */
    public JSONObject find(String key, String field, Object value) throws Exception {
        JSONArray rows = list(key);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (String.valueOf(row.opt(field)).equalsIgnoreCase(String.valueOf(value))) return row;
        }
        return null;
    }

    /** The activated staff member whose UAN the request carries, or null. */
    public JSONObject staffByUan(JSONObject body) throws Exception {
        String uan = body.optJSONObject("Request") == null ? "" : body.getJSONObject("Request").optString("UAN");
        return uan.isEmpty() ? null : find("staff", "uan", uan);
    }

    /** Wraps a method so that it answers only to an activated device (a known UAN). */
    public static Method staffOnly(Method m) {
        return (body, s) -> s.staffByUan(body) == null ? fail("Device is not activated") : m.call(body, s);
    }
}
