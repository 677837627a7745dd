// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.HomeEndpoints.i;
import static stubserver.HomeEndpoints.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of the canteen server stand-in for one area of the app:
 * the user's wallet (movements, meal-subsidy rules, recharge, cash withdrawal), meal cards,
 * passwords and face photos. Amounts are fen. A recharge goes through a billing service, so it
 * stays unpaid here.
 */
public class MineEndpoints {
    /** Cash withdrawals go back through WeChat (pay type 2), the channel the cash came in by. */
    private static final int CASHOUT_PAY_TYPE = 2;

    static void register(Router router) {
        router.add("/base/api/v1/supplierUser/updateLoginPassword", MineEndpoints::updatePassword);
        router.add("/base/api/v1/supplierUser/setLoginPassword", MineEndpoints::setPassword);
        router.add("/base/api/v1/supplierUser/verifyLoginPassword", MineEndpoints::verifyPassword);
        router.add("/base/api/v1/supplierUser/forgetLoginPassword", MineEndpoints::forgetPassword);
        router.add("/pay/api/v1/cashoutConfig/showCanCashoutButton", MineEndpoints::cashoutEnabled);
        router.add("/pay/api/v1/ZysWalletInfo/getCanCashoutAmountFromUser", MineEndpoints::canCashoutAmount);
        router.add("/pay/api/v1/payconfig/getPayTypeListFromCashout", MineEndpoints::cashoutPayTypes);
        router.add("/pay/api/v1/ZysWalletInfo/refundFromUser", MineEndpoints::applyCashout);
        router.add("/pay/api/v1/cashoutInfo/pageListByUser", MineEndpoints::cashoutRecords);
        router.add("/pay/api/v1/cashoutInfo/detail", MineEndpoints::cashoutDetail);
        router.add("/pay/api/v1/mealcardInfo/getMealcardByUser", MineEndpoints::mealCards);
        router.add("/pay/api/v1/mealcardInfo/changeState", MineEndpoints::changeCardState);
        router.add("/report/api/v1/wallet/record/pageListForSupplierUser", MineEndpoints::walletRecords);
        router.add("/report/api/v1/order/info/getCommon", MineEndpoints::billOrderDetail);
        router.add("/report/api/v1/retailOrderInfo/retailOrderInfoDetail", MineEndpoints::billRetailDetail);
        router.add("/pay/api/v1/medium/rule/getMineForSupplierUser", MineEndpoints::supplementRules);
        router.add("/pay/api/v1/rechargeRate/getRateList", MineEndpoints::rechargeRates);
        router.add("/pay/api/v1/app/rechargeinfo/create", MineEndpoints::createRecharge);
        router.add("/pay/api/v1/app/rechargeinfo/pay", MineEndpoints::payRecharge);
        router.add("/pay/api/v1/rechargeinfo/getRechargeDetail", MineEndpoints::rechargeResult);
        router.add("/pay/api/v1/app/rechargeinfo/detail", MineEndpoints::rechargeDetail);
        router.add("/report/api/v1/recharg/walletRecord/rechargRecordList", MineEndpoints::rechargeRecords);
        router.add("/base/api/v1/facePay/uploadPic", MineEndpoints::uploadFace);
        router.add("/base/api/v1/supplier/user/updateFaceImageUrl", MineEndpoints::updateFaceUrl);
        router.add("/base/api/v1/faceApp/uploadZolozPic", MineEndpoints::uploadZolozPic);
        router.add("/base/api/v1/validateVerification", MineEndpoints::validateVerification);
        router.add("/base/api/v1/MfaceStorage", MineEndpoints::faceStorage);
        router.add("/auth/api/v1/getLoginThirdSign", MineEndpoints::thirdSign);
        router.add("/base/api/v1/platformUserBindThird", MineEndpoints::platformBindThird);
        router.add("/base/api/v1/supplierUser/bindThirdForLogin", MineEndpoints::bindThird);
        router.add("/base/api/v1/supplierUser/unBindThirdForLogin", MineEndpoints::unbindThird);
        router.add("/base/api/v1/platformUserUnbindSupplier", MineEndpoints::unbindSupplier);
        router.add("/base/api/v1/supplierUser/getMineQrCode", MineEndpoints::mineQrCode);
    }

    private static Object updatePassword(Request req) throws Refusal {
        JsonObject user = req.user();
        if (!s(user, "password").equals(req.need("oldPassword"))) {
            throw new Refusal("原密码错误");
        }
        String newPassword = req.need("newPassword");
        if (newPassword.equals(s(user, "password"))) {
            throw new Refusal("新密码不能与原密码相同");
        }
        user.addProperty("password", newPassword);
        if (req.param("loginPasswordStrength") != null) {
            user.addProperty("loginPasswordStrength", Integer.parseInt(req.param("loginPasswordStrength")));
        }
        return null;
    }

