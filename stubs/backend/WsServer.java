/*
 * Stand-in backend for this machine (the app's real servers can't be had here): the websocket of
 * ServerConfig.wsUrl (ws://127.0.0.1:<serve.wsPort>/ws?sessionId=<token>&clientType=5), protocol
 * of view/utils/WebSocketUtils.kt and LocationUtils.kt. It checks the token, stores the driver's
 * position reports (bizCode 12101; 12103 = planned route) in table "positions" (read back by
 * api/location/order/driver), records acks (messageType 7), and pushes order messages that need
 * an ack (messageType 6). An unknown token, or a newer login of the same driver, gets
 * {"code":100302} (kicked).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WsServer extends WebSocketServer {

    public static final long CRC = 3405709824L;

    private final Backend backend;
    private final CountDownLatch started = new CountDownLatch(1);
    /** token -> connection */
    private final Map<String, WebSocket> byToken = new ConcurrentHashMap<>();

    private WsServer(Backend backend, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.backend = backend;
        setReuseAddr(true);
    }

    static WsServer open(Backend backend, int port) {
        WsServer s = new WsServer(backend, port);
        s.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("backend: websocket did not start");
        } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        return s;
    }

    @Override public void onStart() { started.countDown(); }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String res = handshake.getResourceDescriptor();
        String token = query(res, "sessionId");
        Store.Session s = backend.store().session(token);
        if (!res.startsWith("/ws") || s == null) {
            conn.send("{\"code\":100302}");
            conn.close(1008, "unknown session");
            return;
        }
        conn.setAttachment(token);
        byToken.put(token, conn);
        backend.log("ws open user " + s.userId);
    }

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String token = conn.getAttachment();
        if (token != null) byToken.remove(token, conn);
    }

    @Override public void onMessage(WebSocket conn, String message) {
        String token = conn.getAttachment();
        Store store = backend.store();
        Store.Session s = store.session(token);
        if (s == null) { conn.send("{\"code\":100302}"); conn.close(); return; }
        JsonObject msg;
        try { msg = JsonParser.parseString(message).getAsJsonObject(); } catch (Exception e) { return; }
        JsonObject header = msg.has("header") ? msg.getAsJsonObject("header") : new JsonObject();
        JsonObject body = msg.has("body") && msg.get("body").isJsonObject() ? msg.getAsJsonObject("body") : new JsonObject();
        int type = header.has("messageType") ? header.get("messageType").getAsInt() : 0;
        int biz = header.has("bizCode") ? header.get("bizCode").getAsInt() : 0;
        synchronized (store) {
            if (type == 7) {
                JsonObject pushed = store.find("pushes", "msgId", Store.str(body, "msgId"));
                if (pushed != null) pushed.addProperty("acked", true);
            } else if (type == 5 && (biz == 12101 || biz == 12103)) {
                int seq = store.where("positions", p -> Store.str(p, "userId").equals(s.userId)).size();
                for (JsonElement e : Store.arr(body, "positionInfo")) {
                    JsonObject p = e.getAsJsonObject(), row = new JsonObject();
                    row.addProperty("userId", s.userId);
                    row.addProperty("orderNo", Store.str(body, "orderNo"));
                    row.addProperty("routeId", Store.str(body, "routeId"));
                    row.addProperty("kind", biz == 12101 ? "report" : "plan");
                    row.addProperty("lat", Store.str(p, "lat"));
                    row.addProperty("lng", Store.str(p, "lng"));
                    row.addProperty("seq", ++seq);
                    row.addProperty("updateTime", p.has("gpsTime") ? p.get("gpsTime").getAsLong() : System.currentTimeMillis());
                    store.insert("positions", row);
                }
                JsonObject user = store.find("users", "id", s.userId);
                if (user != null && body.has("stat")) user.addProperty("workState", Store.str(body, "stat"));
            }
        }
    }

    @Override public void onError(WebSocket conn, Exception ex) { backend.log("ws error " + ex); }

    /** Sends bizCode 12001 (new order to grab) for the order to every connection of the driver. */
    public boolean pushOrder(String userId, String orderNo) {
        Store store = backend.store();
        JsonObject body = new JsonObject(), msg;
        synchronized (store) {
            JsonObject o = store.find("orders", "orderNo", orderNo);
            if (o == null) return false;
            body.addProperty("orderNo", orderNo);
            body.addProperty("bizType", Store.str(o, "isTourOrder"));
            body.addProperty("useTime", OrderRoutes.millis(Store.str(o, "useCarTime")));
            body.addProperty("startAddr", Store.str(o, "useCarPlace"));
            body.addProperty("endAddr", Store.str(o, "huanAddr"));
            body.addProperty("carType", (Store.str(o, "brandName") + " " + Store.str(o, "carmodelName")).trim());
            body.addProperty("price", Store.str(o, "orderPrice"));
            msg = push(userId, 12001, body);
        }
        return msg != null;
    }

    /** Sends {"header":{messageType 6, msgId, bizCode},"body":body} to the user's connections; remembers it in table "pushes". */
    public JsonObject push(String userId, int bizCode, JsonObject body) {
        Store store = backend.store();
        boolean sent = false;
        JsonObject header = new JsonObject(), msg = new JsonObject();
        synchronized (store) {
            String msgId = store.newId();
            header.addProperty("crcCode", CRC);
            header.addProperty("messageType", 6);
            header.addProperty("msgId", msgId);
            header.addProperty("bizCode", bizCode);
            msg.add("header", header);
            msg.add("body", body);
            for (Map.Entry<String, WebSocket> e : byToken.entrySet()) {
                Store.Session s = store.session(e.getKey());
                if (s != null && s.userId.equals(userId) && e.getValue().isOpen()) { e.getValue().send(msg.toString()); sent = true; }
            }
            if (!sent) return null;
            JsonObject row = new JsonObject();
            row.addProperty("msgId", msgId);
            row.addProperty("userId", userId);
            row.addProperty("bizCode", bizCode);
            row.addProperty("acked", false);
            store.insert("pushes", row);
        }
        return msg;
    }

    /** Tells the connections of tokens that ended (a newer login) that they were kicked. */
    public void kick(Iterable<String> tokens) {
        for (String t : tokens) {
            WebSocket c = byToken.remove(t);
            if (c != null && c.isOpen()) { c.send("{\"code\":100302}"); c.close(); }
        }
    }

    public int driverConnections() { return byToken.size(); }

    private static String query(String resource, String key) {
        int q = resource.indexOf('?');
        if (q < 0) return null;
        for (String pair : resource.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
