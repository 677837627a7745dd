// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Endpoints of start-up and sign-in: company search, supplier, switches, medium info, slide captcha,
 * logins (v1, v2, SMS code, Alipay and its binding), token refresh, the user's own info, the group's
 * merchants and the switch between them, the WeChat app id, logout, the update check and its APK.
 */
public class StartEndpoints {
    private static final int CAPTCHA_WIDTH = 280;
    private static final int CAPTCHA_HEIGHT = 160;
    private static final int PIECE = 44;
    private static final Random RANDOM = new Random();

    static void register(Router router) {
        router.add("/base/api/v1/ImsOpenMerchant/getBySupplier", StartEndpoints::searchCompany);
        router.add("/base/api/v1/supplier/getByCode", StartEndpoints::supplierByCode);
        router.add("/base/api/v1/module/appConf", StartEndpoints::appConf);
        router.add("/base/api/v1/supplier/config/get", StartEndpoints::supplierConfig);
        router.add("/pay/api/v1/medium/info/map", StartEndpoints::mediumInfo);
        router.add("/base/api/v1/slideImgCaptcha", StartEndpoints::slideCaptcha);
        router.add("/base/api/v1/validateSlideCaptcha", StartEndpoints::validateSlideCaptcha);
        router.add("/base/api/v1/verification", StartEndpoints::verification);
        router.add("/auth/api/v1/loginSupplierUser", StartEndpoints::loginByPassword);
        router.add("/auth/api/v1/loginSupplierUserByMobile", StartEndpoints::loginByMobile);
        router.add("/auth/api/v2/supplierUser/login", StartEndpoints::loginV2);
        router.add("/auth/api/v1/loginSupplierUserByThird", StartEndpoints::loginByThird);
        router.add("/auth/api/v1/loginSupplierUserByThirdBind", StartEndpoints::loginByPasswordBinding);
        router.add("/auth/api/v1/loginSupplierUserByThirdBindByMobile", StartEndpoints::loginByMobileBinding);
        router.add("/auth/api/v1/refreshToken", StartEndpoints::refreshToken);
        router.add("/auth/api/v1/loginOut", StartEndpoints::loginOut);
        router.add("/base/api/v1/getSupplierUserMine", StartEndpoints::userMine);
        router.add("/base/api/v1/supplier/listForSupplierUser", StartEndpoints::supplierList);
        router.add("/auth/api/v1/supplierUser/switchUserSupplier", StartEndpoints::switchSupplier);
        router.add("/pay/api/v1/payconfig/getOpenAppidBySupplier", StartEndpoints::openAppId);
        router.add("/getAppVersion", StartEndpoints::appVersion);
    }

    /** Serves each seeded version's APK at the path of its appUrl, where UpdateService downloads it. */
    static void registerDownloads(Router router, State state) {
        for (JsonElement e : state.list("appVersions")) {
            JsonObject version = e.getAsJsonObject();
            router.add(java.net.URI.create(version.get("appUrl").getAsString()).getPath(), req -> apk(version));
        }
    }

