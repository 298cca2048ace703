/*
 * Stand-in backend for this machine (the app's real servers can't be had here): start-up and
 * account routes (ad, upgrade check, user state, push binding, logins on api/ and auth/, SMS and
 * image captchas, passwords, registration, user material, company choice). Passwords arrive as
 * MD5 hex (view/LoginActivity.kt, MD5Utils); the seed keeps them plain and a changed password is
 * kept as passwordMd5. SMS codes can't be sent from here: they are printed to the log and kept in
 * the store (Store.code("sms", phone)).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static backend.Routes.Auth.DRIVER;
import static backend.Routes.Auth.ERP;
import static backend.Routes.Auth.OPEN;
import static backend.Store.str;

final class AccountRoutes {

    static void register(Routes t, Backend b) {
        Store s = b.store();

        t.get("api", "ad/getAd", OPEN, r -> {
            List<JsonObject> ads = s.where("ads", a -> "1".equals(str(a, "status")));
            if (ads.isEmpty()) return null;
            ads.sort((x, y) -> Integer.compare((int) Store.num(x, "position"), (int) Store.num(y, "position")));
            int last = r.pi("indexs", -1);
            JsonObject next = ads.get(0);
            for (JsonObject a : ads) if (Store.num(a, "position") > last) { next = a; break; }
            return b.absolute(next.deepCopy(), "url", "openUrl");
        });

        t.get("erp|api", "app/version/upgrade", OPEN, r -> {
            JsonElement up = s.config("upgrade");
            if (up == null || Store.num(up.getAsJsonObject(), "code") <= r.pi("code", 0)) return null;
            return b.absolute(up.getAsJsonObject().deepCopy(), "updateUrl");
        });
        // the package the seeded upgrade names (/files/app-release.apk): an empty zip archive, as an apk is a zip
        t.get("files", "app-release.apk", OPEN, r -> new Req.Reply(200, "application/vnd.android.package-archive", java.util.Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22)));

        t.get("api", "user/queryStateByToken", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user"), o = new JsonObject();
            o.add("loginUserTypes", roleTypes(u));
            for (String f : new String[]{"driverCarState", "driverState", "driverType", "shenheliyou"}) o.addProperty(f, str(u, f));
            return o;
        });

        t.post("erp", "push/user/covert", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user");
            if (!r.p("covertId").equalsIgnoreCase(md5(str(u, "phone")))) throw Req.fail("400", "covertId is not the phone's MD5");
            s.remove("pushBindings", p -> str(p, "userId").equals(r.userId()));
            JsonObject row = new JsonObject();
            row.addProperty("userId", r.userId());
            for (String f : new String[]{"covertId", "channel", "registrationId"}) row.addProperty(f, r.p(f));
            return s.insert("pushBindings", row).get("id");
        });

        // logins
        t.post("api", "login/pass", OPEN, r -> login(b, checkPassword(s, r.p("phone"), r.p("password"))));
        t.post("auth", "login/pass", OPEN, r -> login(b, checkPassword(s, r.p("phone"), r.p("password"))));
        t.post("auth", "login/qsms/test/logon", OPEN, r -> {
            checkSms(s, r.p("phone"), r.p("smsCode"));
            JsonObject u = s.find("users", "phone", r.p("phone"));
            return login(b, u != null ? u : newDriver(s, r.p("phone"), ""));
        });
        t.post("auth", "login/quick/logon", OPEN, r -> {
            String phone = s.code("operator", r.p("operatorsTokne"));
            if (phone == null) throw Req.fail("700201", "本机号码校验失败，请使用其他方式登录");
            JsonObject u = s.find("users", "phone", phone);
            return login(b, u != null ? u : newDriver(s, phone, ""));
        });
        t.get("api", "login/logout", DRIVER, r -> { s.close(r.session.token); return null; });
        t.post("dc", "dc/app/login", OPEN, r -> log(s, "loginLogs", r, "channel", "loginName", "loginState", "loginUserType", "userId", "phoneModel", "remark", "deviceId"));

        // SMS and image captchas
        t.post("auth", "account/register/sendSmsCodeV2", OPEN, r -> sendSms(s, r, r.p("phone")));
        t.post("auth", "account/register/sendSmsCodeV3", OPEN, r -> {
            JsonObject u = Req.need(s.find("users", "phone", r.p("phone")), "account");
            if (r.has("type") && !hasRole(u, r.p("type"))) throw Req.fail("100102", "该账号没有此身份");
            return sendSms(s, r, r.p("phone"));
        });
        t.post("api", "sms/sendCode/register", OPEN, r -> {
            JsonObject u = s.find("users", "phone", r.p("phone"));
            if (u != null && hasRole(u, Store.DRIVER)) throw Req.fail("100103", "该手机号已注册");
            return sendSms(s, r, r.p("phone"));
        });
        t.get("api", "login/createImg", OPEN, r -> captcha(s, r.p("phone")));
        t.get("auth", "account/register/getImgCode", OPEN, r -> captcha(s, r.p("phone")));
        t.post("auth", "account/register/checkCode", OPEN, r -> {
            checkSms(s, r.p("phone"), r.p("smsCode"));
            s.putCode("verified", r.p("phone"), "1");
            return null;
        });

        // passwords
        t.post("auth", "account/register/resetPsw", OPEN, r -> {
            if (s.code("verified", r.p("phone")) == null) throw Req.fail("100110", "请先验证短信验证码");
            setPassword(Req.need(s.find("users", "phone", r.p("phone")), "account"), r.p("password"));
            s.dropCode("verified", r.p("phone"));
            return null;
        });
        t.post("auth", "account/setPassword", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user");
            if (!str(u, "phone").equals(r.p("phone"))) throw Req.fail("400", "phone is not the logged-in user's");
            setPassword(u, r.p("password"));
            return null;
        });
        t.post("api", "user/updatePasswordToPass", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user");
            if (!passwordMatches(u, r.p("oldPassword"))) throw Req.fail("100101", "原密码错误");
            setPassword(u, r.p("newPassword"));
            return null;
        });

        // registration and user material
        t.post("api", "register/driverRegister", OPEN, r -> {
            checkSms(s, r.p("phone"), r.p("smsCode"));
            if (r.has("msgId") && !r.p("msgId").equals(s.code("smsId", r.p("phone")))) throw Req.fail("100110", "验证码已失效");
            JsonObject u = s.find("users", "phone", r.p("phone"));
            if (u == null) u = newDriver(s, r.p("phone"), r.p("username"));
            else if (!hasRole(u, Store.DRIVER)) { Store.arr(u, "roles").add(Store.DRIVER); u.addProperty("driverState", "WAIT_COMMIT_INFOMATION"); }
            return s.open(str(u, "id"), Store.DRIVER).token; // RegisterActivity keeps data as its ACCESS_TOKEN
        });
        t.get("api", "user/info/get", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user"), o = new JsonObject();
            for (String f : new String[]{"name", "phone", "headPic", "sex", "address", "paperLevel"}) o.addProperty(f, str(u, f));
            o.addProperty("state", str(u, "driverState"));
            o.addProperty("driverCardPicture1", str(u, "driverCardPicUp"));
            o.addProperty("driverCardPicture2", str(u, "driverCardPicDown"));
            o.addProperty("cardPhoto1", str(u, "idCardPicUp"));
            o.addProperty("cardPhoto2", str(u, "idCardPicDown"));
            o.addProperty("companyName", str(s.find("companies", "id", str(u, "companyId")), "name"));
            return o;
        });
        t.get("api", "user/queryUserMaterial", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user"), o = new JsonObject();
            for (String f : MATERIAL) o.addProperty(f, str(u, f));
            o.addProperty("componyId", str(u, "companyId"));
            o.addProperty("componyName", str(s.find("companies", "id", str(u, "companyId")), "name"));
            o.add("carRentalBizTypeList", s.config("bizTypes"));
            return o;
        });
        t.post("api", "user/updateUser", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user");
            if (r.has("componyId")) u.addProperty("companyId", Req.need(s.find("companies", "id", r.p("componyId")), "company").get("id").getAsString());
            for (String f : MATERIAL) if (r.has(f)) u.addProperty(f, r.p(f));
            // the form sends UserType's value ("0" / "1"); the app reads the type back by its name
            if (r.has("driverType")) u.addProperty("driverType", "1".equals(r.p("driverType")) ? "HANG_UP" : "HAVE");
            u.addProperty("driverState", "REVIEW_BEING");
            return null;
        });
        t.post("api", "company/queryMachByName", OPEN, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.where("companies", c -> str(c, "name").contains(r.p("companyName")) || str(c, "shortName").contains(r.p("companyName")))) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id")); o.add("name", c.get("name"));
                out.add(o);
            }
            return out;
        });
        t.post("api", "company/updateByCompanyId", DRIVER, r -> {
            JsonObject u = Req.need(r.user(), "user");
            u.addProperty("companyId", str(Req.need(s.find("companies", "id", r.p("companyId")), "company"), "id"));
            u.addProperty("driverState", "REVIEW_BEING");
            return null;
        });
        // ERP side of the same accounts (auth centre and erp: check / switch to driver, unbind)
        t.post("auth|erp", "login/identity/check/driver", ERP, r -> checkDriver(b, r, false));
        t.post("erp|auth", "login/identity/erp/to/driver", ERP, r -> checkDriver(b, r, true));
        t.post("auth|erp", "driver/unbound", ERP, r -> {
            JsonObject u = Req.need(r.user(), "user"), erpCompany = Req.need(s.find("companies", "id", str(u, "companyId")), "company");
            u.addProperty("driverCompanyId", str(erpCompany, "id"));
            return checkDriver(b, r, false);
        });
    }

    static final String[] MATERIAL = {"idCard", "idCardBeginTime", "idCardEndTime", "idCardPicUp", "idCardPicDown", "driverCardPicUp", "driverCardPicDown", "firstClaimTme", "driverCardStart", "driverCardEnd", "driverType"};

    // ---- helpers shared with other areas ----

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static boolean hasRole(JsonObject u, String role) {
        for (JsonElement e : Store.arr(u, "roles")) if (e.getAsString().equals(role)) return true;
        return false;
    }

    /** [{name, ordinal}] of the user's roles (ordinal 0 driver, 1 ERP). */
    static JsonArray roleTypes(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : Store.arr(u, "roles")) a.add(roleType(e.getAsString()));
        return a;
    }

    static JsonObject roleType(String role) {
        JsonObject t = new JsonObject();
        t.addProperty("name", role);
        t.addProperty("ordinal", Store.ERP.equals(role) ? 1 : 0);
        return t;
    }

    static boolean passwordMatches(JsonObject u, String sent) {
        if (sent == null || sent.isEmpty()) return false;
        if (u.has("passwordMd5")) return str(u, "passwordMd5").equalsIgnoreCase(sent) || str(u, "passwordMd5").equals(md5(sent));
        String plain = str(u, "password");
        return !plain.isEmpty() && (md5(plain).equalsIgnoreCase(sent) || plain.equals(sent));
    }

    static void setPassword(JsonObject u, String sent) {
        if (sent.isEmpty()) throw Req.fail("400", "密码不能为空");
        u.addProperty("passwordMd5", sent.matches("[0-9a-fA-F]{32}") ? sent.toLowerCase() : md5(sent));
        u.remove("password");
    }

    static JsonObject checkPassword(Store s, String phone, String password) {
        JsonObject u = s.find("users", "phone", phone);
        if (u == null || !passwordMatches(u, password)) throw Req.fail("100101", "账号或密码错误");
        return u;
    }

    /** LoginModel.data: one session (token) per role of the user; older sessions of the same role end (their websocket is told 100302). */
    static JsonObject login(Backend b, JsonObject u) {
        Store s = b.store();
        JsonObject d = new JsonObject();
        JsonArray roles = new JsonArray();
        String first = "";
        List<String> ended = new ArrayList<>();
        for (JsonElement e : Store.arr(u, "roles")) {
            Store.Session session = s.open(str(u, "id"), e.getAsString());
            ended.addAll(s.closeOthers(session.userId, session.role, session.token));
            JsonObject rr = new JsonObject();
            rr.add("loginUserType", roleType(session.role));
            rr.addProperty("userId", session.userId);
            rr.addProperty("token", session.token);
            roles.add(rr);
            if (first.isEmpty()) first = session.token;
        }
        if (b.ws() != null) b.ws().kick(ended);
        d.add("loginRoleList", roles);
        d.addProperty("isRegister", str(u, "driverState").equals("WAIT_COMMIT_INFOMATION"));
        d.addProperty("bandCar", !str(u, "carId").isEmpty());
        d.addProperty("token", first);
        d.addProperty("driverId", hasRole(u, Store.DRIVER) ? str(u, "id") : "");
        for (String f : new String[]{"driverCarState", "driverState", "driverType", "shenheliyou", "sysUserState", "companyId", "phone"}) d.addProperty(f, str(u, f));
        return d;
    }

    static JsonObject newDriver(Store s, String phone, String name) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("name", name);
        JsonArray roles = new JsonArray(); roles.add(Store.DRIVER);
        u.add("roles", roles);
        u.addProperty("driverState", "WAIT_COMMIT_INFOMATION");
        u.addProperty("driverCarState", "1");
        u.addProperty("sysUserState", "NORMAL");
        u.addProperty("companyId", "");
        return s.insert("users", u);
    }

    /** Issues an SMS code; after config captchaAfterSms codes for a phone, the image captcha is required (700103 missing, 700104 wrong). */
    static JsonObject sendSms(Store s, Req r, String phone) {
        if (!phone.matches("1\\d{10}")) throw Req.fail("400", "手机号格式不正确");
        String sent = s.code("smsCount", phone);
        int count = sent == null ? 0 : Integer.parseInt(sent);
        if (count >= Integer.parseInt(s.configText("captchaAfterSms", "1"))) {
            String img = s.code("img", phone);
            if (!r.has("imgCode")) throw Req.fail("700103", "请输入图形验证码");
            if (img == null || !img.equalsIgnoreCase(r.p("imgCode"))) throw Req.fail("700104", "图形验证码错误");
            s.dropCode("img", phone);
        }
        String code = s.digits(6), msgId = s.newId();
        s.putCode("sms", phone, code);
        s.putCode("smsId", phone, msgId);
        s.putCode("smsCount", phone, String.valueOf(count + 1));
        System.out.println("backend: SMS code for " + phone + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("msgId", msgId);
        return o;
    }

    static void checkSms(Store s, String phone, String code) {
        String want = s.code("sms", phone);
        if (want == null || !want.equals(code)) throw Req.fail("100110", "验证码错误");
    }

    /** A PNG of a fresh 4-digit code, kept for the phone. */
    static Req.Reply captcha(Store s, String phone) throws Exception {
        String code = s.digits(4);
        s.putCode("img", phone, code);
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE); g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY); g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 16, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Req.Reply(200, "image/png", out.toByteArray());
    }

    /** Stores every named parameter as a row of the table (logs the app posts). */
    static String log(Store s, String table, Req r, String... fields) {
        JsonObject row = new JsonObject();
        for (String f : fields) row.addProperty(f, r.p(f));
        row.addProperty("at", System.currentTimeMillis());
        return str(s.insert(table, row), "id");
    }

    /**
     * CheckDriverBean for the ERP user: LOGIN (with a driver token) when the user is a driver of
     * the same company; FROZEN, UNBOUND (driver of another company) or AUTHORIZATION (no driver
     * role). grant = the user authorises the driver role (login/identity/erp/to/driver).
     */
    static JsonObject checkDriver(Backend b, Req r, boolean grant) {
        Store s = b.store();
        JsonObject u = Req.need(r.user(), "user"), o = new JsonObject();
        if (grant && !hasRole(u, Store.DRIVER)) {
            Store.arr(u, "roles").add(Store.DRIVER);
            if (str(u, "driverState").isEmpty()) u.addProperty("driverState", "REVIEW_PASS");
        }
        String driverCompany = u.has("driverCompanyId") ? str(u, "driverCompanyId") : str(u, "companyId");
        String state;
        if (!hasRole(u, Store.DRIVER)) state = "AUTHORIZATION";
        else if ("FREEZE".equals(str(u, "driverState"))) state = "FROZEN";
        else if (!driverCompany.equals(str(u, "companyId"))) state = "UNBOUND";
        else state = "LOGIN";
        o.addProperty("name", state);
        o.addProperty("ordinal", String.valueOf(java.util.Arrays.asList("LOGIN", "UNBOUND", "FROZEN", "AUTHORIZATION").indexOf(state)));
        o.addProperty("userId", str(u, "id"));
        o.addProperty("token", state.equals("LOGIN") ? s.open(str(u, "id"), Store.DRIVER).token : "");
        o.addProperty("msg", state);
        return o;
    }
}