    /** Sets the password of the signed-in user by the authCode that the login handed out. */
    private static Object setPassword(Request req) throws Refusal {
        JsonObject user = req.user();
        req.need("authCode");
        user.addProperty("password", req.need("newPassword"));
        return null;
    }

    /** Sets a new password for the user of this mobile number, by the SMS code sent to it. */
    private static Object forgetPassword(Request req) throws Refusal {
        String mobile = req.need("mobile");
        if (!req.state.takeSmsCode(mobile, req.need("mobileCode"))) {
            throw new Refusal("验证码错误或已失效");
        }
        JsonObject user = req.state.find("users", "mobile", mobile);
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        user.addProperty("password", req.need("newPassword"));
        if (req.param("loginPasswordStrength") != null) {
            user.addProperty("loginPasswordStrength", Integer.parseInt(req.param("loginPasswordStrength")));
        }
        return null;
    }

    private static Object verifyPassword(Request req) throws Refusal {
        JsonObject user = req.user();
        if (!s(user, "password").equals(req.need("password"))) {
            throw new Refusal("密码错误");
        }
        return true;
    }

    private static Object cashoutEnabled(Request req) {
        req.user();
        return true;
    }

    private static Object canCashoutAmount(Request req) {
        JsonObject user = req.user();
        int cash = i(user, "cashBalance");
        JsonObject channel = new JsonObject();
        channel.addProperty("typeIndex", CASHOUT_PAY_TYPE);
        channel.addProperty("typeName", "微信");
        channel.addProperty("canCashoutAmount", cash);
        JsonArray channels = new JsonArray();
        channels.add(channel);
        JsonObject out = new JsonObject();
        out.addProperty("canCashoutAmount", cash);
        out.add("canCashoutList", channels);
        return out;
    }

    private static Object cashoutPayTypes(Request req) {
        req.user();
        JsonObject type = new JsonObject();
        type.addProperty("payType", CASHOUT_PAY_TYPE);
        type.addProperty("payTypeName", "微信");
        JsonArray out = new JsonArray();
        out.add(type);
        return out;
    }

    /** A withdrawal of money fen by payType: taken from the cash balance at once, paid out later. */
    private static Object applyCashout(Request req) throws Refusal {
        JsonObject user = req.user();
        int money;
        try {
            money = Integer.parseInt(req.need("money"));
        } catch (NumberFormatException e) {
            throw new Refusal("提现金额错误");
        }
        int payType = Integer.parseInt(req.need("payType"));
        if (payType != CASHOUT_PAY_TYPE) {
            throw new Refusal("不支持的提现方式");
        }
        if (money <= 0) {
            throw new Refusal("提现金额必须大于0");
        }
        if (money > i(user, "cashBalance")) {
            throw new Refusal("提现金额不能大于可提现金额");
        }
        user.addProperty("cashBalance", i(user, "cashBalance") - money);
        long at = OrdersEndpoints.now();
        JsonObject record = new JsonObject();
        record.addProperty("cashoutInfoId", String.valueOf(req.state.nextId()));
        record.addProperty("userId", s(user, "userId"));
        record.addProperty("payType", payType);
        record.addProperty("payTypeName", "微信");
        record.addProperty("cashoutAmount", money);
        record.addProperty("totalAmount", money);
        record.addProperty("cashoutStatus", 1);
        record.addProperty("createTime", at);
        JsonObject payout = new JsonObject();
        payout.addProperty("cashoutStatus", 1);
        payout.addProperty("payType", payType);
        payout.addProperty("cashoutAmount", money);
        payout.addProperty("totalAmount", money);
        JsonArray payouts = new JsonArray();
        payouts.add(payout);
        record.add("cashoutInfoDetailResList", payouts);
        req.state.list("cashouts").add(record);
        WalletRecords.add(req.state, user, 3, 31, money, s(record, "cashoutInfoId"), null);
        return "提现申请已提交";
    }