    /**
     * The version's APK. No build of the app is here to serve, so it is a small zip (the form of an
     * APK) made on the spot, holding a note of the package and version: downloadable, not installable.
     */
    private static byte[] apk(JsonObject version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/STAND-IN.txt"));
            String note = version.get("appPackage").getAsString() + " " + version.get("versionName").getAsString() + "\n";
            zip.write(note.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static Object searchCompany(Request req) throws Refusal {
        return company(req, req.need("supplierCode"));
    }

    private static Object supplierByCode(Request req) throws Refusal {
        company(req, req.need("supplierCode"));
        JsonObject supplier = req.state.object("supplier");
        JsonObject out = new JsonObject();
        out.add("supplierId", supplier.get("supplierId"));
        out.add("supplierName", supplier.get("supplierName"));
        out.add("reverseEnable", supplier.get("reverseEnable"));
        return out;
    }

    /** The company's switches, which its group's other merchants ("groupSuppliers") share. */
    private static Object appConf(Request req) throws Refusal {
        if (req.state.find("groupSuppliers", "supplierCode", req.need("supplierCode")) == null) {
            company(req, req.need("supplierCode"));
        }
        return req.state.object("switchConfig");
    }

    private static Object supplierConfig(Request req) {
        req.user();
        return req.state.object("mediumConfig");
    }

    private static Object mediumInfo(Request req) {
        req.user();
        return req.state.object("mediums");
    }

    /**
     * A slide captcha: a background with a hole at a random x and the piece that fits it, as base64
     * PNGs (SlideImgCaptchaDto). The x is kept under the key until validateSlideCaptcha takes it.
     */
    private static Object slideCaptcha(Request req) {
        int x = 60 + RANDOM.nextInt(CAPTCHA_WIDTH - PIECE - 70);
        int y = 10 + RANDOM.nextInt(CAPTCHA_HEIGHT - PIECE - 20);
        BufferedImage back = new BufferedImage(CAPTCHA_WIDTH, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = back.createGraphics();
        g.setColor(new Color(0x9CC9A6));
        g.fillRect(0, 0, CAPTCHA_WIDTH, CAPTCHA_HEIGHT);
        g.setColor(new Color(0x55606E));
        g.fillRect(x, y, PIECE, PIECE);
        g.dispose();
        BufferedImage front = new BufferedImage(PIECE, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        g = front.createGraphics();
        g.setColor(new Color(0xF2C14E));
        g.fillRect(0, y, PIECE, PIECE);
        g.dispose();
        String key = Long.toString(req.state.nextId());
        req.state.object("captchas").addProperty(key, x);
        JsonObject out = new JsonObject();
        out.addProperty("enable", true);
        out.addProperty("retryNum", 5);
        out.addProperty("limited", false);
        out.addProperty("position", 0.0);
        out.addProperty("yPositon", (double) y);
        out.addProperty("key", key);
        out.addProperty("backUrl", png(back));
        out.addProperty("frontUrl", png(front));
        return out;
    }

    /** Accepts a slide that ends within 5 px of the hole, once per captcha. */
    private static Object validateSlideCaptcha(Request req) throws Refusal {
        JsonElement x = req.state.object("captchas").remove(req.need("sessionKey"));
        if (x == null || Math.abs(Double.parseDouble(req.need("position")) - x.getAsInt()) > 5) {
            throw new Refusal("验证失败，请重新验证");
        }
        return null;
    }

    private static String png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Makes an SMS code for a number that belongs to a user (smsType 1: login, 2: password). */
    private static Object verification(Request req) throws Refusal {
        String mobile = req.need("phoneNumber");
        if (req.param("supplierCode") != null) {
            company(req, req.param("supplierCode"));
        }
        if (req.state.find("users", "mobile", mobile) == null) {
            throw new Refusal("该手机号未注册");
        }
        req.state.newSmsCode(mobile);
        return null;
    }

    private static Object loginByPassword(Request req) throws Refusal {
        company(req, req.need("supplierCode"));
        return tokenBody(req, passwordUser(req));
    }

    private static Object loginByMobile(Request req) throws Refusal {
        company(req, req.need("supplierCode"));
        return tokenBody(req, mobileUser(req));
    }

    /**
     * One endpoint for all v2 logins: by password (userCode) or by SMS code (mobile), either of them
     * binding the third-party account (thirdUserId) when it carries one, or by that account alone.
     */
    private static Object loginV2(Request req) throws Refusal {
        company(req, req.need("supplierCode"));
        if (req.param("userCode") != null) {
            return tokenBody(req, bind(req, passwordUser(req)));
        }
        if (req.param("mobile") != null) {
            return tokenBody(req, bind(req, mobileUser(req)));
        }
        if (req.param("thirdUserId") != null) {
            return thirdLogin(req);
        }
        throw new Refusal("不支持的登录方式");
    }

    private static Object loginByThird(Request req) throws Refusal {
        company(req, req.need("supplierCode"));
        return thirdLogin(req);
    }

    private static Object loginByPasswordBinding(Request req) throws Refusal {
        company(req, req.need("supplierCode"));
        return tokenBody(req, bind(req, passwordUser(req)));
    }

    private static Object loginByMobileBinding(Request req) throws Refusal {
        company(req, req.need("supplierCode"));
        return tokenBody(req, bind(req, mobileUser(req)));
    }

    /**
     * A login by the third-party account that an authorisation named (thirdUserId), with the
     * jwtKey and jwtToken of the sign it was asked with: the user bound to that account gets a
     * token; an unknown account gets an answer without one, which sends the app to its bind mode.
     */
    private static Object thirdLogin(Request req) throws Refusal {
        JsonElement signed = req.state.object("thirdSigns").remove(req.need("jwtKey"));
        if (signed == null || !signed.getAsString().equals(req.need("jwtToken"))) {
            throw new Refusal("授权已失效，请重新授权");
        }
        JsonObject user = req.state.find("users", thirdField(req), req.need("thirdUserId"));
        return user == null ? new JsonObject() : tokenBody(req, user);
    }

    /** Binds the third-party account that the login carries (thirdUserId), if any, to the user. */
    private static JsonObject bind(Request req, JsonObject user) {
        String thirdUserId = req.param("thirdUserId");
        if (thirdUserId != null && !thirdUserId.isEmpty()) {
            user.addProperty(thirdField(req), thirdUserId);
        }
        return user;
    }

    /** The user's field of the account type (thirdUserType 2 WeChat, else Alipay), as bindThirdForLogin keeps it. */
    private static String thirdField(Request req) {
        return "2".equals(req.param("thirdUserType")) ? "wxUserId" : "aliUserId";
    }

    /** Gives a new token for a live one; the old one is stale from then on. */
    private static Object refreshToken(Request req) {
        String token = req.param("token") != null ? req.param("token") : req.token();
        JsonObject user = token == null ? null : req.state.userByToken(token);
        if (user == null) {
            throw new Unauthorized();
        }
        req.state.dropToken(token);
        JsonObject out = new JsonObject();
        out.addProperty("jwtToken", req.state.issueToken(user));
        return out;
    }

    private static Object loginOut(Request req) {
        req.user();
        req.state.dropToken(req.token());
        if (req.param("token") != null) {
            req.state.dropToken(req.param("token"));
        }
        return new JsonObject();
    }

    /**
     * The signed-in user as UserInfoDto reads it: every field the state holds but the password, with
     * the supplier signed in to (supplierYuanIs: it is the user's own).
     */
    private static Object userMine(Request req) {
        JsonObject user = req.user();
        JsonObject supplier = current(suppliers(req, user), user);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password")) {
                out.add(e.getKey(), e.getValue());
            }
        }
        out.add("supplierUserId", user.get("userId"));
        out.add("supplierId", supplier.get("supplierId"));
        out.add("supplierName", supplier.get("supplierName"));
        out.add("supplierCode", supplier.get("supplierCode"));
        out.add("reverseEnable", supplier.get("reverseEnable"));
        out.addProperty("supplierYuanIs", supplier.get("supplierYuanIs").getAsBoolean());
        return out;
    }

    /**
     * The user's own supplier (supplierYuanIs) and the other merchants of the group open to the user
     * ("groupSuppliers", by userIds), as GroupSupplierDto reads them; supplierLoginIs marks the one
     * signed in to.
     */
    private static Object supplierList(Request req) {
        JsonObject user = req.user();
        java.util.List<JsonObject> suppliers = suppliers(req, user);
        JsonObject current = current(suppliers, user);
        JsonArray out = new JsonArray();
        for (JsonObject supplier : suppliers) {
            supplier.addProperty("supplierLoginIs", supplier == current);
            out.add(supplier);
        }
        return out;
    }

    /** Signs the user in to another supplier of the list: a new token, the old one stale. */
    private static Object switchSupplier(Request req) throws Refusal {
        JsonObject user = req.user();
        String supplierId = req.need("supplierId");
        JsonObject to = null;
        for (JsonObject supplier : suppliers(req, user)) {
            if (supplier.get("supplierId").getAsString().equals(supplierId)) {
                to = supplier;
            }
        }
        if (to == null) {
            throw new Refusal("您不属于该企业");
        }
        req.state.dropToken(req.token());
        JsonObject out = tokenBody(req, user);
        if (!to.get("supplierYuanIs").getAsBoolean()) {
            user.addProperty("loginSupplierId", supplierId);
        }
        return out;
    }

    /** Copies of the user's own supplier, then of the group's merchants open to the user. */
    private static java.util.List<JsonObject> suppliers(Request req, JsonObject user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonObject own = req.state.object("supplier").deepCopy();
        own.add("supplierCode", req.state.company().get("meSupplierCode"));
        own.addProperty("supplierYuanIs", true);
        out.add(own);
        for (JsonElement e : req.state.list("groupSuppliers")) {
            if (e.getAsJsonObject().getAsJsonArray("userIds").contains(user.get("userId"))) {
                JsonObject merchant = e.getAsJsonObject().deepCopy();
                merchant.remove("userIds");
                merchant.addProperty("supplierYuanIs", false);
                out.add(merchant);
            }
        }
        return out;
    }

    /** Of the user's suppliers, the one signed in to: the one switched to (loginSupplierId), else the own one. */
    private static JsonObject current(java.util.List<JsonObject> suppliers, JsonObject user) {
        for (JsonObject supplier : suppliers) {
            if (supplier.get("supplierId").getAsString().equals(HomeEndpoints.s(user, "loginSupplierId"))) {
                return supplier;
            }
        }
        return suppliers.get(0);
    }

    /** The WeChat app id, sent as the bare body (the gateway reads the raw string). */
    private static Object openAppId(Request req) {
        req.user();
        JsonElement id = req.state.value("wxOpenAppId");
        return id == null ? "" : id.getAsString();
    }

    /** The latest version of the asked package, wrapped as CheckUpdateDto reads it. */
    private static Object appVersion(Request req) throws Refusal {
        String appPackage = req.need("appPackage");
        JsonObject latest = null;
        for (JsonElement e : req.state.list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("appPackage").getAsString().equals(appPackage)
                    && (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) {
                latest = v;
            }
        }
        if (latest == null) {
            throw new Refusal("未找到该应用");
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "");
        out.add("data", latest);
        return out;
    }

    private static JsonObject company(Request req, String supplierCode) throws Refusal {
        JsonObject company = req.state.company();
        if (!company.get("meSupplierCode").getAsString().equals(supplierCode)) {
            throw new Refusal("未找到该企业信息");
        }
        return company;
    }

    private static JsonObject passwordUser(Request req) throws Refusal {
        JsonObject user = req.state.find("users", "userCode", req.need("userCode"));
        if (user == null) {
            user = req.state.find("users", "mobile", req.param("userCode"));
        }
        if (user == null || !user.get("password").getAsString().equals(req.need("password"))) {
            throw new Refusal("账号或密码错误");
        }
        return user;
    }

    private static JsonObject mobileUser(Request req) throws Refusal {
        String mobile = req.need("mobile");
        if (!req.state.takeSmsCode(mobile, req.need("mobileCode"))) {
            throw new Refusal("验证码错误或已失效");
        }
        JsonObject user = req.state.find("users", "mobile", mobile);
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        return user;
    }

    /**
     * TokenDto's JSON: the new token, the user id, the password strength flag and the user's
     * suppliers. A login signs in to the user's own supplier.
     */
    private static JsonObject tokenBody(Request req, JsonObject user) {
        user.remove("loginSupplierId");
        JsonObject supplier = req.state.object("supplier");
        JsonObject supplierVo = new JsonObject();
        supplierVo.add("supplierId", supplier.get("supplierId"));
        supplierVo.add("supplierName", supplier.get("supplierName"));
        supplierVo.add("reverseEnable", supplier.get("reverseEnable"));
        JsonArray suppliers = new JsonArray();
        suppliers.add(supplierVo);
        // Other companies the user is bound to (seed field "otherSuppliers"), which can be unbound.
        if (user.has("otherSuppliers")) {
            suppliers.addAll(user.getAsJsonArray("otherSuppliers"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("jwtToken", req.state.issueToken(user));
        out.add("userId", user.get("userId"));
        out.addProperty("authCode", Long.toString(req.state.nextId()));
        out.add("loginPasswordStrength", user.get("loginPasswordStrength"));
        out.add("supplierVoList", suppliers);
        return out;
    }
}
