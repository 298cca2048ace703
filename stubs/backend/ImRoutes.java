/*
 * Stand-in backend for this machine (the app's real servers can't be had here): messages — the
 * driver's message list, the ERP push-message centre, and the IM chat records the app keeps next
 * to JMessage (chat list, save / delete / mark read, message centre, report) — and a test hook
 * that pushes an order to a connected driver over the websocket (POST /admin/pushOrder).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Routes.Auth.DRIVER;
import static backend.Routes.Auth.ERP;
import static backend.Routes.Auth.OPEN;
import static backend.Store.str;

final class ImRoutes {

    /** The message centre's one-line preview of a stored message (type 1 text, 2 image, 3 voice; content as the app saves it). */
    static String preview(JsonObject m) {
        switch (str(m, "type")) {
            case "1": return new com.google.gson.Gson().fromJson(str(m, "content"), JsonObject.class).get("message").getAsString();
            case "2": return "[图片]";
            case "3": return "[语音]";
            default: return "[消息]";
        }
    }

    static void register(Routes t, Backend b) {
        Store s = b.store();

        t.get("api", "driverMessage/getMessageList", DRIVER, r -> {
            List<JsonObject> rows = s.where("messages", m -> str(m, "userId").equals(r.userId()));
            rows.sort(Comparator.comparingDouble((JsonObject m) -> Store.num(m, "id")).reversed());
            return r.page(rows);
        });
        t.add("PUT", "api", "driverMessage/updateRead", DRIVER, r -> {
            JsonObject m = Req.need(s.find("messages", "id", r.p("messageId")), "message");
            if (!str(m, "userId").equals(r.userId())) throw Req.fail("100403", "not your message");
            m.addProperty("read", true);
            return null;
        });

        t.get("erp", "push/msg/center", ERP, r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject m : s.where("pushMessages", m -> str(m, "userId").equals(r.userId())))
                counts.merge(str(m, "messageType"), m.get("read").getAsBoolean() ? 0 : 1, Integer::sum);
            JsonArray out = new JsonArray();
            counts.forEach((type, n) -> { JsonObject o = new JsonObject(); o.addProperty("messageType", type); o.addProperty("msgCount", n); out.add(o); });
            return out;
        });

        // message centre: one row per chat partner (MessageBean, raw envelope)
        t.post("msg", "imChatMsg/listMsgCenter", DRIVER, r -> {
            String me = phone(r);
            Map<String, JsonObject> byPeer = new LinkedHashMap<>();
            List<JsonObject> mine = s.where("imMessages", m -> str(m, "senderId").equals(me) || str(m, "receiverId").equals(me));
            mine.sort(Comparator.comparing((JsonObject m) -> str(m, "sendTime")).reversed());
            for (JsonObject m : mine) {
                String peer = str(m, "senderId").equals(me) ? str(m, "receiverId") : str(m, "senderId");
                JsonObject row = byPeer.get(peer);
                if (row == null) {
                    JsonObject u = s.find("users", "phone", peer);
                    row = new JsonObject();
                    row.addProperty("aliasName", u == null ? peer : str(u, "name"));
                    row.addProperty("messageType", "IM_MSG");
                    row.addProperty("msgCount", 0);
                    row.addProperty("content", preview(m));
                    row.addProperty("msgTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(str(m, "sendTime")))));
                    row.addProperty("userName", peer);
                    row.addProperty("headPic", str(u, "headPic"));
                    byPeer.put(peer, row);
                }
                if (str(m, "receiverId").equals(me) && !(m.has("read") && m.get("read").getAsBoolean()))
                    row.addProperty("msgCount", row.get("msgCount").getAsInt() + 1);
            }
            return r.page(new java.util.ArrayList<>(byPeer.values()));
        });
        t.get("msg|erp", "im/user/findImUser", ERP, r -> {
            JsonObject u = Req.need(r.user(), "user"), o = new JsonObject();
            o.addProperty("id", str(u, "id"));
            o.addProperty("username", str(u, "phone"));
            o.addProperty("password", AccountRoutes.md5("im:" + str(u, "id") + ":" + str(u, "phone")));
            return o;
        });
        t.get("msg|erp", "im/user/findByPhone", ERP, r -> userInfo(s, Req.need(r.user(), "user"), Req.need(s.find("users", "phone", r.p("phone")), "user")));
        t.post("shunt|erp", "bargain/record/get/carDetails", ERP, r -> {
            JsonObject me = Req.need(s.find("users", "phone", r.p("senderPhone")), "user"), peer = Req.need(s.find("users", "phone", r.p("phone")), "user");
            JsonObject o = new JsonObject();
            o.add("userInfo", userInfo(s, me, peer));
            o.addProperty("type", "CHAT");
            return o;
        });
        t.post("msg|erp", "imChatMsg/list", ERP, r -> {
            String a = r.p("senderId"), c = r.p("receiverId"), after = r.p("sendTime"); // with a time: the messages since
            List<JsonObject> rows = s.where("imMessages", m -> (str(m, "senderId").equals(a) && str(m, "receiverId").equals(c)
                    || str(m, "senderId").equals(c) && str(m, "receiverId").equals(a)) && (after.isEmpty() || str(m, "sendTime").compareTo(after) > 0));
            rows.sort(Comparator.comparing((JsonObject m) -> str(m, "sendTime")).reversed());
            return r.page(rows);
        });
        t.post("msg", "imChatMsg/saveMsg", ERP, r -> {
            if (!r.p("senderId").equals(phone(r)) && !r.p("senderId").equals(r.userId())) throw Req.fail("100403", "sender is not the logged-in user");
            JsonObject m = new JsonObject();
            for (String f : new String[]{"receiverId", "msgId", "type", "content", "sendTime", "senderId"}) m.addProperty(f, r.p(f));
            if (r.has("id")) m.addProperty("id", r.p("id"));
            m.addProperty("read", false);
            s.remove("imMessages", x -> !r.p("msgId").isEmpty() && str(x, "msgId").equals(r.p("msgId")));
            s.insert("imMessages", m);
            return new JsonObject();
        });
        t.post("msg|erp", "imChatSession/updateUnReadNum", ERP, r -> {
            for (JsonObject m : s.where("imMessages", m -> str(m, "senderId").equals(r.p("phone")) && str(m, "receiverId").equals(r.p("userPhone"))))
                m.addProperty("read", true);
            return new JsonObject();
        });
        t.post("msg|erp", "imChatMsg/delMsg", ERP, r -> {
            String me = phone(r), peer = r.p("phone");
            s.remove("imMessages", m -> str(m, "senderId").equals(me) && str(m, "receiverId").equals(peer) || str(m, "senderId").equals(peer) && str(m, "receiverId").equals(me));
            return new JsonObject();
        });
        t.post("msg|erp", "imReport/saveReport", ERP, r -> {
            if (!r.has("content")) throw Req.fail("400", "content missing");
            AccountRoutes.log(s, "imReports", r, "phone", "content");
            return new JsonObject();
        });

        t.post("admin", "pushOrder", OPEN, r -> b.pushOrder(r.p("userId"), r.p("orderNo")));
    }

    static String phone(Req r) { return str(Req.need(r.user(), "user"), "phone"); }

    /** ToChatBean.UserInfo between me and a peer. */
    static JsonObject userInfo(Store s, JsonObject me, JsonObject peer) {
        JsonObject o = new JsonObject(), peerCompany = s.find("companies", "id", str(peer, "companyId"));
        o.addProperty("userName", str(me, "phone"));
        o.addProperty("userHeadPic", str(me, "headPic"));
        o.addProperty("companyId", str(me, "companyId"));
        o.addProperty("friendName", str(peer, "phone"));
        o.addProperty("friendUserName", str(peer, "name"));
        o.addProperty("friendsAliasName", str(peer, "name"));
        o.addProperty("friendsHeadPic", str(peer, "headPic"));
        o.addProperty("friendCompanyId", str(peer, "companyId"));
        o.addProperty("friendCompanyName", str(peerCompany, "name"));
        boolean talked = !s.where("imMessages", m -> str(m, "senderId").equals(str(me, "phone")) && str(m, "receiverId").equals(str(peer, "phone"))
                || str(m, "senderId").equals(str(peer, "phone")) && str(m, "receiverId").equals(str(me, "phone"))).isEmpty();
        o.addProperty("isFriend", talked ? "1" : "0");
        return o;
    }
}
