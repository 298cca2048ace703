/*
 * Stand-in backend for this machine (the app's real servers can't be had here): the in-memory
 * store. Tables of JSON objects seeded from one data file (seed.json), sessions (token -> user and
 * role), uploaded files, and short-lived codes (captcha, SMS). Routes read and change it under one
 * lock (Backend serialises requests), so it needs no finer locking.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    /** A logged-in role of a user; the token travels in the `token` header. */
    public static final class Session {
        public final String token, userId, role;
        public final long since = System.currentTimeMillis();
        Session(String token, String userId, String role) { this.token = token; this.userId = userId; this.role = role; }
    }

    /** An uploaded file, served back under /files/<name>. */
    public static final class Blob {
        public final String contentType; public final byte[] bytes;
        Blob(String contentType, byte[] bytes) { this.contentType = contentType; this.bytes = bytes; }
    }

    public static final String DRIVER = "SERVER_DRIVER_APP", ERP = "SERVER_ERP_APP";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Blob> files = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject config = new JsonObject();
    private long nextId = 1000;

    /** Empties everything and loads the seed again (tables, config); sessions and files go too. */
    public synchronized void reseed() { reseed(readSeed()); }

    public synchronized void reseed(JsonObject seed) {
        tables.clear(); sessions.clear(); files.clear(); codes.clear(); nextId = 1000;
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    /** The seed: system property serve.seed (a file), else backend/seed.json on the class path, else stubs/backend/seed.json under the working directory. */
    public static JsonObject readSeed() {
        try {
            String path = System.getProperty("serve.seed");
            if (path == null || path.isEmpty()) {
                InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
                if (in != null) try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
                path = "stubs/backend/seed.json";
            }
            return JsonParser.parseString(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend: no seed (set -Dserve.seed=<file>): " + e, e);
        }
    }

    // ---- tables ----

    public synchronized List<JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (test.test(o)) out.add(o);
        return out;
    }

    /** The first row whose field has the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : table(table)) if (value.equals(str(o, field))) return o;
        return null;
    }

    /** Adds a row; gives it a fresh numeric id unless it has one. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (str(row, "id").isEmpty()) row.addProperty("id", newId());
        table(table).add(row);
        return row;
    }

    public synchronized int remove(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = table(table); int n = rows.size();
        rows.removeIf(test);
        return n - rows.size();
    }

    public synchronized String newId() { return String.valueOf(++nextId); }

    /** Settings and fixed lists of the seed's "config" object (menus, flows, options...). */
    public synchronized JsonElement config(String key) { return config.get(key); }

    public String configText(String key, String fallback) {
        JsonElement e = config(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    // ---- sessions ----

    public synchronized Session open(String userId, String role) {
        byte[] b = new byte[16]; random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        Session s = new Session(t.toString(), userId, role);
        sessions.put(s.token, s);
        return s;
    }

    public synchronized Session session(String token) { return token == null ? null : sessions.get(token); }

    public synchronized void close(String token) { sessions.remove(token); }

    /** Ends every session of a user in a role except the one kept (a new login replaces the old). */
    public synchronized List<String> closeOthers(String userId, String role, String keep) {
        List<String> gone = new ArrayList<>();
        sessions.values().removeIf(s -> {
            boolean drop = s.userId.equals(userId) && s.role.equals(role) && !s.token.equals(keep);
            if (drop) gone.add(s.token);
            return drop;
        });
        return gone;
    }

    // ---- files and codes ----

    public synchronized String putFile(String ext, String contentType, byte[] bytes) {
        String name = newId() + (ext.isEmpty() ? "" : "." + ext);
        files.put(name, new Blob(contentType, bytes));
        return name;
    }

    public synchronized Blob file(String name) { return files.get(name); }

    public synchronized void putCode(String kind, String key, String code) { codes.put(kind + ":" + key, code); }

    public synchronized String code(String kind, String key) { return codes.get(kind + ":" + key); }

    public synchronized void dropCode(String kind, String key) { codes.remove(kind + ":" + key); }

    public String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    // ---- JSON helpers shared by the routes ----

    /** A field as text ("" when missing or null). */
    public static String str(JsonObject o, String field) {
        if (o == null) return "";
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String field) {
        try { return Double.parseDouble(str(o, field)); } catch (NumberFormatException e) { return 0; }
    }

    public static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || !e.isJsonArray()) { e = new JsonArray(); if (o != null) o.add(field, e); }
        return e.getAsJsonArray();
    }
}
