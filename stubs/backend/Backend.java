/*
 * Stand-in backend for this machine (the app's real servers can't be had here): one HTTP server
 * (JDK com.sun.net.httpserver) answering every base of ServerConfig under its path prefix
 * (/api/, /auth/, /erp/, /msg/, /shunt/, /dc/, /dc2/, /mobile/, /bean/, /econtract/, /h5/), plus
 * the websocket (/ws, Java-WebSocket, on its own port). Data lives in memory (Store), seeded from
 * stubs/backend/seed.json.
 *
 * Start:  java -cp <classes>:gson-2.8.9.jar:Java-WebSocket-1.3.9.jar backend.Backend [port]
 * (port 0 = any free port; default 8089, the websocket on port+1). In a test:
 * Backend b = Backend.start(0); ... b.stop(); it sets the system properties serve.port and
 * serve.wsPort that ServerConfig reads.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store = new Store();
    private final Routes routes;
    private HttpServer http;
    private WsServer ws;
    private ExecutorService pool;
    private boolean log;

    private Backend() {
        store.reseed();
        routes = Routes.all(this);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and the websocket on port+1 (free port when 0). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.log = Boolean.getBoolean("serve.log");
        b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.http.createContext("/", b::exchange);
        b.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; });
        b.http.setExecutor(b.pool);
        b.http.start();
        int wsPort = port == 0 ? 0 : b.port() + 1;
        b.ws = WsServer.open(b, wsPort);
        System.setProperty("serve.port", String.valueOf(b.port()));
        System.setProperty("serve.wsPort", String.valueOf(b.ws.getPort()));
        return b;
    }

    public int port() { return http.getAddress().getPort(); }

    public int wsPort() { return ws.getPort(); }

    public Store store() { return store; }

    /** Empties the store and loads the seed again (sessions and uploads go too). */
    public void reset() { store.reseed(); }

    public WsServer ws() { return ws; }

    /** This server's URL for a path ("/files/x.png"); other values unchanged. */
    public String url(String path) { return path.startsWith("/") ? "http://127.0.0.1:" + port() + path : path; }

    /** Makes the named fields absolute URLs of this server (seed rows keep paths). */
    public com.google.gson.JsonObject absolute(com.google.gson.JsonObject o, String... fields) {
        for (String f : fields) if (o.has(f) && o.get(f).isJsonPrimitive()) o.addProperty(f, url(o.get(f).getAsString()));
        return o;
    }

    /** Pushes order orderNo (bizCode 12001) to the connected driver userId; false if not connected. */
    public boolean pushOrder(String userId, String orderNo) { return ws.pushOrder(userId, orderNo); }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (ws != null) try { ws.stop(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        System.clearProperty("serve.port");
        System.clearProperty("serve.wsPort");
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(System.getProperty("serve.port", "8089")));
        b.log = true;
        System.out.println("backend: http://127.0.0.1:" + b.port() + "/  ws://127.0.0.1:" + b.wsPort() + "/ws  (" + b.routes.size() + " routes)");
    }

    void log(String s) { if (log) System.out.println("backend: " + s); }

    // ---- dispatch ----

    private void exchange(HttpExchange ex) throws IOException {
        Req.Reply reply;
        String raw = ex.getRequestURI().getRawPath();
        String path = raw.replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
        int slash = path.indexOf('/');
        String base = slash < 0 ? path : path.substring(0, slash), rest = slash < 0 ? "" : path.substring(slash + 1);
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            Routes.Route route = routes.find(base, java.net.URLDecoder.decode(rest, StandardCharsets.UTF_8));
            if (route == null) reply = status(404, "no route " + ex.getRequestMethod() + " /" + path);
            else if (!route.method.equals("*") && !route.method.equals(ex.getRequestMethod())) reply = status(405, route.method + " only");
            else reply = call(route, new Req(ex.getRequestMethod(), base, rest, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, store));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Req.envelope("500", String.valueOf(e), null);
        }
        log(ex.getRequestMethod() + " /" + path + " -> " + (reply.contentType.startsWith("application/json") && reply.body.length < 400 ? new String(reply.body, StandardCharsets.UTF_8) : reply.status + " " + reply.body.length + " bytes"));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
    }

    private Req.Reply call(Routes.Route route, Req r) throws Exception {
        if (route.auth != Routes.Auth.OPEN && r.session == null)
            return Req.envelope(route.auth.expiredCode, "登录已过期，请重新登录", null);
        synchronized (store) {
            try {
                Object out = route.handler.handle(r);
                if (out instanceof Req.Reply) return (Req.Reply) out;
                return Req.envelope("200", "success", GSON.toJsonTree(out));
            } catch (Req.Fail f) {
                return Req.envelope(f.code, f.getMessage(), null);
            }
        }
    }

    private static Req.Reply status(int code, String text) {
        return new Req.Reply(code, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
