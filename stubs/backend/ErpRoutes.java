/*
 * Stand-in backend for this machine (the app's real servers can't be had here): ERP manager
 * routes (menus, account, company state, dashboard and statistics, car scheduling, risk balance,
 * banners and popup, the car-sharing market on shunt/, bean balance on bean/, the route map on
 * mobile/, data collection on dc/ and dc2/).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static backend.Routes.Auth.DRIVER;
import static backend.Routes.Auth.ERP;
import static backend.Routes.Auth.OPEN;
import static backend.Store.str;

final class ErpRoutes {

    static void register(Routes t, Backend b) {
        Store s = b.store();

        t.get("erp", "account/menus", ERP, r -> {
            JsonObject m = s.config("menus").getAsJsonObject().deepCopy();
            for (JsonElement e : Store.arr(m, "permissions")) {
                JsonObject p = e.getAsJsonObject();
                if ("ORDER".equals(str(p, "type"))) p.addProperty("messageCount", String.valueOf(waiting(s, company(r)).size()));
            }
            return m;
        });
        t.get("erp", "account/obtainAccountInformation", ERP, r -> {
            JsonObject u = Req.need(r.user(), "user"), c = s.find("companies", "id", str(u, "companyId")), o = new JsonObject();
            o.addProperty("id", str(u, "id"));
            o.addProperty("loginInfoId", str(u, "id"));
            o.addProperty("userName", str(u, "name"));
            o.addProperty("sex", str(u, "sex"));
            o.addProperty("phone", str(u, "phone"));
            o.addProperty("headPic", str(u, "headPic"));
            o.addProperty("identity", AccountRoutes.hasRole(u, Store.DRIVER));
            o.addProperty("vehiclesExist", !s.where("cars", x -> str(x, "companyId").equals(str(u, "companyId"))).isEmpty());
            o.addProperty("companyName", str(c, "name"));
            o.addProperty("logoImg", str(c, "logoImg"));
            o.addProperty("servicePhone", str(c, "servicePhone"));
            o.addProperty("companyPhone", str(c, "adminPhone"));
            o.addProperty("roleName", str(c, "adminPhone").equals(str(u, "phone")) ? "管理员" : "员工");
            if (c == null) { // no company: state of the user's last application to join one
                List<JsonObject> a = s.where("applies", x -> str(x, "userId").equals(str(u, "id")));
                JsonObject st = new JsonObject();
                st.addProperty("name", a.isEmpty() ? "NOT_APPLY" : str(a.get(a.size() - 1), "state"));
                o.add("applyCompanyState", st);
            }
            if (c != null) {
                JsonObject d = new JsonObject();
                for (String f : new String[]{"id", "name", "shortName", "logoImg", "adminPhone", "companySimplify"}) d.addProperty(f, str(c, f));
                o.add("companyDetails", d);
            }
            return o;
        });
        t.post("erp", "company/saveBootInformation", ERP, r -> { Req.need(r.user(), "user").addProperty("bootSeen", true); return new JsonObject(); });
        t.get("erp", "company/getBootInformation", ERP, r -> !Req.need(r.user(), "user").has("bootSeen")); // true: show the guide
        t.get("erp", "join/company/user/apply", ERP, r -> {
            List<JsonObject> a = s.where("applies", x -> str(x, "userId").equals(r.userId()));
            return a.isEmpty() ? null : a.get(a.size() - 1);
        });
        t.post("erp", "contractCompany/findCompanyIsOrNo", ERP, r -> {
            JsonObject c = Req.need(s.find("companies", "id", company(r)), "company");
            if (!"CERTIFIED".equals(str(c, "companySimplify"))) throw Req.fail("2", "公司未签约");
            return new JsonObject();
        });
        t.get("erp|api", "dashboard/msg/count", ERP, r -> {
            JsonArray out = new JsonArray();
            out.add(count("orderList", waiting(s, company(r)).size())); // type = url of the work-area menu it badges
            out.add(count("MESSAGE", s.where("pushMessages", m -> str(m, "userId").equals(r.userId()) && !m.get("read").getAsBoolean()).size()));
            return out;
        });
        t.get("erp", "circulationCar/workbench/statistics", ERP, r -> statistics(s, company(r), "订单统计"));
        t.get("erp", "circulationCar/daily/statistics", ERP, r -> statistics(s, company(r), "今日统计"));
        t.get("dc2|erp", "risk/count", ERP, r -> {
            JsonObject c = Req.need(s.find("companies", "id", company(r)), "company"), o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("amount", c.has("riskBalance") ? str(c, "riskBalance") : "0");
            o.addProperty("goodsCode", "RISK_QUERY");
            return o;
        });

        // car scheduling
        t.get("erp", "rentcarorder/getCarSchedulingTag", ERP, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("hasSendCarDriverPer", true);
            JsonArray tags = new JsonArray();
            for (JsonElement e : s.config("schedulingTags").getAsJsonArray()) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                tag.addProperty("num", s.where("cars", c -> str(c, "companyId").equals(company(r)) && (str(tag, "screenState").isEmpty() || str(c, "carState").equals(str(tag, "screenState")))).size());
                tags.add(tag);
            }
            o.add("voCarSchedulingTagDetails", tags);
            return o;
        });
        t.post("erp", "rentcarorder/findCarSchedulingData", ERP, r -> {
            List<JsonObject> cars = s.where("cars", c -> str(c, "companyId").equals(company(r))
                    && (!r.has("screenState") || "all".equals(r.p("screenState")) || str(c, "carState").equals(r.p("screenState")))
                    && (!r.has("searchParam") || (str(c, "carNumber") + str(c, "carModelName")).contains(r.p("searchParam"))));
            JsonArray out = new JsonArray();
            for (JsonElement e : r.page(cars).getAsJsonArray("records")) {
                JsonObject c = e.getAsJsonObject(), v = new JsonObject();
                v.addProperty("id", str(c, "id"));
                v.addProperty("carNumber", str(c, "carNumber"));
                v.addProperty("pingpai", str(c, "brandModel"));
                v.addProperty("modelName", str(c, "carModelName"));
                v.addProperty("carModelId", str(c, "carModelId"));
                v.addProperty("boxNumber", str(c, "boxNumber"));
                v.addProperty("gearbox", str(c, "gearboxType"));
                v.addProperty("pedestal", str(c, "pedestal"));
                // the app lays the car's orders out over its own date header
                v.add("orders", carOrders(s, str(c, "id"), r.p("startTime"), r.p("endTime") + " 23:59:59"));
                out.add(v);
            }
            return out;
        });
        t.post("erp", "rentcarorder/findCarSchedulingDetails", DRIVER, r ->
                carOrders(s, r.p("carInfoId"), r.p("startTime"), r.p("endTime").length() == 10 ? r.p("endTime") + " 23:59:59" : r.p("endTime")));

        // banners and popup
        t.get("erp", "banner/find/list", ERP, r -> OrderRoutes.banners(b, r.p("bannerColumn")));
        t.get("erp|shunt", "shuntBanner/list", ERP, r -> OrderRoutes.banners(b, "SHUNT"));
        t.post("erp", "indexPopupConfig/findPopupConfig", ERP, r -> {
            String key = r.userId() + ":" + r.p("visitType");
            if (s.code("popupSeen", key) != null) return null;
            s.putCode("popupSeen", key, "1");
            return b.absolute(s.config("popup").getAsJsonObject().deepCopy(), "imgUrl", "imgClickUrl");
        });

        // car-sharing market (shunt/)
        t.post("shunt|erp", "shuntIndex/index", ERP, r -> {
            JsonObject o = new JsonObject();
            o.add("configs", s.config("shuntConfigs"));
            o.add("indexRoute", s.config("shuntRoutes"));
            o.add("shuntBanners", OrderRoutes.banners(b, "SHUNT"));
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.config("shuntGoods").getAsJsonArray()) if (e.getAsJsonObject().get("available").getAsBoolean()) goods.add(e);
            o.add("waitTentCarList", goods);
            return o;
        });
        t.post("shunt|erp", "shuntDistrictConfig/plusClick", ERP, r -> {
            String n = s.code("clicks", r.p("id"));
            s.putCode("clicks", r.p("id"), String.valueOf(n == null ? 1 : Integer.parseInt(n) + 1));
            return new JsonObject();
        });
        t.get("shunt|erp", "shuntGoods/checkCarOrder", ERP, r -> {
            for (JsonElement e : s.config("shuntGoods").getAsJsonArray())
                if (str(e.getAsJsonObject(), "goodsNo").equals(r.p("goodsNo"))) return e.getAsJsonObject().get("available").getAsBoolean();
            return false;
        });
        t.post("shunt", "shuntIndex/findMallState", DRIVER, r -> {
            JsonObject c = s.find("companies", "id", company(r)), o = new JsonObject();
            boolean open = c != null && "CERTIFIED".equals(str(c, "companySimplify"));
            o.addProperty("name", open ? "OPEN" : "CLOSE");
            o.addProperty("data", open ? "1" : "0"); // MineFragment shows the mall icon for "1"
            return o;
        });
        t.get("shunt", "account/balance", DRIVER, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", str(r.user(), "bonus").isEmpty() ? "0.00" : str(r.user(), "bonus"));
            return o;
        });
        t.post("shunt", "shunt/order/get/url", DRIVER, r -> b.url("/h5/shuntOrder.html#/detail?orderNo=" + FormRoutes.enc(r.p("orderNo")) + "&companyId=" + FormRoutes.enc(r.p("companyId"))));
        t.get("bean", "shenbean/account/info", DRIVER, r -> Req.envelope("000000", "success", s.find("beanAccounts", "companyId", company(r))));
        t.get("mobile", "conf/webconfi.json", OPEN, r -> s.config("webconfig"));

        // data collection
        t.post("dc", "dc/app/inout", OPEN, r -> AccountRoutes.log(s, "inOutLogs", r, "channel", "inOutType", "userId", "deviceId", "phoneModel", "remark"));
        t.post("dc", "dc/mobile/erp", OPEN, r -> AccountRoutes.log(s, "erpModelLogs", r, "modelName", "inOutType", "deviceId", "uri"));
        t.post("dc2|erp", "dc/anvassing/activitiesv/data/collect", ERP, r -> AccountRoutes.log(s, "activityLogs", r, "dataType", "bannerName", "actAccessType"));
    }

    static String company(Req r) { return str(Req.need(r.user(), "user"), "companyId"); }

    static List<JsonObject> waiting(Store s, String company) {
        return s.where("orders", o -> str(o, "companyId").equals(company) && str(o, "driverId").isEmpty());
    }

    static JsonObject count(String type, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("messageCount", String.valueOf(n));
        return o;
    }

    /** Orders of a car overlapping [from, to] (FindCarSchedulingDetailsBean). */
    static JsonArray carOrders(Store s, String carId, String from, String to) {
        JsonArray out = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // days may come unpadded ("2024-06-1")
        String lo = f.format(FormRoutes.parse(from)), hi = f.format(FormRoutes.parse(to));
        for (JsonObject o : s.where("orders", o -> str(o, "carId").equals(carId) && !carId.isEmpty()
                && str(o, "useCarTime").compareTo(hi) <= 0 && str(o, "returnTime").compareTo(lo) >= 0)) {
            // schedule codes: 0 to dispatch, 1 to hand over, 2 on trip, 3 to take back, 4 taken back;
            // place: the day the tag sits on (3 start, 2 today, 1 end)
            String code = str(o, "driverId").isEmpty() ? "0" : OrderRoutes.isDone(s, o) ? "4"
                    : str(o, "state").startsWith("RETURN_CAR") ? "3"
                    : str(o, "state").equals(OrderRoutes.flow(s, o).get(0).getAsString()) ? "1" : "2";
            JsonObject x = new JsonObject();
            x.addProperty("orderId", str(o, "orderNo"));
            x.addProperty("isTourOrder", str(o, "isTourOrder"));
            x.addProperty("state", str(o, "state"));
            x.addProperty("newState", code);
            x.addProperty("startTime", str(o, "useCarTime"));
            x.addProperty("endTime", str(o, "returnTime"));
            x.addProperty("place", code.compareTo("2") < 0 ? "3" : code.equals("4") ? "1" : "2");
            out.add(x);
        }
        return out;
    }

    /** Order counts of the company by stage (OrderStatisticBean / StatisticsBean). */
    static JsonObject statistics(Store s, String company, String name) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> orders = s.where("orders", o -> str(o, "companyId").equals(company));
        String[][] items = {{"WAIT_DISPATCH", "待派单"}, {"IN_SERVICE", "服务中"}, {"FINISHED", "已完成"}, {"TODAY", "今日用车"}};
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("startTime", today);
        o.addProperty("endTime", today);
        o.addProperty("beforeDay", "0");
        JsonArray data = new JsonArray();
        for (int i = 0; i < items.length; i++) {
            final String type = items[i][0];
            long n = orders.stream().filter(x -> {
                switch (type) {
                    case "WAIT_DISPATCH": return str(x, "driverId").isEmpty();
                    case "IN_SERVICE": return !str(x, "driverId").isEmpty() && !OrderRoutes.isDone(s, x);
                    case "FINISHED": return OrderRoutes.isDone(s, x);
                    default: return str(x, "useCarTime").startsWith(today);
                }
            }).count();
            JsonObject d = new JsonObject();
            d.addProperty("index", i);
            d.addProperty("itemName", items[i][1]);
            d.addProperty("name", items[i][1]);
            d.addProperty("type", type);
            d.addProperty("route", "order.html#/list?type=" + type);
            d.addProperty("itemValue", (int) n);
            data.add(d);
        }
        o.add("dataItems", data);
        return o;
    }
}
