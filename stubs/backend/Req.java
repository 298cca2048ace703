/*
 * Stand-in backend for this machine (the app's real servers can't be had here): one request as
 * the routes see it (query, url-encoded form and multipart parameters merged, the session of the
 * `token` header), plus the reply helpers (envelope {"code","msg","data"}, paging).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {

    /** A multipart part. */
    public static final class Part {
        public final String name, filename, contentType; public final byte[] bytes;
        Part(String name, String filename, String contentType, byte[] bytes) { this.name = name; this.filename = filename; this.contentType = contentType; this.bytes = bytes; }
    }

    /** What goes back: status, content type, body. */
    public static final class Reply {
        public final int status; public final String contentType; public final byte[] body;
        public Reply(int status, String contentType, byte[] body) { this.status = status; this.contentType = contentType; this.body = body; }
    }

    public final String method, base, path;
    public final Headers headers;
    public final Store store;
    public final Store.Session session;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Part> parts = new LinkedHashMap<>();

    Req(String method, String base, String path, String query, Headers headers, byte[] body, Store store) {
        this.method = method; this.base = base; this.path = path; this.headers = headers; this.store = store;
        decode(query);
        String type = headers.getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) decode(new String(body, StandardCharsets.UTF_8));
        else if (type.startsWith("multipart/")) multipart(type, body);
        this.session = store.session(headers.getFirst("token"));
    }

    // ---- parameters ----

    /** A parameter (query, form or multipart text part), "" when absent. */
    public String p(String name) { String v = params.get(name); return v == null ? "" : v; }

    public int pi(String name, int fallback) {
        try { return Integer.parseInt(p(name).trim()); } catch (NumberFormatException e) { return fallback; }
    }

    public double pd(String name) {
        try { return Double.parseDouble(p(name).trim()); } catch (NumberFormatException e) { return 0; }
    }

    public boolean has(String name) { return !p(name).isEmpty(); }

    /** A form field holding JSON (the app's F forms), parsed; an error reply if it is not an object. */
    public JsonObject form(String name) {
        try { return JsonParser.parseString(p(name)).getAsJsonObject(); }
        catch (Exception e) { throw new Fail("400", "field " + name + " is not a JSON object"); }
    }

    /** Every value of a repeated field (Retrofit sends arrays as name=a&name=b). */
    public List<String> all(String name) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet())
            if (e.getKey().equals(name) || e.getKey().startsWith(name + "#")) out.add(e.getValue());
        return out;
    }

    public Part part(String name) { return parts.get(name); }

    public List<Part> files() {
        List<Part> out = new ArrayList<>();
        for (Part p : parts.values()) if (p.filename != null) out.add(p);
        return out;
    }

    public Part firstFile() {
        for (Part p : parts.values()) if (p.filename != null) return p;
        return parts.isEmpty() ? null : parts.values().iterator().next();
    }

    /** The user behind the token (rows of table "users"). */
    public JsonObject user() { return session == null ? null : store.find("users", "id", session.userId); }

    public String userId() { return session == null ? "" : session.userId; }

    // ---- replies ----

    /** Thrown by a route to answer {"code":code,"msg":msg}. */
    public static final class Fail extends RuntimeException {
        public final String code;
        public Fail(String code, String msg) { super(msg); this.code = code; }
    }

    public static Fail fail(String code, String msg) { return new Fail(code, msg); }

    /** Fails with "404"-like code 100404 when the row is missing. */
    public static JsonObject need(JsonObject row, String what) {
        if (row == null) throw new Fail("100404", what + " not found");
        return row;
    }

    public static Reply envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        if (data != null && !data.isJsonNull()) o.add("data", data);
        return json(o);
    }

    public static Reply json(JsonElement body) {
        return new Reply(200, "application/json;charset=UTF-8", Backend.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String title, String text) {
        String esc = title.replace("&", "&amp;").replace("<", "&lt;");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc + "</title></head><body><h1>" + esc
                + "</h1><p>" + text.replace("<", "&lt;") + "</p></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One page of rows: {records,total,size,current,pages}. Page number from currentPage or
     * current (1-based), page size from pageSize or size (default 10).
     */
    public JsonObject page(List<JsonObject> rows) {
        int current = Math.max(1, pi("currentPage", pi("current", 1)));
        int size = Math.max(1, pi("pageSize", pi("size", 10)));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) records.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", rows.size());
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("pages", (rows.size() + size - 1) / size);
        return o;
    }

    // ---- parsing ----

    private void decode(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            put(k, v);
        }
    }

    private void put(String k, String v) {
        if (!params.containsKey(k)) { params.put(k, v); return; }
        int i = 1;
        while (params.containsKey(k + "#" + i)) i++;
        params.put(k + "#" + i, v);
    }

    private void multipart(String type, byte[] body) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename"), ctype = "application/octet-stream";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            if (name == null) name = "file";
            if (filename == null) put(name, new String(data, StandardCharsets.UTF_8));
            else parts.put(parts.containsKey(name) ? name + "#" + parts.size() : name, new Part(name, filename, ctype, data));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
