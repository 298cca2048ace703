/*
 * Stand-in backend for this machine (the app's real servers can't be had here): reimbursements,
 * cars (the driver's car, binding a car, company cars, brands / series / models, colours) and the
 * driver's "mine" summary.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Routes.Auth.DRIVER;
import static backend.Store.str;

final class MineRoutes {

    static void register(Routes t, Backend b) {
        Store s = b.store();

        t.get("api", "rentReimbursement/queryReimbursementList", DRIVER, r ->
                r.page(s.where("reimbursements", x -> str(x, "driverId").equals(r.userId()))));
        t.add("*", "api", "rentReimbursement/queryReimbursementDetail", DRIVER, r -> {
            JsonObject x = Req.need(s.find("reimbursements", "id", r.p("id")), "reimbursement");
            if (!str(x, "driverId").equals(r.userId())) throw Req.fail("100403", "不是你的报销单");
            return x;
        });
        t.post("api", "rentReimbursement/add", DRIVER, r -> {
            JsonObject f = r.form("rentReimbursementJson"), o = OrderRoutes.order(s, FormRoutes.formReq(r, f));
            JsonObject x = FormRoutes.stamp(f, r, o);
            if (f.has("id")) s.remove("reimbursements", y -> str(y, "id").equals(str(f, "id"))); // an edit replaces the claim
            x.addProperty("id", f.has("id") ? f.get("id").getAsLong() : Long.parseLong(s.newId()));
            x.addProperty("driverName", str(r.user(), "name"));
            x.addProperty("beginDate", OrderRoutes.millis(str(x, "createDate"))); // the app reads dates as epoch ms
            for (String k : new String[]{"useCarTime", "returnTime"}) x.addProperty(k, OrderRoutes.millis(str(o, k)));
            for (String k : new String[]{"useCarPlace", "huanAddr"}) x.addProperty(k, str(o, k));
            FormRoutes.alias(x, "rentDispacthImageRequestList", "rentDispacthImageDtoList");
            x.addProperty("reimbursemented", false);
            s.insert("reimbursements", x);
            return null;
        });

        t.get("api", "carinfo/getCarInfoDetail", DRIVER, r -> {
            JsonObject car = Req.need(s.find("cars", "id", str(r.user(), "carId")), "car").deepCopy();
            JsonArray tr = new JsonArray();
            for (JsonObject x : s.where("transfers", x -> str(x, "carInfoId").equals(str(car, "id")) && OrderRoutes.openTrip(x, r.userId()))) tr.add(OrderRoutes.transfer(s, x));
            car.add("homePageCarTransferResponseList", tr);
            Store.arr(car, "carFIlesInfoResponeList");
            return car;
        });
        // the driver's own car: the one getCarInfoDetail (no id) shows
        t.get("api", "carinfo/getCarInfoList", DRIVER, r -> s.where("cars", c -> str(c, "id").equals(str(r.user(), "carId"))));
        t.get("api", "carinfo/getCarInfo", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user"), car = s.find("cars", "id", str(u, "carId")), o = new JsonObject();
            o.addProperty("id", str(u, "id"));
            o.addProperty("orderNum", String.valueOf(OrderRoutes.mine(s, r.userId()).size()));
            o.addProperty("headPic", str(u, "headPic"));
            o.addProperty("driverPhone", str(u, "phone"));
            o.addProperty("driverName", str(u, "name"));
            o.addProperty("carModelName", str(car, "carModelName"));
            o.addProperty("carColor", str(car, "carColorName"));
            o.addProperty("carNum", str(car, "carNumber"));
            return o;
        });
        t.post("api", "carinfo/bandCar", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user");
            if (!r.has("carNumber")) throw Req.fail("400", "carNumber missing");
            // with an id the driver edits that car of theirs; a plate may belong to one car only
            JsonObject car = r.has("id") ? Req.need(s.find("cars", "id", r.p("id")), "car") : new JsonObject();
            JsonObject same = s.find("cars", "carNumber", r.p("carNumber"));
            if (same != null && same != car) throw Req.fail("100401", "该车辆已绑定");
            for (String k : new String[]{"carNumber", "carModelId", "carSource", "frameNumber", "engineId"}) car.addProperty(k, r.p(k));
            // the form sends the model id and the colour code: the names come from the catalogues
            for (JsonObject brand : s.table("brands")) for (JsonElement m : brand.getAsJsonArray("models"))
                for (JsonElement d : m.getAsJsonObject().getAsJsonArray("details")) if (str(d.getAsJsonObject(), "id").equals(r.p("carModelId"))) {
                    car.addProperty("carModelName", str(d.getAsJsonObject(), "modelName"));
                    car.addProperty("brandModel", str(brand, "brandName"));
                }
            for (JsonElement c : s.config("carColors").getAsJsonArray()) if (str(c.getAsJsonObject(), "name").equals(r.p("carColor"))) {
                car.addProperty("carColorCode", r.p("carColor"));
                car.addProperty("carColorName", str(c.getAsJsonObject(), "colorName"));
                car.addProperty("carColor", str(c.getAsJsonObject(), "colorName"));
            }
            car.addProperty("companyId", str(u, "companyId"));
            car.addProperty("driverId", str(u, "id"));
            car.addProperty("carState", "PENDING_REVIEW");
            JsonArray files = new JsonArray();
            String[] kinds = {"carImage", "derverLicenseImage", "insuranceImage"}, labels = {"CAR_IMAGE", "DRIVER_LICENSE", "CAR_INSURANCE"};
            for (int k = 0; k < kinds.length; k++)
                for (String url : r.all(kinds[k])) { JsonObject i = new JsonObject(); i.addProperty("id", s.newId()); i.addProperty("remarks", labels[k]); i.addProperty("recodePicture", url); files.add(i); }
            car.add("carFIlesInfoResponeList", files);
            if (!car.has("id")) s.insert("cars", car);
            u.addProperty("carId", str(car, "id"));
            u.addProperty("driverCarState", "2");
            return null;
        });
        t.get("api", "commonParme/getCarColor", DRIVER, r -> s.config("carColors"));

        t.get("api", "carbrand/queryUpOne", DRIVER, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("version", s.configText("carBrandVersion", "1"));
            JsonArray brands = new JsonArray();
            for (JsonObject x : s.table("brands")) {
                JsonObject v = x.deepCopy();
                v.add("carbrandResposeList", v.remove("models"));
                v.addProperty("itemType", 0);
                brands.add(v);
            }
            d.add("carbrandResposeList", brands);
            return d;
        });
        t.get("api", "carbrand/queryUpThree", DRIVER, r -> Store.arr(Req.need(s.find("brands", "id", r.p("carBrandId")), "brand"), "models"));
        t.get("api", "carmodel/getCarModelInfoByCarBrandId", DRIVER, r -> {
            for (JsonObject x : s.table("brands"))
                for (JsonElement m : Store.arr(x, "models"))
                    if (str(m.getAsJsonObject(), "id").equals(r.p("carBrandId"))) return m.getAsJsonObject().get("details");
            throw Req.fail("100404", "series not found");
        });
    }
}