    private static Object cashoutRecords(Request req) {
        JsonObject user = req.user();
        String payType = req.param("payType");
        int page = Math.max(1, req.param("start") == null ? 1 : Integer.parseInt(req.param("start")));
        int limit = req.param("limit") == null ? 10 : Integer.parseInt(req.param("limit"));
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = req.state.list("cashouts");
        for (int n = all.size() - 1; n >= 0; n--) {
            JsonObject o = all.get(n).getAsJsonObject();
            if (s(user, "userId").equals(s(o, "userId")) && (payType == null || payType.equals(s(o, "payType")))) {
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < found.size() && n < page * limit; n++) {
            JsonObject o = found.get(n).deepCopy();
            o.remove("cashoutInfoDetailResList");
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.add("list", list);
        return out;
    }

    private static Object cashoutDetail(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject record = req.state.find("cashouts", "cashoutInfoId", req.need("cashoutInfoId"));
        if (record == null || !s(user, "userId").equals(s(record, "userId"))) {
            throw new Refusal("提现记录不存在");
        }
        return record;
    }

    private static Object mealCards(Request req) {
        JsonObject user = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("mealCards")) {
            if (s(user, "userId").equals(s(e.getAsJsonObject(), "userId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** state 2 reports the card lost, state 1 makes it usable again. */
    private static Object changeCardState(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject card = req.state.find("mealCards", "cardId", req.need("cardId"));
        if (card == null || !s(user, "userId").equals(s(card, "userId"))) {
            throw new Refusal("饭卡不存在");
        }
        String state = req.need("state");
        if (!state.equals("1") && !state.equals("2")) {
            throw new Refusal("饭卡状态错误");
        }
        if (state.equals(s(card, "cardStatus"))) {
            throw new Refusal(state.equals("2") ? "饭卡已挂失" : "饭卡状态正常，无需激活");
        }
        card.addProperty("cardStatus", Integer.parseInt(state));
        return "操作成功";
    }

    private static Object walletRecords(Request req) {
        JsonObject user = req.user();
        int page = Math.max(1, req.param("start") == null ? 1 : Integer.parseInt(req.param("start")));
        int limit = req.param("limit") == null ? 10 : Integer.parseInt(req.param("limit"));
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = req.state.list("walletRecords");
        for (int n = all.size() - 1; n >= 0; n--) {
            JsonObject o = all.get(n).getAsJsonObject();
            if (s(user, "userId").equals(s(o, "userId")) && WalletRecords.matches(o, req.param("incomeEnable"))) {
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < found.size() && n < page * limit; n++) {
            list.add(found.get(n));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.addProperty("hasNextPage", found.size() > page * limit);
        out.add("list", list);
        return out;
    }

    /** A canteen order of a movement (the report copy of order/info/getCommon). */
    private static Object billOrderDetail(Request req) throws Refusal {
        JsonObject order = OrdersEndpoints.ownOrder(req, req.user(), req.need("orderId"));
        JsonObject out = new JsonObject();
        out.add("orderInfo", OrdersEndpoints.view(order));
        out.add("orderDetailList", order.get("orderDetailResList").deepCopy());
        return out;
    }

    /** No shop of this canteen sells retail goods. */
    private static Object billRetailDetail(Request req) throws Refusal {
        req.user();
        throw new Refusal("订单不存在");
    }

    /** The shops each meal subsidy may be spent at (seeded "supplementRules": name -> shops). */
    private static Object supplementRules(Request req) {
        req.user();
        return req.state.object("supplementRules");
    }

    private static Object rechargeRates(Request req) {
        req.user();
        return req.state.list("rechargeRates");
    }

    /** A recharge order of money fen (MyBalanceAcountPager sends 50 yuan as "5000"), unpaid until its billing service pays it. */
    private static Object createRecharge(Request req) throws Refusal {
        JsonObject user = req.user();
        int fen;
        try {
            fen = Integer.parseInt(req.need("money"));
        } catch (NumberFormatException e) {
            throw new Refusal("充值金额错误");
        }
        if (fen <= 0) {
            throw new Refusal("充值金额必须大于0");
        }
        JsonObject recharge = new JsonObject();
        recharge.addProperty("rechargeId", String.valueOf(req.state.nextId()));
        recharge.addProperty("userId", s(user, "userId"));
        recharge.addProperty("recordType", 1);
        recharge.addProperty("recordSubType", 11);
        recharge.addProperty("totalAmount", fen);
        recharge.addProperty("cashAmount", fen);
        recharge.addProperty("payStatus", 0);
        recharge.addProperty("orderSource", req.param("orderSource"));
        recharge.addProperty("createTime", OrdersEndpoints.now());
        req.state.list("recharges").add(recharge);
        return recharge;
    }

    private static JsonObject ownRecharge(Request req, JsonObject user) throws Refusal {
        JsonObject recharge = req.state.find("recharges", "rechargeId", req.need("rechargeId"));
        if (recharge == null || !s(user, "userId").equals(s(recharge, "userId"))) {
            throw new Refusal("充值订单不存在");
        }
        return recharge;
    }

    /** Every recharge goes through a billing service: the answer carries what its SDK needs, unpaid. */
    private static Object payRecharge(Request req) throws Refusal {
        JsonObject recharge = ownRecharge(req, req.user());
        int payType = Integer.parseInt(req.need("payType"));
        if (payType == 0) {
            throw new Refusal("请选择支付方式");
        }
        recharge.addProperty("payType", payType);
        JsonObject out = new JsonObject();
        out.add("orderId", recharge.get("rechargeId"));
        out.add("totalPayAmount", recharge.get("totalAmount"));
        out.addProperty("payType", payType);
        out.addProperty("payStatus", 0);
        out.addProperty("payInfo", payType == 2 ? OrdersEndpoints.wxPayInfo(req, "T" + req.state.nextId())
                : "rechargeId=" + s(recharge, "rechargeId") + "&amount=" + i(recharge, "totalAmount") + "&payType=" + payType);
        return out;
    }

    /** Whether the recharge was paid, as the result dialog polls it. */
    private static Object rechargeResult(Request req) throws Refusal {
        JsonObject recharge = ownRecharge(req, req.user());
        JsonObject info = new JsonObject();
        info.add("payType", recharge.get("payType"));
        info.addProperty("rechargeStatus", i(recharge, "payStatus"));
        info.add("buyerId", recharge.get("userId"));
        JsonObject out = new JsonObject();
        out.addProperty("success", i(recharge, "payStatus") == 1);
        out.addProperty("currentTime", OrdersEndpoints.now());
        out.add("rechargeInfo", info);
        return out;
    }

    private static Object rechargeDetail(Request req) throws Refusal {
        return ownRecharge(req, req.user());
    }

    private static Object rechargeRecords(Request req) {
        JsonObject user = req.user();
        int page = Math.max(1, req.param("start") == null ? 1 : Integer.parseInt(req.param("start")));
        int limit = req.param("limit") == null ? 10 : Integer.parseInt(req.param("limit"));
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = req.state.list("recharges");
        for (int n = all.size() - 1; n >= 0; n--) {
            if (s(user, "userId").equals(s(all.get(n).getAsJsonObject(), "userId"))) {
                found.add(all.get(n).getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < found.size() && n < page * limit; n++) {
            list.add(found.get(n));
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasNextPage", found.size() > page * limit);
        out.add("list", list);
        return out;
    }

    /** Keeps the uploaded photo (part "file") and answers the URL it is kept under. */
    private static Object uploadFace(Request req) throws Refusal {
        JsonObject user = req.user();
        byte[] photo = req.files.get("file");
        if (photo == null || photo.length == 0) {
            throw new Refusal("请上传人脸照片");
        }
        String path = "face/" + s(user, "userId") + "/" + req.state.nextId() + ".jpg";
        req.state.object("facePhotos").addProperty(path, photo.length);
        JsonObject out = new JsonObject();
        out.addProperty("result", "success");
        out.addProperty("message", "上传成功");
        out.addProperty("path", path);
        out.addProperty("url", req.state.company().get("implemetnAddress").getAsString() + "/" + path);
        return out;
    }

    /** Makes an uploaded photo the user's face photo. */
    private static Object updateFaceUrl(Request req) throws Refusal {
        JsonObject user = req.user();
        String url = req.need("faceImageUrl");
        String path = url.substring(url.indexOf("face/") < 0 ? 0 : url.indexOf("face/"));
        if (!req.state.object("facePhotos").has(path)) {
            throw new Refusal("人脸照片不存在");
        }
        user.addProperty("faceUrl", url);
        user.addProperty("faceStatus", 1);
        user.addProperty("faceVersion", i(user, "faceVersion") + 1);
        return "更新成功";
    }

    private static Object uploadZolozPic(Request req) throws Refusal {
        req.user();
        req.need("zimId");
        JsonObject out = new JsonObject();
        out.addProperty("result", "success");
        out.addProperty("message", "上传成功");
        return out;
    }

    /** Checks the SMS code sent to the user's own number. */
    private static Object validateVerification(Request req) throws Refusal {
        JsonObject user = req.user();
        if (!req.state.takeSmsCode(s(user, "mobile"), req.need("mobileCode"))) {
            throw new Refusal("验证码错误或已失效");
        }
        return true;
    }

    /** Face storage authorised with the user's Alipay account (it must be the one bound). */
    private static Object faceStorage(Request req) throws Refusal {
        JsonObject user = req.user();
        String aliUserId = req.need("alUserId");
        if (!aliUserId.equals(s(user, "aliUserId"))) {
            throw new Refusal("请先绑定支付宝账号");
        }
        // MinePager reads aliFaceEnable: the bound Alipay account is then 支付宝, no longer 未激活.
        user.addProperty("aliFaceEnable", true);
        return null;
    }

    /**
     * What the Alipay SDK needs to ask the user for authorisation. The login screen asks before any
     * login, so no token is needed; the jwtKey and jwtToken are kept for the login that sends them back.
     */
    private static Object thirdSign(Request req) throws Refusal {
        String type = req.need("thirdUserType");
        String jwtKey = String.valueOf(req.state.nextId());
        String jwtToken = java.util.UUID.randomUUID().toString().replace("-", "");
        req.state.object("thirdSigns").addProperty(jwtKey, jwtToken);
        JsonObject out = new JsonObject();
        out.addProperty("sign", "apiname=auth&thirdUserType=" + type + "&target_id=" + jwtKey);
        out.addProperty("jwtKey", jwtKey);
        out.addProperty("jwtToken", jwtToken);
        return out;
    }

    private static Object platformBindThird(Request req) throws Refusal {
        JsonObject user = req.user();
        user.addProperty("aliUserId", req.need("alUserId"));
        return null;
    }

    /** Binds the third-party account the authorisation named (thirdUserType 1 Alipay, 2 WeChat). */
    private static Object bindThird(Request req) throws Refusal {
        JsonObject user = req.user();
        String type = req.need("thirdUserType");
        String thirdUserId = req.need("thirdUserId");
        user.addProperty("2".equals(type) ? "wxUserId" : "aliUserId", thirdUserId);
        JsonObject out = new JsonObject();
        out.add("aliUserId", user.get("aliUserId"));
        out.add("wxUserId", user.get("wxUserId"));
        out.addProperty("haveFace", i(user, "faceStatus") == 1);
        return out;
    }

    private static Object unbindThird(Request req) throws Refusal {
        JsonObject user = req.user();
        String field = "2".equals(req.need("thirdUserType")) ? "wxUserId" : "aliUserId";
        if (!user.has(field)) {
            throw new Refusal("未绑定该账号");
        }
        user.remove(field);
        return null;
    }

    /** Leaves a company; the one signed in to cannot be left from inside it. */
    private static Object unbindSupplier(Request req) throws Refusal {
        JsonObject user = req.user();
        String supplierId = req.need("supplierId");
        if (supplierId.equals(s(req.state.object("supplier"), "supplierId"))) {
            throw new Refusal("当前登录的单位不能解绑");
        }
        JsonArray others = user.has("otherSuppliers") ? user.getAsJsonArray("otherSuppliers") : new JsonArray();
        for (int k = 0; k < others.size(); k++) {
            if (supplierId.equals(s(others.get(k).getAsJsonObject(), "supplierId"))) {
                others.remove(k);
                return null;
            }
        }
        throw new Refusal("未绑定该单位");
    }

    /** The user's payment code, new on every call. */
    private static Object mineQrCode(Request req) {
        JsonObject user = req.user();
        return "MQ" + s(user, "userId") + req.state.nextId();
    }

}

/**
 * The user's account movements (state list "walletRecords"), one per payment, refund or withdrawal:
 * recordType 1 recharge, 2 payment, 3 deduction, 4 refund; amounts are positive fen.
 */
class WalletRecords {
    static void add(State state, JsonObject user, int recordType, int recordSubType, int amount, String orderId, String shopName) {
        JsonObject record = new JsonObject();
        record.addProperty("recordId", String.valueOf(state.nextId()));
        record.addProperty("userId", s(user, "userId"));
        record.addProperty("recordType", recordType);
        record.addProperty("recordSubType", recordSubType);
        record.addProperty("totalAmount", amount);
        record.addProperty("orderId", orderId);
        record.addProperty("shopName", shopName);
        record.addProperty("cashAfterBalance", i(user, "cashBalance"));
        record.addProperty("supplementAfterBalance", i(user, "supplementBalance"));
        record.addProperty("createTime", OrdersEndpoints.now());
        state.list("walletRecords").add(record);
    }

    /** incomeEnable 1: money in (recharges, refunds), 0: money out, missing: all. */
    static boolean matches(JsonObject record, String incomeEnable) {
        int type = i(record, "recordType");
        boolean income = type == 1 || type == 4;
        if ("1".equals(incomeEnable)) {
            return income;
        }
        if ("0".equals(incomeEnable)) {
            return !income;
        }
        return true;
    }
}
