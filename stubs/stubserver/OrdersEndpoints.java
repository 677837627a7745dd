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
 * orders (create, pay, lists, detail, cancel, refund), coupons, comments, arrears, room and host-meal
 * orders. Orders live in state list "orders" with the field names of the app's DTOs; amounts are fen.
 * Balance payment (payType 3, 账户支付) is paid here from the user's balance (meal subsidy first, then cash);
 * any other pay type is a billing service, whose answer stays unpaid here.
 */
public class OrdersEndpoints {
    /** Minutes an unpaid order may wait for its payment. */
    private static final long PAY_WINDOW = 15 * 60 * 1000L;
    /** The pay type of a balance payment, as PayOrderPager sends it and the detail shows it (账户支付). */
    static final int BALANCE = 3;

    static void register(Router router) {
        router.add("/pay/api/v1/orderinfo/create/reserve", OrdersEndpoints::createOrder);
        router.add("/pay/api/v1/reserve/orderinfo/callpay", OrdersEndpoints::pay);
        router.add("/pay/api/v1/reserve/orderinfo/callpayBatch", OrdersEndpoints::payBatch);
        router.add("/pay/api/v1/orderinfo/listForSupplierUser", OrdersEndpoints::orderList);
        router.add("/pay/api/v1/orderinfo/getOrderDetail", OrdersEndpoints::orderDetail);
        router.add("/pay/api/v1/order/info/getCommon", OrdersEndpoints::orderDetailCommon);
        router.add("/pay/api/v1/orderinfo/cancle", OrdersEndpoints::cancel);
        router.add("/pay/api/v1/orderinfo/cancleBatch", OrdersEndpoints::cancelBatch);
        router.add("/pay/api/v1/app/refund", OrdersEndpoints::refund);
        router.add("/pay/api/v1/app/refund/detail", OrdersEndpoints::refundDetail);
        router.add("/pay/api/v1/orderinfo/refundBatch", OrdersEndpoints::refundBatch);
        router.add("/base/api/v1/batchOp/getResult", OrdersEndpoints::batchResult);
        router.add("/pay/api/v1/ZysWalletInfo/getPayChannelList", OrdersEndpoints::payChannelList);
        router.add("/pay/api/v1/ZysSupplementDiscount/getShopDiscoutAmount", OrdersEndpoints::shopDiscount);
        router.add("/pay/api/v1/DiscountRecord/getDiscountRecordByOrderId", OrdersEndpoints::discountRecords);
        router.add("/pay/api/v1/discount/getMyDiscount", OrdersEndpoints::myDiscounts);
        router.add("/pay/api/v1/discount/getDiscountCanUse", OrdersEndpoints::discountsForOrder);
        router.add("/report/api/v1/discount/useCount", OrdersEndpoints::discountUseCount);
        router.add("/news/api/v1/orderComment/add", OrdersEndpoints::addComment);
        router.add("/news/api/v1/orderComment/detail", OrdersEndpoints::commentDetail);
        router.add("/report/api/v1/zysArrearageOrder/arrearslistForApp", OrdersEndpoints::arrearsList);
        router.add("/report/api/v1/report/offLineLog/logListForApp", OrdersEndpoints::offlineLogList);
        router.add("/pay/api/v1/zysArrearageOrder/updateClearArrearageForApp", OrdersEndpoints::rePayArrears);
        router.add("/pay/api/v1/terminal/orderinfo/offLineLogPayForApp", OrdersEndpoints::rePayOfflineLog);
        router.add("/pay/api/v1/entertainOrder/getEntertainOrderForApp", OrdersEndpoints::entertainOrders);
        router.add("/pay/api/v1/entertainOrder/detail", OrdersEndpoints::entertainOrderDetail);
        router.add("/pay/api/v1/entertainOrder/cancel", OrdersEndpoints::cancelEntertainOrder);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** The shop's pack fee for the take-food ways the submit pages add it to: 自提 (2), 外卖 (3) and 餐柜 (4). */
    static int packFee(JsonObject shop, String orderType) {
        return shop != null && List.of("2", "3", "4").contains(orderType) ? i(shop, "packFee") : 0;
    }

    /** The take code, amounts and states of an order just created and waiting for payment. */
    static void newUnpaid(JsonObject order, Request req, String desc, int total, long created) {
        order.addProperty("dinnerCode", String.format("%06d", req.state.nextId() % 1000000));
        order.addProperty("orderDetailDesc", desc);
        order.addProperty("totalAmount", total);
        order.addProperty("totalPayAmount", total);
        order.addProperty("orderDiscountAmount", 0);
        order.addProperty("serviceAmount", 0);
        order.addProperty("allStatus", 1);
        order.addProperty("orderStatus", 1);
        order.addProperty("payStatus", 0);
        order.addProperty("commentStatus", 0);
        order.addProperty("refundStatus", 0);
        order.addProperty("orderCreateTime", created);
        order.addProperty("expireTime", created + PAY_WINDOW);
    }

    static int intParam(Request req, String name) throws Refusal {
        try {
            return Integer.parseInt(req.need(name).trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数错误 " + name);
        }
    }

    /** The user's own order, or a refusal. */
    static JsonObject ownOrder(Request req, JsonObject user, String orderId) throws Refusal {
        JsonObject order = req.state.find("orders", "orderId", orderId);
        if (order == null || !s(order, "buyerId").equals(s(user, "userId"))) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** The order as the list and detail DTOs read it, with the server's current time. */
    static JsonObject view(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.remove("orderDetailResList");
        out.addProperty("currentTime", now());
        return out;
    }

    /** A food of the menu ("foods", whose prices the shop page shows), else of this area's seed. */
    private static JsonObject food(Request req, String foodId) throws Refusal {
        JsonObject food = req.state.find("foods", "foodId", foodId);
        if (food == null) {
            food = req.state.find("orderFoods", "foodId", foodId);
        }
        if (food == null) {
            throw new Refusal("菜品不存在");
        }
        return food;
    }

    private static int price(JsonObject food) {
        for (String f : new String[]{"foodPrice", "price", "sellPrice"}) {
            if (food.has(f)) {
                return food.get(f).getAsInt();
            }
        }
        return 0;
    }

    private static Object createOrder(Request req) throws Refusal {
        JsonObject user = req.user();
        String shopId = req.need("shopId");
        JsonArray details = new JsonArray();
        StringBuilder desc = new StringBuilder();
        int total = 0;
        for (int n = 0; req.param("infos[" + n + "].foodId") != null; n++) {
            String p = "infos[" + n + "].";
            JsonObject food = food(req, req.param(p + "foodId"));
            double num = Double.parseDouble(req.need(p + "foodNum"));
            if (num <= 0) {
                throw new Refusal("菜品数量错误");
            }
            int price = price(food);
            int amount = (int) Math.round(price * num);
            JsonObject line = new JsonObject();
            line.addProperty("detailId", String.valueOf(req.state.nextId()));
            line.addProperty("foodId", Integer.parseInt(req.param(p + "foodId")));
            line.addProperty("foodName", s(food, "foodName"));
            line.addProperty("foodSpec", req.param(p + "foodSpec"));
            line.addProperty("foodNum", num);
            line.addProperty("foodPrice", price);
            line.addProperty("foodOriPrice", price);
            line.addProperty("goodsSellAmount", amount);
            line.addProperty("foodType", req.param(p + "foodType") == null ? 1 : Integer.parseInt(req.param(p + "foodType")));
            details.add(line);
            total += amount;
            if (desc.length() > 0) {
                desc.append(",");
            }
            desc.append(s(food, "foodName")).append("x").append(num == Math.floor(num) ? String.valueOf((long) num) : String.valueOf(num));
        }
        if (req.param("noFoodAmount") != null) {
            total += intParam(req, "noFoodAmount");
        }
        if (details.size() == 0 && req.param("noFoodAmount") == null) {
            throw new Refusal("请选择菜品");
        }
        long created = now();
        JsonObject order = new JsonObject();
        String orderId = String.valueOf(req.state.nextId());
        // Coupons apply to the dishes alone; the pack fee is added after them.
        int discount = useCoupons(req, user, orderId, total);
        total += packFee(req.state.find("shops", "shopId", shopId), req.param("orderType"));
        order.addProperty("orderId", orderId);
        order.addProperty("buyerId", s(user, "userId"));
        order.addProperty("shopId", Integer.parseInt(shopId));
        order.addProperty("shopName", req.param("shopName"));
        order.addProperty("orderType", req.param("orderType") == null ? 1 : Integer.parseInt(req.param("orderType")));
        order.addProperty("orderSource", req.param("orderSource") == null ? 50 : Integer.parseInt(req.param("orderSource")));
        order.addProperty("dinnerTypeId", req.param("dinnerTypeId"));
        order.addProperty("dinnerTypeName", req.param("dinnerTypeName"));
        order.addProperty("dinnerDate", req.param("dinnerDate") == null || req.param("dinnerDate").isEmpty() ? created : day(req.param("dinnerDate")));
        order.addProperty("dinnerTimeStart", req.param("dinnerTimeStart") == null ? 0 : Integer.parseInt(req.param("dinnerTimeStart")));
        order.addProperty("dinnerTimeEnd", req.param("dinnerTimeEnd") == null ? 0 : Integer.parseInt(req.param("dinnerTimeEnd")));
        order.addProperty("reserveRemark", req.param("reserveRemark"));
        newUnpaid(order, req, desc.toString(), total, created);
        order.addProperty("orderDiscountAmount", discount);
        order.addProperty("totalPayAmount", total - discount);
        order.add("orderDetailResList", details);
        req.state.list("orders").add(order);

        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("orderId", orderId);
        out.addProperty("dinnerCode", s(order, "dinnerCode"));
        out.addProperty("totalAmount", total);
        out.addProperty("totalPayAmount", total - discount);
        out.addProperty("shopId", i(order, "shopId"));
        out.addProperty("payStatus", 0);
        out.addProperty("currentTime", now());
        out.addProperty("expireTime", created + PAY_WINDOW);
        return out;
    }

    /**
     * Applies the user's coupons that discountIdList names to an order of total fen, one after
     * another as the app's coupon page computes the price (modeType 0: the price becomes
     * discountSuitAmount once it reaches it, 1: discountContent percent of it, 2: discountContent
     * off once it reaches discountSuitAmount, 3: discountContent off, 4: free; never below 0). Each
     * coupon that takes money off is kept in "discountRecords" with the order id and, as its
     * discountAmount, the fen it took. Answers the fen taken off in all.
     */
    private static int useCoupons(Request req, JsonObject user, String orderId, int total) throws Refusal {
        String ids = req.param("discountIdList");
        int price = total;
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            JsonObject coupon = null;
            for (JsonElement g : req.state.list("discounts")) {
                if (s(user, "userId").equals(s(g.getAsJsonObject(), "userId"))) {
                    for (JsonElement c : g.getAsJsonObject().getAsJsonArray("discountRes")) {
                        if (id.trim().equals(s(c.getAsJsonObject(), "discountId"))) {
                            coupon = c.getAsJsonObject();
                        }
                    }
                }
            }
            if (coupon == null) {
                throw new Refusal("优惠券不存在");
            }
            int suit = i(coupon, "discountSuitAmount");
            int content = i(coupon, "discountContent");
            int before = price;
            switch (i(coupon, "modeType")) {
                case 0:
                    price = price < suit ? price : suit;
                    break;
                case 1:
                    price = price * content / 100;
                    break;
                case 2:
                    price = price < suit ? price : price - content;
                    break;
                case 3:
                    price = price - content;
                    break;
                case 4:
                    price = 0;
                    break;
                default:
                    break;
            }
            price = Math.max(price, 0);
            if (price < before) {
                JsonObject record = coupon.deepCopy();
                record.addProperty("orderId", orderId);
                record.addProperty("discountAmount", before - price);
                req.state.list("discountRecords").add(record);
            }
        }
        return total - price;
    }

    /** A dinner date as SubmitOrderPager sends it (yyyy-MM-dd), or as epoch milliseconds. */
    static long day(String date) throws Refusal {
        if (date.matches("\\d+")) {
            return Long.parseLong(date);
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new Refusal("参数错误 dinnerDate");
        }
    }

    /** Takes amount from the user's balance, meal subsidy first; refused when the two are short. */
    static int[] takeFromBalance(JsonObject user, int amount) throws Refusal {
        int supplement = i(user, "supplementBalance");
        int cash = i(user, "cashBalance");
        if (supplement + cash < amount) {
            throw new Refusal("余额不足");
        }
        int fromSupplement = Math.min(supplement, amount);
        int fromCash = amount - fromSupplement;
        user.addProperty("supplementBalance", supplement - fromSupplement);
        if (user.has("supplementOneBalance")) {
            user.addProperty("supplementOneBalance", i(user, "supplementOneBalance") - fromSupplement);
        }
        user.addProperty("cashBalance", cash - fromCash);
        return new int[]{fromSupplement, fromCash};
    }

    /** Gives back to the user's balance what the order took from it. */
    static void giveBack(JsonObject user, JsonObject order) {
        user.addProperty("supplementBalance", i(user, "supplementBalance") + i(order, "supplementAmount"));
        if (user.has("supplementOneBalance")) {
            user.addProperty("supplementOneBalance", i(user, "supplementOneBalance") + i(order, "supplementAmount"));
        }
        user.addProperty("cashBalance", i(user, "cashBalance") + i(order, "cashAmount"));
    }

    /** Pays the unpaid orders; by balance they are paid at once, by any other type they stay unpaid. */
    private static JsonObject payOrders(Request req, List<JsonObject> orders, int payType) throws Refusal {
        JsonObject user = req.user();
        int total = 0;
        for (JsonObject order : orders) {
            if (i(order, "allStatus") != 1) {
                throw new Refusal("订单状态已变更，请刷新");
            }
            if (order.get("expireTime").getAsLong() < now()) {
                throw new Refusal("订单已超时");
            }
            total += i(order, "totalPayAmount");
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderId", s(orders.get(0), "orderId"));
        out.addProperty("totalPayAmount", total);
        out.addProperty("payType", payType);
        if (payType != BALANCE) {
            // A billing service: the app hands payInfo to its SDK; the order is paid only when the
            // service says so, which this stand-in never does.
            out.addProperty("payStatus", 0);
            String thirdId = "T" + req.state.nextId();
            if (payType == 2) {
                out.addProperty("payInfo", wxPayInfo(req, thirdId));
            } else {
                out.addProperty("payInfo", "orderId=" + s(orders.get(0), "orderId") + "&amount=" + total + "&payType=" + payType);
            }
            out.addProperty("orderThirdId", thirdId);
            return out;
        }
        int supplementTotal = 0;
        int cashTotal = 0;
        int supplementBefore = i(user, "supplementBalance");
        int cashBefore = i(user, "cashBalance");
        if (supplementBefore + cashBefore < total) {
            throw new Refusal("余额不足");
        }
        long paidAt = now();
        for (JsonObject order : orders) {
            int[] taken = takeFromBalance(user, i(order, "totalPayAmount"));
            order.addProperty("supplementAmount", taken[0]);
            order.addProperty("cashAmount", taken[1]);
            order.addProperty("payType", BALANCE);
            order.addProperty("payStatus", 1);
            order.addProperty("payTime", paidAt);
            order.addProperty("allStatus", 2);
            order.addProperty("orderStatus", 2);
            order.addProperty("buyerPayAmount", i(order, "totalPayAmount"));
            supplementTotal += taken[0];
            cashTotal += taken[1];
            WalletRecords.add(req.state, user, 2, 21, i(order, "totalPayAmount"), s(order, "orderId"), s(order, "shopName"));
        }
        // What left the wallet is answered as negative amounts, as the pay result pages read them.
        out.addProperty("totalPayAmount", -total);
        out.addProperty("payStatus", 1);
        out.addProperty("payTime", paidAt);
        out.addProperty("cashAmount", -cashTotal);
        out.addProperty("supplementAmount", -supplementTotal);
        out.addProperty("supplementOneName", s(user, "supplementOneBalanceName"));
        out.addProperty("supplementOneAmount", -supplementTotal);
        return out;
    }

    /** WeChat takes a prepaid request, which the app reads as WXPayDto. */
    static String wxPayInfo(Request req, String thirdId) {
        JsonObject wx = new JsonObject();
        wx.addProperty("appId", req.state.value("wxOpenAppId").getAsString());
        wx.addProperty("partnerId", "1900000109");
        // The prepay id is built here from the local third id, whereas WeChat Pay issues a prepay
        // id from its own order API, so this payInfo names no payment that WeChat knows of.
        wx.addProperty("prepayId", "wx" + thirdId);
        wx.addProperty("packageValue", "Sign=WXPay");
        wx.addProperty("nonceStr", thirdId);
        wx.addProperty("timeStamp", String.valueOf(now() / 1000));
        // The sign is a fixed text in this stub, while WeChat Pay expects a signature computed
        // over the other fields with the merchant key, so the app's WeChat SDK cannot complete a
        // payment from this request.
        wx.addProperty("sign", "stand-in");
        return wx.toString();
    }

    private static Object pay(Request req) throws Refusal {
        JsonObject user = req.user();
        List<JsonObject> orders = new ArrayList<>();
        orders.add(ownOrder(req, user, req.need("orderId")));
        return payOrders(req, orders, intParam(req, "payType"));
    }

    private static Object payBatch(Request req) throws Refusal {
        JsonObject user = req.user();
        List<JsonObject> orders = new ArrayList<>();
        for (String id : req.need("orderIds").split(",")) {
            orders.add(ownOrder(req, user, id.trim()));
        }
        return payOrders(req, orders, intParam(req, "payType"));
    }

    /** Unpaid orders whose payment time ran out are closed (交易关闭). */
    static void closeExpired(Request req) {
        for (JsonElement e : req.state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (i(o, "allStatus") == 1 && o.get("expireTime").getAsLong() < now()) {
                o.addProperty("allStatus", 5);
                o.addProperty("orderStatus", 5);
            }
        }
    }

    private static Object orderList(Request req) throws Refusal {
        JsonObject user = req.user();
        closeExpired(req);
        String allStatus = req.param("allStatus");
        int page = Math.max(1, req.param("start") == null ? 1 : Integer.parseInt(req.param("start")));
        int limit = req.param("limit") == null ? 10 : Integer.parseInt(req.param("limit"));
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = req.state.list("orders");
        for (int n = all.size() - 1; n >= 0; n--) {
            JsonObject o = all.get(n).getAsJsonObject();
            if (!s(user, "userId").equals(s(o, "buyerId"))) {
                continue;
            }
            int status = i(o, "allStatus");
            boolean match;
            if ("1".equals(allStatus)) {
                match = status == 1;
            } else if ("2".equals(allStatus)) {
                // 待取餐: paid and not yet taken
                match = status == 2 || status == 13 || status == 14 || status == 15 || status == 16;
            } else if ("3".equals(allStatus)) {
                // 已完成: taken, closed or refunded
                match = status != 1 && status != 2 && status != 13 && status != 14 && status != 15 && status != 16;
            } else {
                match = true;
            }
            for (String f : new String[]{"commentStatus", "orderStatus", "refundStatus"}) {
                if (req.param(f) != null && !req.param(f).isEmpty() && !req.param(f).equals(String.valueOf(i(o, f)))) {
                    match = false;
                }
            }
            if (match) {
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < found.size() && n < page * limit; n++) {
            list.add(view(found.get(n)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.add("list", list);
        return out;
    }

    private static Object orderDetail(Request req) throws Refusal {
        JsonObject order = ownOrder(req, req.user(), req.need("orderId"));
        JsonObject out = view(order);
        out.add("orderDetailResList", order.get("orderDetailResList").deepCopy());
        out.add("nutrition", HomeEndpoints.nutrition(req, order));
        out.addProperty("refundEnable", true);
        out.addProperty("refundStartHour", 0);
        if (order.has("refundId")) {
            out.add("refundId", order.get("refundId"));
        }
        return out;
    }

    private static Object orderDetailCommon(Request req) throws Refusal {
        JsonObject order = ownOrder(req, req.user(), req.need("orderId"));
        JsonObject out = new JsonObject();
        out.add("orderInfo", view(order));
        out.add("orderDetailList", order.get("orderDetailResList").deepCopy());
        out.add("nutrition", HomeEndpoints.nutrition(req, order));
        JsonObject shop = new JsonObject();
        shop.add("shopId", order.get("shopId"));
        shop.add("shopName", order.get("shopName"));
        shop.addProperty("planArriveTimeEnable", true);
        out.add("shopVo", shop);
        JsonObject dinnerType = new JsonObject();
        dinnerType.addProperty("dinnerName", s(order, "dinnerTypeName"));
        dinnerType.addProperty("refundEnable", true);
        dinnerType.addProperty("refundStartHour", 0);
        out.add("dinnerTypeVo", dinnerType);
        JsonArray refunds = new JsonArray();
        for (JsonElement e : req.state.list("refunds")) {
            if (s(order, "orderId").equals(s(e.getAsJsonObject(), "orderId"))) {
                refunds.add(e.deepCopy());
            }
        }
        out.add("refundInfoList", refunds);
        return out;
    }

    private static void cancelOrder(JsonObject order) throws Refusal {
        if (i(order, "allStatus") != 1) {
            throw new Refusal("订单状态已变更，无法取消");
        }
        order.addProperty("allStatus", 5);
        order.addProperty("orderStatus", 5);
    }

    private static Object cancel(Request req) throws Refusal {
        cancelOrder(ownOrder(req, req.user(), req.need("orderId")));
        return null;
    }

    private static Object cancelBatch(Request req) throws Refusal {
        JsonObject user = req.user();
        List<JsonObject> orders = new ArrayList<>();
        for (String id : req.need("orderIds").split(",")) {
            orders.add(ownOrder(req, user, id.trim()));
        }
        for (JsonObject order : orders) {
            if (i(order, "allStatus") != 1) {
                throw new Refusal("订单状态已变更，无法取消");
            }
        }
        for (JsonObject order : orders) {
            cancelOrder(order);
        }
        return null;
    }

    /** Refunds a paid, not yet taken order in full: the balance it took goes back to the user. */
    static JsonObject refundOrder(Request req, JsonObject user, JsonObject order, String reason) throws Refusal {
        if (i(order, "allStatus") != 2) {
            throw new Refusal("订单当前状态不可退款");
        }
        long at = now();
        JsonObject refund = new JsonObject();
        refund.addProperty("refundId", String.valueOf(req.state.nextId()));
        refund.add("orderId", order.get("orderId"));
        refund.add("shopId", order.get("shopId"));
        refund.add("shopName", order.get("shopName"));
        refund.addProperty("buyerId", s(user, "userId"));
        refund.addProperty("orderPayType", i(order, "payType"));
        refund.addProperty("refundType", 2);
        refund.addProperty("refundAmount", i(order, "totalPayAmount"));
        refund.addProperty("refundTotalAmount", i(order, "totalPayAmount"));
        refund.addProperty("refundReasionType", 1);
        refund.addProperty("refundReasion", reason);
        refund.addProperty("refundStatus", 2);
        refund.addProperty("refundTime", at);
        refund.addProperty("refundCompleteTime", at);
        refund.addProperty("createTime", at);
        req.state.list("refunds").add(refund);
        giveBack(user, order);
        order.addProperty("allStatus", 6);
        order.addProperty("orderStatus", 6);
        order.addProperty("refundStatus", 2);
        order.addProperty("refundTime", at);
        order.add("refundId", refund.get("refundId"));
        WalletRecords.add(req.state, user, 4, 41, i(order, "totalPayAmount"), s(order, "orderId"), s(order, "shopName"));
        return refund;
    }

    private static Object refund(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject order = ownOrder(req, user, req.need("orderId"));
        return refundOrder(req, user, order, req.param("refundReasion"));
    }

    private static Object refundDetail(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject refund = req.state.find("refunds", "refundId", req.need("refundId"));
        if (refund == null || !s(user, "userId").equals(s(refund, "buyerId"))) {
            throw new Refusal("退款记录不存在");
        }
        return refund;
    }

    /** Batch refund: each order is refunded on its own; the result is kept for batchOp/getResult. */
    private static Object refundBatch(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject result = new JsonObject();
        JsonArray results = new JsonArray();
        int ok = 0;
        int n = 0;
        int refunded = 0;
        long at = now();
        for (; req.param("orderRefundReqList[" + n + "].orderId") != null; n++) {
            String p = "orderRefundReqList[" + n + "].";
            JsonObject one = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("orderId", req.param(p + "orderId"));
            try {
                JsonObject refund = refundOrder(req, user, ownOrder(req, user, req.param(p + "orderId")), req.param(p + "refundReasion"));
                data.add("refundTime", refund.get("refundTime"));
                data.add("createTime", refund.get("createTime"));
                data.add("refundReasion", refund.get("refundReasion"));
                data.add("refundTotalAmount", refund.get("refundTotalAmount"));
                one.addProperty("suc", true);
                refunded += i(refund, "refundTotalAmount");
                ok++;
            } catch (Refusal refusal) {
                one.addProperty("suc", false);
                one.addProperty("msg", refusal.getMessage());
            }
            one.add("data", data);
            results.add(one);
        }
        if (n == 0) {
            throw new Refusal("请选择订单");
        }
        result.addProperty("finish", true);
        result.addProperty("totalNum", n);
        result.addProperty("sucNum", ok);
        result.addProperty("failNum", n - ok);
        result.add("resultList", results);
        // The summary of the whole batch, as BatchRefundResultPiece shows it.
        JsonObject summary = new JsonObject();
        summary.addProperty("refundTotalAmount", refunded);
        summary.addProperty("refundReasion", req.param("orderRefundReqList[0].refundReasion"));
        summary.addProperty("createTime", at);
        summary.addProperty("refundTime", at);
        result.add("response", summary);
        String token = String.valueOf(req.state.nextId());
        req.state.object("batchResults").add(token, result);
        return token;
    }

    private static Object batchResult(Request req) throws Refusal {
        req.user();
        JsonElement result = req.state.object("batchResults").get(req.need("authCode"));
        if (result == null) {
            throw new Refusal("批量操作不存在");
        }
        return result;
    }

    private static Object payChannelList(Request req) {
        JsonObject user = req.user();
        JsonObject out = new JsonObject();
        out.addProperty("walletId", s(user, "userId"));
        out.addProperty("supplierId", s(req.state.object("supplier"), "supplierId"));
        out.addProperty("supplementBalance", i(user, "supplementBalance"));
        out.addProperty("cashBalance", i(user, "cashBalance"));
        out.addProperty("deposit", i(user, "deposit"));
        out.addProperty("walletStatus", i(user, "walletStatus"));
        out.addProperty("supplementAllowSum", i(user, "supplementBalance"));
        JsonObject limit = new JsonObject();
        String canUse = s(req.state.object("mediumConfig"), "walletCanuse");
        limit.addProperty("walletInfoCanUse", true);
        limit.addProperty("cashEnable", true);
        limit.addProperty("alipayEnable", canUse != null && canUse.contains("alipay"));
        limit.addProperty("wechatEnable", canUse != null && canUse.contains("wechat"));
        limit.addProperty("bestpayEnable", canUse != null && canUse.contains("bestpay"));
        limit.addProperty("ccbpayEnable", canUse != null && canUse.contains("ccb"));
        out.add("mediumWalletLimitDto", limit);
        return out;
    }

    /** No shop discount is set up here: the order is paid in full. */
    private static Object shopDiscount(Request req) throws Refusal {
        req.user();
        String total = req.need("totalAmount").replace(",", "");
        JsonObject out = new JsonObject();
        out.addProperty("discountId", "");
        out.addProperty("orderDiscountAmount", 0);
        out.addProperty("totalPayAmount", (int) Math.round(Double.parseDouble(total) * 100));
        return out;
    }

    /** The coupons the order used, each with the fen it took off as discountAmount. */
    private static Object discountRecords(Request req) throws Refusal {
        JsonObject order = ownOrder(req, req.user(), req.need("orderId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("discountRecords")) {
            if (s(order, "orderId").equals(s(e.getAsJsonObject(), "orderId"))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** The user's coupons, grouped by discount class as seeded ("discounts", each with its userId). */
    private static Object myDiscounts(Request req) {
        JsonObject user = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("discounts")) {
            if (s(user, "userId").equals(s(e.getAsJsonObject(), "userId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The user's coupons that an order of money fen at the shop can use. */
    private static Object discountsForOrder(Request req) throws Refusal {
        JsonObject user = req.user();
        req.need("shopId");
        int money = (int) Math.round(Double.parseDouble(req.need("money")));
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("discounts")) {
            JsonObject group = e.getAsJsonObject();
            if (!s(user, "userId").equals(s(group, "userId"))) {
                continue;
            }
            JsonObject copy = group.deepCopy();
            JsonArray usable = new JsonArray();
            for (JsonElement c : group.getAsJsonArray("discountRes")) {
                if (i(c.getAsJsonObject(), "discountSuitAmount") <= money) {
                    usable.add(c);
                }
            }
            copy.add("discountRes", usable);
            if (usable.size() > 0) {
                out.add(copy);
            }
        }
        return out;
    }

    private static Object discountUseCount(Request req) throws Refusal {
        req.user();
        String id = req.need("discountId");
        for (JsonElement e : req.state.list("discounts")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("discountRes")) {
                if (id.equals(s(c.getAsJsonObject(), "discountId"))) {
                    String remain = s(c.getAsJsonObject(), "remainTimes");
                    return remain == null ? "不限次数" : remain;
                }
            }
        }
        throw new Refusal("优惠券不存在");
    }

    /**
     * An order comment (no commentType, type 0, once per taken order), a shop comment (commentType 1)
     * or a dish comment (commentType 2: no order, no score, the dish in orderCommentSubReqList[0]).
     */
    private static Object addComment(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject comment = new JsonObject();
        String type = req.param("commentType") == null ? "0" : req.param("commentType");
        if (type.equals("0") || req.param("orderId") != null) {
            JsonObject order = ownOrder(req, user, req.need("orderId"));
            if (i(order, "allStatus") != 3) {
                throw new Refusal("订单未完成，暂不能评价");
            }
            if (i(order, "commentStatus") != 0) {
                throw new Refusal("订单已评价");
            }
            order.addProperty("commentStatus", 1);
            comment.add("orderId", order.get("orderId"));
            comment.add("orderDetailDesc", order.get("orderDetailDesc"));
        }
        int total = type.equals("2") ? 0 : intParam(req, "totalScore");
        if (!type.equals("2") && (total <= 0 || total > 500)) {
            throw new Refusal("请选择评分");
        }
        comment.addProperty("orderCommentId", String.valueOf(req.state.nextId()));
        comment.addProperty("commentType", Integer.parseInt(type));
        comment.addProperty("hideEnable", Boolean.parseBoolean(req.param("hideEnable")));
        comment.addProperty("commentUserId", s(user, "userId"));
        comment.addProperty("commentUserName", Boolean.parseBoolean(req.param("hideEnable")) ? "匿名用户" : s(user, "userName"));
        comment.addProperty("commentUserOrgName", s(user, "orgName"));
        comment.addProperty("shopId", Integer.parseInt(req.need("shopId")));
        comment.addProperty("shopName", req.param("shopName"));
        comment.addProperty("commentContent", req.param("commentContent"));
        for (String f : new String[]{"tasteScore", "serviceScore", "environmentScore", "safetyScore"}) {
            comment.addProperty(f, req.param(f) == null ? 0 : Integer.parseInt(req.param(f)));
        }
        comment.addProperty("totalScore", total);
        comment.addProperty("createTime", now());
        JsonArray subs = new JsonArray();
        for (int n = 0; req.param("orderCommentSubReqList[" + n + "].relationId") != null; n++) {
            String p = "orderCommentSubReqList[" + n + "].";
            JsonObject sub = new JsonObject();
            sub.addProperty("orderCommentSubId", String.valueOf(req.state.nextId()));
            sub.add("orderCommentId", comment.get("orderCommentId"));
            sub.addProperty("relationId", req.param(p + "relationId"));
            sub.addProperty("relationName", req.param(p + "relationName"));
            sub.addProperty("praiseType", req.param(p + "praiseType") == null ? 0 : Integer.parseInt(req.param(p + "praiseType")));
            sub.addProperty("commentContent", req.param(p + "commentContent"));
            subs.add(sub);
        }
        comment.add("orderCommentSubQueryResList", subs);
        req.state.list("comments").add(comment);
        return null;
    }

    private static Object commentDetail(Request req) throws Refusal {
        JsonObject user = req.user();
        ownOrder(req, user, req.need("orderId"));
        JsonObject comment = req.state.find("comments", "orderId", req.param("orderId"));
        if (comment == null) {
            throw new Refusal("暂无评价");
        }
        return comment;
    }

    /** Page of the user's entries of a seeded list that pass the filter, newest first, as {list}. */
    private static JsonObject page(Request req, String listName, String userField, java.util.function.Predicate<JsonObject> filter) {
        JsonObject user = req.user();
        int page = Math.max(1, req.param("start") == null ? 1 : Integer.parseInt(req.param("start")));
        int limit = req.param("limit") == null ? 10 : Integer.parseInt(req.param("limit"));
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = req.state.list(listName);
        for (int n = all.size() - 1; n >= 0; n--) {
            JsonObject o = all.get(n).getAsJsonObject();
            if (s(user, "userId").equals(s(o, userField)) && filter.test(o)) {
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < found.size() && n < page * limit; n++) {
            list.add(found.get(n));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.add("list", list);
        return out;
    }

    /** Arrears (seeded "arrears"): arreStatus 1 still owed, 2 paid back. */
    private static Object arrearsList(Request req) {
        String status = req.param("arreStatus");
        return page(req, "arrears", "buyerId", o -> status == null || status.equals(s(o, "arreStatus")));
    }

    /** Offline payments made at a terminal (seeded "offlineLogs"): additionalOrder 2 not yet settled, 1 settled. */
    private static Object offlineLogList(Request req) {
        String additional = req.param("additionalOrder");
        return page(req, "offlineLogs", "userId", o -> additional == null || additional.equals(s(o, "additionalOrder")));
    }

    /** Pays an owed order back from the balance: arrearageResult 1 paid, 2 failed. */
    private static Object rePayArrears(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject arrear = req.state.find("arrears", "arreId", req.need("arreId"));
        if (arrear == null || !s(user, "userId").equals(s(arrear, "buyerId"))) {
            throw new Refusal("欠费订单不存在");
        }
        if (i(arrear, "arreStatus") != 1) {
            throw new Refusal("该订单已还款");
        }
        JsonObject out = new JsonObject();
        out.add("orderId", arrear.get("orderId"));
        try {
            takeFromBalance(user, i(arrear, "totalPayAmount"));
        } catch (Refusal refusal) {
            out.addProperty("arrearageResult", 2);
            out.addProperty("payStatus", refusal.getMessage());
            return out;
        }
        long at = now();
        arrear.addProperty("arreStatus", 2);
        arrear.addProperty("payStatus", 1);
        arrear.addProperty("payTime", at);
        user.addProperty("arrearageCount", Math.max(0, i(user, "arrearageCount") - 1));
        WalletRecords.add(req.state, user, 2, 21, i(arrear, "totalPayAmount"), s(arrear, "orderId"), s(arrear, "shopName"));
        out.addProperty("arrearageResult", 1);
        out.addProperty("payStatus", "支付成功");
        out.addProperty("exeTime", String.valueOf(at));
        return out;
    }

    /** Settles an offline payment from the balance: arrearageOrder 1 paid, 2 failed. */
    private static Object rePayOfflineLog(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject log = req.state.find("offlineLogs", "logId", req.need("logId"));
        if (log == null || !s(user, "userId").equals(s(log, "userId"))) {
            throw new Refusal("离线订单不存在");
        }
        if ("1".equals(s(log, "additionalOrder"))) {
            throw new Refusal("该订单已补单");
        }
        JsonObject out = new JsonObject();
        try {
            takeFromBalance(user, i(log, "orderAmount"));
        } catch (Refusal refusal) {
            out.addProperty("arrearageOrder", 2);
            out.addProperty("isSuccess", false);
            out.addProperty("errMsg", refusal.getMessage());
            return out;
        }
        log.addProperty("additionalOrder", "1");
        log.addProperty("additionalTime", String.valueOf(now()));
        WalletRecords.add(req.state, user, 2, 21, i(log, "orderAmount"), s(log, "orderId"), s(log, "shopName"));
        out.addProperty("arrearageOrder", 1);
        out.addProperty("isSuccess", true);
        return out;
    }

    /**
     * Room (entertainOrderType 1) and host-meal (2) orders seeded in "entertainOrders":
     * entertainOrderStatus 1 reserved, -1 cancelled, 2 finished, 3 bill signed.
     */
    private static Object entertainOrders(Request req) {
        String type = req.param("entertainOrderType");
        String status = req.param("entertainOrderStatus");
        List<String> statuses = new ArrayList<>();
        for (int n = 0; req.param("entertainOrderStatusList[" + n + "]") != null; n++) {
            statuses.add(req.param("entertainOrderStatusList[" + n + "]"));
        }
        return page(req, "entertainOrders", "supplierUserId", o ->
                (type == null || type.equals(s(o, "entertainOrderType")))
                        && (status == null || status.isEmpty() || status.equals(s(o, "entertainOrderStatus")))
                        && (statuses.isEmpty() || statuses.contains(s(o, "entertainOrderStatus"))));
    }

    private static JsonObject ownEntertainOrder(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject order = req.state.find("entertainOrders", "entertainOrderId", req.need("entertainOrderId"));
        if (order == null || !s(user, "userId").equals(s(order, "supplierUserId"))) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private static Object entertainOrderDetail(Request req) throws Refusal {
        return ownEntertainOrder(req);
    }

    private static Object cancelEntertainOrder(Request req) throws Refusal {
        JsonObject order = ownEntertainOrder(req);
        if (i(order, "entertainOrderStatus") != 1) {
            throw new Refusal("订单状态已变更，无法取消");
        }
        order.addProperty("entertainOrderStatus", -1);
        order.addProperty("updateTime", now());
        return null;
    }
}
