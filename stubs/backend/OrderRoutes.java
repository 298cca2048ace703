/*
 * Stand-in backend for this machine (the app's real servers can't be had here): driver home and
 * order routes (home info, project parameters, banners, order lists and details, next-order task,
 * grab / ignore a pushed order, the driven line of an order). Orders are rows of table "orders"
 * (fields of model/obj/Order.kt); an order's states follow the flow of its business type
 * (seed config "flows", by isTourOrder, else "default").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static backend.Routes.Auth.DRIVER;
import static backend.Routes.Auth.OPEN;
import static backend.Store.str;

final class OrderRoutes {

    static void register(Routes t, Backend b) {
        Store s = b.store();

        t.post("api", "commonParme/getCommonParmeter", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user"), o = new JsonObject(), cur = current(s, r.userId());
            o.addProperty("driverCarState", str(u, "driverCarState"));
            o.addProperty("bandCar", !str(u, "carId").isEmpty());
            o.addProperty("taskState", str(cur, "state"));
            o.addProperty("orderNo", str(cur, "orderNo"));
            o.addProperty("onDriverTaskId", str(cur, "driverTaskId"));
            o.addProperty("imgCompression", s.configText("imgCompression", "80"));
            return o;
        });

        t.post("api", "home/homePageInfo", DRIVER, r -> {
            Date now = new Date();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
            double dayPrice = 0;
            for (JsonObject o : mine(s, r.userId())) if (isDone(s, o) && str(o, "finishTime").startsWith(today)) dayPrice += Store.num(o, "orderPrice");
            long minutes = (System.currentTimeMillis() - r.session.since) / 60000;
            JsonObject o = new JsonObject();
            o.addProperty("dayOrderPrice", String.format(Locale.ROOT, "%.2f", dayPrice));
            o.addProperty("newDate", new SimpleDateFormat("MM/dd").format(now));
            o.addProperty("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
            o.addProperty("onlineHours", (minutes / 60) + "h" + (minutes % 60) + "min");
            o.addProperty("orderNum", String.valueOf(mine(s, r.userId()).stream().filter(x -> !isDone(s, x)).count()));
            o.addProperty("notReadNum", s.where("messages", m -> str(m, "userId").equals(r.userId()) && !m.get("read").getAsBoolean()).size());
            o.addProperty("orderDispatchExpired", Integer.parseInt(s.configText("orderDispatchExpired", "30")));
            JsonArray list = new JsonArray();
            for (JsonElement e : banners(b, "DRIVER")) {
                JsonObject bn = e.getAsJsonObject(), x = new JsonObject();
                x.add("id", bn.get("id")); x.add("bannerPicUrl", bn.get("bannerPicurl")); x.add("clickUrl", bn.get("clickUrl"));
                list.add(x);
            }
            o.add("bannerList", list);
            return o;
        });

        t.post("api", "banner/driverBannerInfo", DRIVER, r -> banners(b, r.p("bannerColumn")));

        t.get("api", "order/queryOrderUnfinishedList", DRIVER, r -> {
            boolean undone = !"false".equals(r.p("isUndone"));
            List<JsonObject> rows = s.where("orders", o -> str(o, "driverId").equals(r.userId()) && !(undone && isDone(s, o))
                    && (!r.has("carRentalBizType") || str(o, "isTourOrder").equals(r.p("carRentalBizType"))));
            rows.sort(Comparator.comparing(o -> str(o, "useCarTime")));
            if (!undone) java.util.Collections.reverse(rows);
            JsonObject page = r.page(rows);
            JsonArray views = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("records")) views.add(view(b, e.getAsJsonObject()));
            page.add("records", views);
            JsonArray transfers = new JsonArray();
            if (undone) for (JsonObject x : s.where("transfers", x -> openTrip(x, r.userId()))) transfers.add(transfer(s, x));
            page.add("carTransferLogResponseList", transfers);
            return page;
        });

        t.get("api", "commonParme/getCarRentalBizType", OPEN, r -> s.config("bizTypes"));

        t.get("api", "order/orderDetail", DRIVER, r -> view(b, order(s, r)));

        t.post("api", "carTransferLog/queryOrderTask", DRIVER, r -> {
            // The app refuses when the car is still under way in another driver's order (onTaskEnd false), offers a
            // call to the driver who has to hand the car over for this order (task false), else resumes the order
            // in the state given as driverTask.
            JsonObject o = Req.need(s.find("orders", "driverTaskId", r.p("taskId")), "task"), info = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject x : s.where("transfers", x -> Store.num(x, "state") == 2 && str(x, "orderNo").equals(str(o, "orderNo"))
                    && str(x, "receiveDriverId").equals(r.userId()))) list.add(transfer(s, x));
            info.addProperty("task", list.size() == 0);
            info.add("carTransferLogResponseList", list);
            JsonObject first = list.size() > 0 ? list.get(0).getAsJsonObject() : null;
            info.addProperty("driverName", str(first, "transferDriverName"));
            info.addProperty("driverPhone", str(first, "transferDriverPhone"));
            info.addProperty("driverTask", str(o, "state"));
            info.addProperty("onTaskEnd", s.where("orders", x -> str(x, "carId").equals(str(o, "carId")) && !str(x, "driverId").equals(r.userId())
                    && !isDone(s, x) && !str(x, "state").equals(flow(s, x).get(0).getAsString())).isEmpty());
            return info;
        });

        t.post("api", "driverBooking/grab", DRIVER, r -> {
            JsonObject o = Req.need(s.find("orders", "orderNo", r.p("orderNo")), "order"), u = Req.need(r.user(), "user");
            if (!str(o, "driverId").isEmpty()) throw Req.fail("100201", "订单已被抢");
            if (!"SERVER_DRIVER_APP".equals(r.session.role) || "FREEZE".equals(str(u, "driverState"))) throw Req.fail("100202", "当前账号不能抢单");
            o.addProperty("driverId", r.userId());
            o.addProperty("carId", str(u, "carId"));
            JsonObject car = s.find("cars", "id", str(u, "carId"));
            if (car != null) o.addProperty("carNumber", str(car, "carNumber"));
            o.addProperty("state", flow(s, o).get(0).getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("usePhone", str(o, "usingPhone").isEmpty() ? str(o, "plainUserPhone") : str(o, "usingPhone"));
            d.addProperty("userName", str(o, "usingName").isEmpty() ? str(o, "plainUserName") : str(o, "usingName"));
            return d;
        });

        t.post("api", "driverBooking/ignore", DRIVER, r -> {
            JsonObject o = Req.need(s.find("orders", "orderNo", r.p("orderNo")), "order");
            Store.arr(o, "ignoredBy").add(r.userId());
            return null;
        });

        t.get("api", "location/order/driver", DRIVER, r -> {
            Req.need(s.find("orders", "orderNo", r.p("orderNo")), "order");
            JsonArray out = new JsonArray();
            for (JsonObject p : s.where("positions", p -> str(p, "orderNo").equals(r.p("orderNo")) && str(p, "kind").equals("report"))) {
                JsonObject x = new JsonObject();
                for (String f : new String[]{"lat", "lng", "seq", "updateTime"}) x.add(f, p.get(f));
                out.add(x);
            }
            return out;
        });
    }

    // ---- helpers shared with the trip, form and mine areas ----

    /** The order named by orderNo or driverTaskId (or id) of the request. */
    static JsonObject order(Store s, Req r) {
        JsonObject o = s.find("orders", "orderNo", r.p("orderNo"));
        if (o == null) o = s.find("orders", "driverTaskId", r.p("driverTaskId"));
        return Req.need(o, "order");
    }

    static List<JsonObject> mine(Store s, String userId) { return s.where("orders", o -> str(o, "driverId").equals(userId)); }

    static JsonArray flow(Store s, JsonObject order) {
        JsonObject flows = s.config("flows").getAsJsonObject();
        JsonElement f = flows.get(str(order, "isTourOrder"));
        return (f != null ? f : flows.get("default")).getAsJsonArray();
    }

    static boolean isDone(Store s, JsonObject o) {
        for (JsonElement e : s.config("doneStates").getAsJsonArray()) if (e.getAsString().equals(str(o, "state"))) return true;
        return false;
    }

    /** Moves the order to the next state of its flow (or to `to` when given and in the flow); returns the new state. */
    static String advance(Store s, JsonObject o, String to) {
        JsonArray flow = flow(s, o);
        int at = -1;
        for (int i = 0; i < flow.size(); i++) if (flow.get(i).getAsString().equals(str(o, "state"))) at = i;
        String next;
        if (to != null) {
            boolean known = false;
            for (JsonElement e : flow) known |= e.getAsString().equals(to);
            if (!known) throw Req.fail("100301", "状态 " + to + " 不属于此订单");
            next = to;
        } else {
            if (at < 0 || at + 1 >= flow.size()) throw Req.fail("100300", "订单已结束，不能再变更状态");
            next = flow.get(at + 1).getAsString();
        }
        o.addProperty("state", next);
        if (isDone(s, o)) o.addProperty("finishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return next;
    }

    /** The driver's order under way: the first not finished whose state is past the first of its flow. */
    static JsonObject current(Store s, String userId) {
        for (JsonObject o : mine(s, userId))
            if (!isDone(s, o) && !str(o, "state").equals(flow(s, o).get(0).getAsString())) return o;
        return null;
    }

    /** An order as the app reads it: the row plus what the forms stored for it. */
    static JsonObject view(Backend b, JsonObject o) {
        Store s = b.store();
        JsonObject v = o.deepCopy();
        String no = str(o, "orderNo");
        v.addProperty("useCarTime", millis(str(o, "useCarTime")));
        v.addProperty("returnTime", millis(str(o, "returnTime")));
        v.addProperty("currentWayId", currentWay(o));
        if (!v.has("wayCityDtoList")) v.add("wayCityDtoList", new JsonArray());
        JsonObject dispatch = s.find("dispatches", "orderNo", no);
        if (dispatch != null) v.add("rentDispatchRespone", FormRoutes.dispatchView(dispatch));
        JsonArray takes = new JsonArray();
        for (JsonObject x : s.where("takeReturns", x -> str(x, "orderNo").equals(no))) takes.add(FormRoutes.takeReturnView(x));
        if (takes.size() > 0) v.add("rentTakeReturnCarRequestList", takes);
        JsonObject stock = s.find("stockIns", "orderNo", no);
        if (stock != null) {
            JsonObject shown = stock.deepCopy();
            FormRoutes.alias(shown, "rentCodeOptionDispatchRequests", "rentCodeOptionDispatchRequestList");
            v.add("rentStockInResponse", shown);
        }
        JsonArray checks = new JsonArray();
        for (JsonObject c : s.where("checks", c -> str(c, "orderNo").equals(no))) checks.add(c);
        if (checks.size() > 0) v.add("carCheckListResponseList", checks);
        JsonArray reims = new JsonArray();
        for (JsonObject x : s.where("reimbursements", x -> str(x, "orderNo").equals(no))) reims.add(x);
        if (reims.size() > 0) v.add("rentReimbursementResponse", reims);
        v.addProperty("isReturn", str(o, "state").startsWith("RETURN_CAR") || isDone(s, o));
        JsonObject collect = s.find("collects", "orderNo", no);
        v.addProperty("generateCollect", collect != null || o.has("generateCollect") && o.get("generateCollect").getAsBoolean());
        if (collect != null) v.add("collectId", collect.get("id"));
        if (o.has("beginTask")) { JsonObject bt = new JsonObject(); bt.add("data", o.get("beginTask")); v.add("beginTaskResponse", bt); }
        return v;
    }

    /** A stored time ("yyyy-MM-dd HH:mm:ss") as the app reads order times: epoch milliseconds ("" stays ""). */
    static String millis(String t) {
        return t.isEmpty() || t.matches("\\d+") ? t : String.valueOf(FormRoutes.parse(t).getTime());
    }

    static String currentWay(JsonObject o) {
        for (JsonElement e : Store.arr(o, "wayCityDtoList")) {
            JsonObject w = e.getAsJsonObject();
            if (!w.has("finish") || !w.get("finish").getAsBoolean()) return str(w, "id");
        }
        return "";
    }

    /** A car transfer row with its order attached (CarTransferLogResponse.orderResponse) and where the car is stocked in. */
    static JsonObject transfer(Store s, JsonObject x) {
        JsonObject v = x.deepCopy();
        JsonObject o = s.find("orders", "orderNo", str(x, "orderNo"));
        if (o != null) v.add("orderResponse", o.deepCopy());
        stockInPlace(s, v, s.find("cars", "id", str(x, "carInfoId")));
        return v;
    }

    /** The stock-in place of the car's company, unless [v] has one. */
    static void stockInPlace(Store s, JsonObject v, JsonObject car) {
        JsonObject c = car == null ? null : s.find("companies", "id", str(car, "companyId"));
        for (String f : new String[]{"stockInAddress", "stockInLnglat"}) if (str(v, f).isEmpty()) v.addProperty(f, str(c, f));
    }

    /**
     * A car trip open for the user, in the states the app's trip rows read (CarTripAdapter): 2 being handed
     * over (both drivers), 1 received and 3 to be stocked in (the receiving driver). 4 is stocked in.
     */
    static boolean openTrip(JsonObject x, String userId) {
        double state = Store.num(x, "state");
        return str(x, "receiveDriverId").equals(userId) && state >= 1 && state <= 3 || str(x, "transferDriverId").equals(userId) && state == 2;
    }

    static JsonArray banners(Backend b, String column) {
        List<JsonObject> rows = b.store().where("banners", x -> "1".equals(str(x, "state")) && (column.isEmpty() || column.equals(str(x, "column"))));
        rows.sort(Comparator.comparingDouble(x -> Store.num(x, "sort")));
        JsonArray out = new JsonArray();
        for (JsonObject x : rows) out.add(b.absolute(x.deepCopy(), "bannerPicurl", "clickUrl"));
        return out;
    }
}
