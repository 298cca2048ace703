/*
 * Stand-in backend for this machine (the app's real servers can't be had here): form, check and
 * settlement routes (dispatch form, take/return form, daily checks and their collection, customer
 * signature, stock-in, car hand-over, service form). A posted form is one field holding JSON
 * (F); it is stored as posted and read back with the response field names the app's models use.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static backend.Routes.Auth.DRIVER;
import static backend.Store.str;

final class FormRoutes {

    static void register(Routes t, Backend b) {
        Store s = b.store();

        // dispatch form (派车单)
        t.post("api", "rentDispatch/create", DRIVER, r -> {
            JsonObject f = r.form("rentDispatchRequestJson"), o = OrderRoutes.order(s, formReq(r, f));
            s.remove("dispatches", x -> str(x, "orderNo").equals(str(o, "orderNo")));
            JsonObject d = saved(s.insert("dispatches", stamp(f, r, o)));
            // the car has left the depot: the order goes on (into its flow, where it waited outside it)
            if (str(o, "state").equals("WAIT_START")) OrderRoutes.advance(s, o, TripRoutes.inFlow(s, o, "WAIT_START") ? null : OrderRoutes.flow(s, o).get(0).getAsString());
            d.addProperty("drivertData", str(o, "state"));
            return d;
        });
        t.get("api", "rentDispatch/queryByOrderNo", DRIVER, r -> {
            JsonObject d = s.find("dispatches", "orderNo", OrderRoutes.order(s, r).get("orderNo").getAsString());
            return d == null ? null : dispatchView(d).get("data");
        });

        // take / return form (取还车单)
        t.post("api", "rentTakeRrturn/add", DRIVER, r -> {
            JsonObject f = r.form("rentTakeReturnCarJson"), o = OrderRoutes.order(s, formReq(r, f));
            // one form of each type per order: a saved one is replaced where it stands
            List<JsonObject> all = s.table("takeReturns");
            JsonObject old = s.where("takeReturns", x -> f.has("id") ? str(x, "id").equals(str(f, "id"))
                    : str(x, "orderNo").equals(str(o, "orderNo")) && str(x, "type").equals(str(f, "type"))).stream().findFirst().orElse(null);
            if (old == null) return saved(s.insert("takeReturns", stamp(f, r, o)));
            JsonObject form = stamp(f, r, o);
            form.addProperty("id", str(old, "id"));
            all.set(all.indexOf(old), form);
            return saved(form);
        });
        t.get("api", "rentTakeRrturn/queryById", DRIVER, r -> {
            String no = str(OrderRoutes.order(s, r), "orderNo");
            JsonArray out = new JsonArray();
            for (JsonObject x : s.where("takeReturns", x -> str(x, "orderNo").equals(no))) out.add(takeReturnView(x));
            return out;
        });

        // check items
        t.get("api", "rentCheckItem/code", DRIVER, r -> options(s, "checkCodes"));
        t.get("api", "rentCheckItem/option", DRIVER, r -> options(s, "checkOptions"));

        // daily checks (检查单) and their collection (收款单)
        t.get("api", "rentCheck/queryDate", DRIVER, r -> {
            JsonObject o = OrderRoutes.order(s, r), d = new JsonObject();
            List<JsonObject> done = checks(s, str(o, "orderNo"));
            // dates and durations in epoch milliseconds, the last reading as the day's start (as the app reads them)
            d.addProperty("ageDate", String.valueOf(checkDay(o, done.size())));
            d.addProperty("dayDuration", String.valueOf(dayMillis(o, done.size())));
            d.addProperty("dayKilometer", fmtKm(lastReading(s, o)));
            String token = s.newId();
            s.putCode("checkToken", str(o, "orderNo"), token);
            d.addProperty("checkToken", token);
            return d;
        });
        t.post("api", "rentCheck/add", DRIVER, r -> {
            JsonObject f = r.form("rentCheckRequestJson"), o = OrderRoutes.order(s, formReq(r, f));
            String want = s.code("checkToken", str(o, "orderNo"));
            if (f.has("checkToken") && !str(f, "checkToken").equals(want)) throw Req.fail("100305", "检查单已提交，请勿重复提交");
            s.dropCode("checkToken", str(o, "orderNo"));
            JsonObject c = stamp(f, r, o), old = f.has("id") ? s.find("checks", "id", str(f, "id")) : null;
            double sub = 0;
            for (String k : FEES.keySet()) sub += Store.num(f, k);
            c.addProperty("priceSubtotal", String.format(Locale.ROOT, "%.2f", sub));
            int seq = old != null ? (int) Store.num(old, "seq") : checks(s, str(o, "orderNo")).size() + 1;
            c.addProperty("seq", String.valueOf(seq));
            double begin = old != null ? Store.num(old, "startKilometre") : lastReading(s, o);
            c.addProperty("startKilometre", fmtKm(begin));
            c.addProperty("dayKilometre", fmtKm(Math.max(0, Store.num(f, "carKilometre") - begin)));
            c.addProperty("dayHours", String.valueOf(dayMillis(o, seq - 1)));
            if (old != null) { c.add("id", old.get("id")); s.remove("checks", x -> x == old); }
            c.addProperty("driverName", str(r.user(), "name"));
            alias(c, "rentDispacthImageRequestList", "rentDispacthImageDtoList");
            s.insert("checks", c);
            return null;
        });
        t.get("api", "rentCheck/queryRentCheckDetails", DRIVER, r -> checkView(s, Req.need(s.find("checks", "id", r.p("id")), "check")));
        t.get("api", "rentCheck/queryList", DRIVER, r -> {
            List<JsonObject> all = checks(s, str(OrderRoutes.order(s, r), "orderNo"));
            double km = 0, ms = 0, price = 0;
            for (JsonObject c : all) { km += Store.num(c, "dayKilometre"); ms += Store.num(c, "dayHours"); price += Store.num(c, "priceSubtotal"); }
            JsonObject page = r.page(all);
            JsonArray rows = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("records")) {
                JsonObject v = checkView(s, e.getAsJsonObject());
                v.addProperty("kilometerCount", fmtKm(km)); v.addProperty("durationCount", String.valueOf((long) ms)); v.addProperty("priceSum", fmt(price));
                rows.add(v);
            }
            page.add("records", rows);
            return page;
        });
        t.get("api", "collect/generatorCollect", DRIVER, r -> {
            JsonObject o = TripRoutes.mineOrder(s, r);
            if (s.find("collects", "orderNo", str(o, "orderNo")) != null) throw Req.fail("100306", "收款单已生成");
            JsonObject c = new JsonObject();
            c.addProperty("orderNo", str(o, "orderNo"));
            c.addProperty("driverId", r.userId());
            c.addProperty("createDate", now());
            s.insert("collects", c);
            o.addProperty("generateCollect", true);
            if (TripRoutes.inFlow(s, o, "CREATE_CHECK_COLLECT")) OrderRoutes.advance(s, o, "CREATE_CHECK_COLLECT");
            return null;
        });
        t.get("api", "rentCheck/send", DRIVER, r -> {
            collect(s, r).addProperty("sentAt", now());
            return null;
        });
        t.get("api", "rentCheck/queryCollectDetail", DRIVER, r -> collectDetail(s, collect(s, r)));
        Routes.Handler sign = r -> {
            JsonObject c = collect(s, r), o = Req.need(s.find("orders", "orderNo", str(c, "orderNo")), "order");
            if (!r.has("imgUrl")) throw Req.fail("400", "imgUrl missing");
            c.addProperty("checkPayImg", r.p("imgUrl"));
            c.addProperty("signedAt", now());
            if (TripRoutes.inFlow(s, o, "WAIT_PAY")) OrderRoutes.advance(s, o, "WAIT_PAY");
            JsonObject d = new JsonObject(), total = collectDetail(s, c);
            double pay = Store.num(total, "differRoadPriceSum") + Store.num(o, "orderPrice");
            d.addProperty("shouldPay", pay > 0);
            d.addProperty("payMoney", String.format(Locale.ROOT, "%.2f", pay));
            d.addProperty("payImg", b.url("/h5/pay.html?orderNo=" + str(o, "orderNo")));
            d.addProperty("orderNo", str(o, "orderNo"));
            JsonObject tr = s.find("transfers", "orderNo", str(o, "orderNo"));
            if (tr != null) d.add("homePageCarTransferResponse", OrderRoutes.transfer(s, tr));
            return d;
        };
        t.post("api", "rentCheck/collectSignatureByOrder", DRIVER, sign);
        t.post("api", "rentCheck/CollectSignature", DRIVER, sign);
        t.get("api", "rentCheck/queryCollectList", DRIVER, r -> {
            JsonObject page = r.page(s.where("collects", c -> str(c, "driverId").equals(r.userId())));
            JsonArray rows = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("records")) {
                JsonObject c = e.getAsJsonObject(), o = s.find("orders", "orderNo", str(c, "orderNo")), x = new JsonObject();
                x.add("id", c.get("id"));
                for (String f : new String[]{"orderNo", "orderPrice", "useCarPlace", "huanAddr"}) x.addProperty(f, str(o, f));
                for (String f : new String[]{"useCarTime", "returnTime"}) x.addProperty(f, String.valueOf(parse(str(o, f)).getTime()));
                for (JsonElement k : s.config("bizTypes").getAsJsonArray()) // the type's name, as the list shows it
                    if (str(k.getAsJsonObject(), "name").equals(str(o, "isTourOrder"))) x.addProperty("orderType", str(k.getAsJsonObject(), "msg"));
                x.addProperty("dateDiffer", String.valueOf(Math.max(1, (parse(str(o, "returnTime")).getTime() - parse(str(o, "useCarTime")).getTime() + 86399999L) / 86400000L)));
                x.addProperty("driverName", str(s.find("users", "id", str(c, "driverId")), "name"));
                rows.add(x);
            }
            page.add("records", rows);
            return page;
        });

        // stock-in (入库) and car hand-over (交车)
        t.post("api", "rentStockIn/create", DRIVER, r -> {
            JsonObject f = r.form("rentStockInRequestJson");
            JsonObject tr = s.find("transfers", "id", str(f, "id"));
            JsonObject o = s.find("orders", "orderNo", tr != null ? str(tr, "orderNo") : str(f, "orderNo"));
            Req.need(tr != null ? tr : o, "order or transfer");
            JsonObject row = stamp(f, r, o);
            row.addProperty("stockInTime", now());
            if (tr != null) { tr.addProperty("state", 4); tr.addProperty("stockInAddress", str(f, "stockInAddress")); } // the trip ends in the depot
            return saved(s.insert("stockIns", row));
        });
        t.get("api", "rentStockIn/queryCarInfoByOrderNo", DRIVER, r -> {
            // by order: the order's car and that car's open trip (PayActivity hands it over or stocks it in)
            JsonObject asked = s.find("orders", "orderNo", r.p("orderNo"));
            JsonObject tr = r.has("tranId") ? s.find("transfers", "id", r.p("tranId")) : s.where("transfers", x -> asked != null
                    && str(x, "carInfoId").equals(str(asked, "carId")) && OrderRoutes.openTrip(x, r.userId())).stream().findFirst().orElse(null);
            JsonObject o = asked != null ? asked : s.find("orders", "orderNo", str(tr, "orderNo"));
            JsonObject v = tr != null ? OrderRoutes.transfer(s, tr) : new JsonObject();
            if (tr == null) { Req.need(o, "order"); v.add("orderResponse", o.deepCopy()); v.addProperty("orderNo", str(o, "orderNo")); }
            JsonObject car = s.find("cars", "id", tr != null ? str(tr, "carInfoId") : str(o, "carId"));
            if (car != null) {
                v.addProperty("carInfoId", str(car, "id"));
                for (String f : new String[]{"carNumber", "carModelName", "carModelId", "boxNumber", "gearboxType", "gpsNumber", "kilometreNum"}) if (!v.has(f)) v.add(f, car.get(f));
                v.addProperty("carColor", str(car, "carColorName"));
                v.addProperty("brandName", str(car, "brandModel"));
                v.addProperty("pedestal", (int) Store.num(car, "pedestal"));
            }
            OrderRoutes.stockInPlace(s, v, car);
            JsonObject stock = s.find("stockIns", "orderNo", str(o, "orderNo"));
            if (stock != null) for (String f : new String[]{"stockInAddress", "stockInLnglat", "stockInKilometer", "stockInTime"}) if (stock.has(f)) v.add(f, stock.get(f));
            return v;
        });
        t.get("api", "carTransferLog/queryCarTran", DRIVER, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : s.where("transfers", x -> OrderRoutes.openTrip(x, r.userId()))) out.add(OrderRoutes.transfer(s, x));
            return out;
        });
        t.post("api", "carTransferLog/delivery", DRIVER, r -> {
            JsonObject f = r.form("carTranRequestJson"), tr = Req.need(s.find("transfers", "id", str(f, "id")), "transfer");
            tr.add("delivery", f);
            tr.addProperty("transferDriverTime", now());
            tr.addProperty("state", 2); // handed over: the receiving driver may take it
            for (String k : new String[]{"kilometreNum", "remainOil", "gpsNumber", "transferDriverLaglat", "transferDriverAddress", "receiveDriverLagLat", "receiveDriverAddress"}) if (f.has(k)) tr.add(k, f.get(k));
            return null;
        });
        t.get("api", "carTransferLog/queryDelivery", DRIVER, r -> {
            JsonObject tr = Req.need(s.find("transfers", "id", r.p("id")), "transfer"), d = new JsonObject();
            JsonObject f = tr.has("delivery") ? tr.getAsJsonObject("delivery") : new JsonObject();
            d.add("homePageCarTransferResponse", OrderRoutes.transfer(s, tr));
            d.add("rentCodeOptionDispatchRequests", Store.arr(f.deepCopy(), "rentCodeOptionDispatchRequests"));
            d.add("rentDispacthImageRequestList", Store.arr(f.deepCopy(), "rentDispacthImageRequestList"));
            return d;
        });
        t.get("api", "carTransferLog/carTransSignature", DRIVER, r -> {
            JsonObject tr = Req.need(s.find("transfers", "id", r.p("id")), "transfer");
            if (!r.has("imgUrl")) throw Req.fail("400", "imgUrl missing");
            tr.addProperty("signature", r.p("imgUrl"));
            tr.addProperty("receiveDriverTime", now());
            tr.addProperty("state", 1); // received: the receiving driver holds the car
            return null;
        });

        // service form (服务单)
        t.post("api", "rentService/create", DRIVER, r -> {
            JsonObject f = r.form("rentServiceJson"), o = OrderRoutes.order(s, formReq(r, f));
            return str(s.insert("services", stamp(f, r, o)), "id");
        });
    }

    // ---- helpers ----

    /** Lets OrderRoutes.order find the order a form names (orderNo / driverTaskId inside the JSON). */
    static Req formReq(Req r, JsonObject f) {
        if (!str(f, "orderNo").isEmpty() || !str(f, "driverTaskId").isEmpty()) return new Req(r.method, r.base, r.path,
                "orderNo=" + enc(str(f, "orderNo")) + "&driverTaskId=" + enc(str(f, "driverTaskId")), new com.sun.net.httpserver.Headers(), new byte[0], r.store);
        return r;
    }

    static String enc(String v) { return java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8); }

    /** A copy of the posted form with who and when, and the order number. */
    static JsonObject stamp(JsonObject f, Req r, JsonObject o) {
        JsonObject row = f.deepCopy();
        row.remove("id");
        if (o != null) row.addProperty("orderNo", str(o, "orderNo"));
        row.addProperty("driverId", r.userId());
        row.addProperty("createDate", now());
        return row;
    }

    static JsonObject saved(JsonObject row) {
        JsonObject d = new JsonObject();
        d.addProperty("drivertData", str(row, "orderNo"));
        return d;
    }

    /** PaiCheOrderModel of a stored dispatch form (request names -> response names). */
    static JsonObject dispatchView(JsonObject d) {
        JsonObject v = d.deepCopy(), m = new JsonObject();
        alias(v, "dispatchKilometer", "kilometer");
        alias(v, "rentCodeOptionDispatchRequests", "rentCodeOptionDispatchDtoList");
        alias(v, "rentDispacthImageRequestList", "rentDispacthImageDtoList");
        alias(v, "remarks", "remark");
        if (v.has("gpsNumber")) v.addProperty("gpsNumber", (int) Store.num(v, "gpsNumber"));
        m.addProperty("code", "200");
        m.add("data", v);
        return m;
    }

    static JsonObject takeReturnView(JsonObject x) {
        JsonObject v = x.deepCopy();
        alias(v, "remarks", "remark");
        return v;
    }

    static void alias(JsonObject o, String from, String to) { if (o.has(from) && !o.has(to)) o.add(to, o.get(from)); }

    static JsonArray options(Store s, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.config(key).getAsJsonArray()) { JsonObject o = e.getAsJsonObject().deepCopy(); o.addProperty("isCheck", false); out.add(o); }
        return out;
    }

    static List<JsonObject> checks(Store s, String orderNo) { return s.where("checks", c -> str(c, "orderNo").equals(orderNo)); }

    static JsonObject collect(Store s, Req r) {
        JsonObject o = OrderRoutes.order(s, r), c = s.find("collects", "orderNo", str(o, "orderNo"));
        if (c == null && o.has("extendPriceList")) { // a transfer order's bill (rentRoute/enterBill) is its settlement
            c = new JsonObject();
            c.addProperty("orderNo", str(o, "orderNo")); c.addProperty("driverId", str(o, "driverId")); c.addProperty("createDate", now());
            s.insert("collects", c);
        }
        return Req.need(c, "collect (generate it first)");
    }

    /** Daily check fields and the fee codes they are settled under. */
    static final java.util.Map<String, String> FEES = new java.util.LinkedHashMap<>();
    static {
        String[] f = {"etcRoadPrice", "ETC_ROAD_FEE", "roadPrice", "ROAD_FEE", "parkingPrice", "PAKING_FEE", "fuelPrice", "FUEL_FEE",
                "mealPrice", "FOOD_FEE", "carWashPrice", "CAR_WASH_FEE", "hotelPrice", "STAY_FEE", "otherPrice", "OTHER_FEE"};
        for (int i = 0; i < f.length; i += 2) FEES.put(f[i], f[i + 1]);
    }

    /** CheckOrder / CheckOrderDetail of a stored check: dates and hours in epoch milliseconds, fees by code, the car. */
    static JsonObject checkView(Store s, JsonObject ch) {
        JsonObject v = ch.deepCopy(), o = s.find("orders", "orderNo", str(ch, "orderNo"));
        v.addProperty("checkDate", String.valueOf(parse(str(ch, "checkDate")).getTime()));
        JsonArray fees = new JsonArray();
        for (java.util.Map.Entry<String, String> e : FEES.entrySet()) {
            JsonObject fee = new JsonObject();
            fee.addProperty("feeCode", e.getValue()); fee.addProperty("price", str(ch, e.getKey()));
            fees.add(fee);
        }
        v.add("feeDetailsResponseList", fees);
        JsonObject car = o == null ? null : s.find("cars", "id", str(o, "carId"));
        if (car != null) v.add("carInfoRespone", carInfo(car));
        return v;
    }

    static JsonObject carInfo(JsonObject car) {
        JsonObject i = new JsonObject();
        i.addProperty("carNum", str(car, "carNumber")); i.addProperty("carModelName", str(car, "carModelName"));
        i.addProperty("brandName", str(car, "brandModel")); i.addProperty("carColor", str(car, "carColorName"));
        i.addProperty("gearboxType", str(car, "gearboxType")); i.addProperty("boxNumber", str(car, "boxNumber"));
        i.addProperty("pedestal", str(car, "pedestal")); i.addProperty("headPic", str(car, "carImg"));
        return i;
    }

    /** The day of the order's check number [n] (0-based), in epoch milliseconds. */
    static long checkDay(JsonObject o, int n) { return parse(str(o, "useCarTime")).getTime() + n * 86400000L; }

    /** The hours of that day within the order, in milliseconds (whole hours, at most 24). */
    static long dayMillis(JsonObject o, int n) {
        long hours = Math.max(0, Math.min(24, (parse(str(o, "returnTime")).getTime() - checkDay(o, n)) / 3600000));
        return hours * 3600000L;
    }

    /** The last odometer reading of the order: its latest check, else the trip's start, else the car's. */
    static double lastReading(Store s, JsonObject o) {
        List<JsonObject> done = checks(s, str(o, "orderNo"));
        if (!done.isEmpty()) return Store.num(done.get(done.size() - 1), "carKilometre");
        if (o.has("beginTask")) return Store.num(o.getAsJsonObject("beginTask"), "beginKilometer");
        JsonObject car = s.find("cars", "id", str(o, "carId"));
        return car == null ? 0 : Store.num(car, "kilometreNum");
    }

    static String fmtKm(double v) { return String.valueOf((long) v); }

    /** TotalCheckOrderDetail: the order, its collection and the sums of its daily checks. */
    static JsonObject collectDetail(Store s, JsonObject c) {
        JsonObject o = s.find("orders", "orderNo", str(c, "orderNo")), d = new JsonObject();
        for (String f : new String[]{"orderNo", "useCarTime", "returnTime", "useCarPlace", "huanAddr", "remarks"}) d.addProperty(f, str(o, f));
        double km = 0, hours = 0, road = 0, parking = 0, other = 0;
        java.util.Map<String, Double> byCode = new java.util.LinkedHashMap<>();
        JsonArray days = new JsonArray();
        for (JsonObject ch : checks(s, str(c, "orderNo"))) {
            km += Store.num(ch, "dayKilometre"); hours += Store.num(ch, "dayHours");
            road += Store.num(ch, "roadPrice"); parking += Store.num(ch, "parkingPrice"); other += Store.num(ch, "otherPrice");
            for (java.util.Map.Entry<String, String> e : FEES.entrySet()) byCode.merge(e.getValue(), Store.num(ch, e.getKey()), Double::sum);
            JsonObject day = new JsonObject();
            day.addProperty("dayKilometer", str(ch, "dayKilometre")); day.addProperty("dayDuration", str(ch, "dayHours"));
            day.addProperty("checkDate", String.valueOf(parse(str(ch, "checkDate")).getTime()));
            days.add(day);
        }
        for (JsonElement e : Store.arr(o.deepCopy(), "extendPriceList")) { // a transfer order's bill
            String code = FEES.get(str(e.getAsJsonObject(), "feeName"));
            if (code != null) byCode.merge(code, Store.num(e.getAsJsonObject(), "realPrice"), Double::sum);
        }
        JsonArray extra = new JsonArray();
        double offline = 0;
        for (java.util.Map.Entry<String, Double> e : byCode.entrySet()) {
            if (e.getValue() == 0) continue;
            JsonObject p = new JsonObject();
            p.addProperty("feeCode", e.getKey()); p.addProperty("orderNo", str(c, "orderNo"));
            p.addProperty("predictPrice", fmt(0)); p.addProperty("paymentPrice", fmt(e.getValue())); p.addProperty("totalPrice", fmt(e.getValue()));
            extra.add(p);
            offline += e.getValue();
        }
        d.add("rentCollectExtraPriceResponseList", extra);
        d.addProperty("offlinePriceSum", fmt(offline));
        d.addProperty("isRefundOrPayment", offline >= 0);
        d.addProperty("isPay", c.has("paidAt"));
        JsonObject car = s.find("cars", "id", str(o, "carId"));
        if (car != null) d.add("carInfoRespone", carInfo(car));
        if (c.has("checkPayImg")) {
            JsonArray imgs = new JsonArray();
            JsonObject sig = new JsonObject();
            sig.addProperty("rentCarUri", str(c, "checkPayImg")); sig.addProperty("checkImageType", "COLLECT_CUSTOMER_SIGNATURE");
            imgs.add(sig);
            d.add("rentDispacthImageDtoList", imgs);
        }
        d.addProperty("state", c.has("signedAt") ? 2 : c.has("sentAt") ? 1 : 0);
        d.addProperty("kilometerCount", fmtKm(km));
        d.addProperty("durationCount", String.valueOf((long) hours));
        d.addProperty("actualRoadPriceSum", fmt(road));
        d.addProperty("differRoadPriceSum", fmt(road + parking + other));
        d.addProperty("parkingPriceSum", fmt(parking));
        d.addProperty("otherPriceSum", fmt(other));
        d.addProperty("createDate", str(c, "createDate"));
        d.addProperty("checkPayImg", str(c, "checkPayImg"));
        d.add("collectCheckResponseList", days);
        return d;
    }

    static String fmt(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static Date parse(String t) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t); }
        catch (Exception e) {
            try { return new SimpleDateFormat("yyyy-MM-dd").parse(t); } catch (Exception e2) { return new Date(); }
        }
    }
}
