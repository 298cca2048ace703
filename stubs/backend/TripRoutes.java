/*
 * Stand-in backend for this machine (the app's real servers can't be had here): trip routes
 * (begin task, change route state, arrive at a stop, waiting log, new destination, settle the
 * bill). Each changes the stored order (state along its flow, see OrderRoutes.advance).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static backend.Routes.Auth.DRIVER;
import static backend.Store.str;

final class TripRoutes {

    static void register(Routes t, Backend b) {
        Store s = b.store();

        t.post("api", "rentRoute/changeRoute", DRIVER, r -> OrderRoutes.advance(s, mineOrder(s, r), null));

        t.post("api", "rentRoute/changeRouteRuning", DRIVER, r -> {
            JsonObject o = mineOrder(s, r);
            OrderRoutes.advance(s, o, inFlow(s, o, "RUNNING") ? "RUNNING" : null);
            return null;
        });

        t.get("api", "rentRoute/carFinish", DRIVER, r -> {
            JsonObject o = mineOrder(s, r);
            boolean found = false;
            for (JsonElement e : Store.arr(o, "wayCityDtoList")) {
                JsonObject w = e.getAsJsonObject();
                if (str(w, "id").equals(r.p("wayId"))) { w.addProperty("finish", true); w.addProperty("arriveLngLat", r.p("currentLngLat")); w.addProperty("arriveAddress", r.p("currentAddress")); found = true; }
            }
            for (JsonElement e : Store.arr(o, "contactsDtoList")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "id").equals(r.p("passengerId"))) { c.addProperty("finish", true); found = true; }
            }
            if (!found) throw Req.fail("100404", "stop or passenger not found");
            if (OrderRoutes.currentWay(o).isEmpty() && inFlow(s, o, "ARRIVE_DESTINATION")) OrderRoutes.advance(s, o, "ARRIVE_DESTINATION");
            return null;
        });

        t.post("api", "rentRoute/beginTask", DRIVER, r -> {
            JsonObject o = mineOrder(s, r), bt = new JsonObject();
            bt.addProperty("id", r.has("id") ? r.p("id") : s.newId());
            bt.addProperty("beginKilometer", r.p("kilomiter"));
            bt.addProperty("imgUrl", r.p("imageUrl"));
            o.add("beginTask", bt);
            // the pick-up inspection (CheckCarOrderActivity) starts the trip with the customer aboard
            if (str(o, "state").equals("ARRIVE_CAR_DESTINATION")) OrderRoutes.advance(s, o, "RUNNING");
            return str(o, "state");
        });

        t.get("api", "rentRoute/queryBeginTaskData", DRIVER, r -> {
            JsonObject o = OrderRoutes.order(s, r);
            return o.has("beginTask") ? o.get("beginTask") : new JsonObject();
        });

        t.post("api", "waitLog/add", DRIVER, r -> {
            JsonObject o = mineOrder(s, r), w = new JsonObject();
            w.addProperty("address", r.p("address"));
            w.addProperty("latlng", r.p("latlng"));
            w.addProperty("at", System.currentTimeMillis());
            JsonArray logs = Store.arr(o, "waitLogs");
            logs.add(w);
            long first = logs.get(0).getAsJsonObject().get("at").getAsLong();
            o.addProperty("waitTime", System.currentTimeMillis() - first); // milliseconds, as the map's wait window reads it
            return null;
        });

        t.post("api", "order/upadteOrderDestination", DRIVER, r -> {
            JsonObject o = mineOrder(s, r);
            if (!r.has("addressName")) throw Req.fail("400", "addressName missing");
            o.addProperty("huanAddr", r.p("addressName"));
            o.addProperty("endCarPlaceAxis", r.p("addressLngLat"));
            return null;
        });

        t.post("api", "rentRoute/enterBill", DRIVER, r -> {
            JsonObject o = mineOrder(s, r);
            double extra = r.pd("roadPrice") + r.pd("parkingPrice") + r.pd("otherPrice");
            JsonArray items = new JsonArray();
            for (String f : new String[]{"roadPrice", "parkingPrice", "otherPrice"}) {
                JsonObject i = new JsonObject();
                i.addProperty("feeName", f);
                i.addProperty("realPrice", String.format(Locale.ROOT, "%.2f", r.pd(f)));
                i.addProperty("remarks", "");
                items.add(i);
            }
            o.add("extendPriceList", items);
            o.addProperty("extendTotalPrice", String.format(Locale.ROOT, "%.2f", extra));
            double total = Store.num(o, "orderPrice") + extra;
            o.addProperty("orderTotal", String.format(Locale.ROOT, "%.2f", total));
            if (inFlow(s, o, "WAIT_PAY")) OrderRoutes.advance(s, o, "WAIT_PAY");
            JsonObject d = new JsonObject();
            d.addProperty("isPay", false);
            d.addProperty("isRefundOrPayment", extra > 0);
            d.addProperty("checkPayImg", b.url("/h5/pay.html?orderNo=" + str(o, "orderNo")));
            d.addProperty("price", String.format(Locale.ROOT, "%.2f", extra));
            return d;
        });
    }

    /** The request's order, which must be the caller's. */
    static JsonObject mineOrder(Store s, Req r) {
        JsonObject o = OrderRoutes.order(s, r);
        if (!str(o, "driverId").equals(r.userId())) throw Req.fail("100403", "不是你的订单");
        return o;
    }

    static boolean inFlow(Store s, JsonObject o, String state) {
        for (JsonElement e : OrderRoutes.flow(s, o)) if (e.getAsString().equals(state)) return true;
        return false;
    }
}
