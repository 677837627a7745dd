// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of home, shops and discovery: shop lists and search, scores, notices, adverts,
 * the waiting order, recharge channels, meals and dishes by date, dish checks, shop and dish comments
 * with their counts, sales, order nutrition, health info and labels, kitchen cameras, passenger flow
 * and meal reporting. Seeded from seed/home.json; scores are 100..500, amounts fen, times epoch ms.
 */
public class HomeEndpoints {
    static void register(Router router) {
        router.add("/base/api/v1/shop/getShopList", HomeEndpoints::shopListV1);
        router.add("/base/api/v3/shop/getAllListForSupplierUser", HomeEndpoints::shopListV3);
        router.add("/news/api/v1/newsShopSub/getListByShopIds", HomeEndpoints::shopScores);
        router.add("/news/api/v1/notice/list", HomeEndpoints::notices);
        router.add("/news/api/v1/advert/clientList", HomeEndpoints::adverts);
        router.add("/pay/api/v1/orderinfo/getWaitOrderByUser", HomeEndpoints::waitOrders);
        router.add("/pay/api/v1/medium/supplierUser/onlineRecharge", HomeEndpoints::rechargeChannels);
        router.add("/food/api/v1/dinnerType/listForDinnerOffer", HomeEndpoints::dinnerTypes);
        router.add("/food/api/v1/dinnerType/getDinnerListByTeamRule", HomeEndpoints::teamDinnerTypes);
        router.add("/food/api/v1/food/getFoodInTypes", HomeEndpoints::foodsInTypes);
        router.add("/food/api/v2/food/getCookbook/supplierUser", HomeEndpoints::foodsInTypes);
        router.add("/food/api/v1/food/validateFood", HomeEndpoints::validateFood);
        router.add("/news/api/v1/orderComment/shopCommentRecord", HomeEndpoints::shopComments);
        router.add("/news/api/v1/orderComment/selectCount", HomeEndpoints::shopCommentCount);
        router.add("/news/api/v1/orderCommentSub/foodCommentRecord", HomeEndpoints::dishComments);
        router.add("/news/api/v1/orderComment/selectCountByFood", HomeEndpoints::dishCommentCount);
        router.add("/report/api/v1/report/orderinfo/statisticsOfFoodSalesByShopId", HomeEndpoints::shopSales);
        router.add("/report/api/v1/report/orderinfo/statisticsOfFoodSalesByFoodIds", HomeEndpoints::dishSales);
        router.add("/pay/api/v1/zysOrderNutritionDetail/getOrderNutrition", HomeEndpoints::orderNutrition);
        router.add("/base/api/v1/zysSupplierUserExt/get", HomeEndpoints::healthInfo);
        router.add("/base/api/v1/zysSupplierUserExt/save", HomeEndpoints::saveHealthInfo);
        router.add("/food/api/v2/foodHealthLabel/list", HomeEndpoints::healthLabels);
        router.add("/base/api/v1/kitchenCamera/list", HomeEndpoints::cameras);
        router.add("/base/api/v1/kitchenCamera/count", HomeEndpoints::cameraCount);
        router.add("/base/api/v1/kitchenCameraConfig/checkCameraConfigForApp", HomeEndpoints::cameraConfig);
        router.add("/attendance/api/v1/mrjStore/list", HomeEndpoints::flowStores);
        router.add("/report/api/v1/mrjPassengerFlow/getMrjPassengerFlowRecord", HomeEndpoints::flowRecord);
        router.add("/report/api/v1/mrjPassengerFlow/getMrjPassengerFlowStatistics", HomeEndpoints::flowStatistics);
        router.add("/base/api/v1/shop/listForDinnerOffer", HomeEndpoints::dinnerOfferShops);
        router.add("/pay/api/v1/dinnerOffer/addForSupplierUser", HomeEndpoints::addDinnerOffer);
        router.add("/report/api/v1/dinnerOffer/listForSupplierUser", HomeEndpoints::dinnerOffers);
        router.add("/pay/api/v1/dinnerOffer/cancelForSupplierUser", HomeEndpoints::cancelDinnerOffer);
    }

    /** Days an order counts for the month's sales. */
    private static final long MONTH = 30L * 24 * 60 * 60 * 1000;
    /** A score from this up is a good comment, up to this a bad one (stars x 100). */
    private static final int GOOD_SCORE = 400;
    private static final int BAD_SCORE = 200;

    static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static int i(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    static int intOr(String value, int fallback) throws Refusal {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数错误 " + value);
        }
    }

    /** Midnight of a yyyy-MM-dd day, in ms. */
    static long day(String date) throws Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw new Refusal("日期格式错误 " + date);
        }
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static JsonObject shop(Request req, String shopId) throws Refusal {
        JsonObject shop = req.state.find("shops", "shopId", shopId);
        if (shop == null) {
            throw new Refusal("店铺不存在");
        }
        return shop;
    }

    /** One page (start is the 1-based page number) as the paged list DTOs read it. */
    static JsonObject page(JsonArray all, int start, int limit) {
        JsonArray list = new JsonArray();
        int from = (Math.max(start, 1) - 1) * limit;
        for (int n = from; n < Math.min(all.size(), from + limit); n++) {
            list.add(all.get(n));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", Math.max(start, 1));
        out.addProperty("pageSize", limit);
        out.addProperty("total", all.size());
        out.addProperty("pages", (all.size() + limit - 1) / limit);
        out.addProperty("hasNextPage", from + limit < all.size());
        out.add("list", list);
        return out;
    }

    // ---- shops

    /** Open, non-retail shops matching the filters, each with its meals and its month's sales. */
    private static JsonArray shops(Request req) {
        String name = req.param("shopName");
        String scene = req.param("shopScene");
        String supportScene = req.param("supportScene");
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!shop.get("shopStatus").getAsBoolean()) {
                continue;
            }
            if (name != null && !name.isEmpty() && !s(shop, "shopName").contains(name)) {
                continue;
            }
            if (scene != null && !scene.isEmpty() ? !scene.equals(s(shop, "shopScene")) : "11".equals(s(shop, "shopScene"))) {
                continue;
            }
            if (supportScene != null && !supportScene.isEmpty()
                    && !shop.getAsJsonArray("supportScenes").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(supportScene)))) {
                continue;
            }
            JsonObject view = shop.deepCopy();
            view.remove("supportScenes");
            JsonArray meals = new JsonArray();
            for (JsonElement d : req.state.list("dinnerTypes")) {
                if (i(d.getAsJsonObject(), "shopId") == i(shop, "shopId")) {
                    meals.add(d);
                }
            }
            view.add("dinnerTypeList", meals);
            view.add("dinnerTypeVoList", meals);
            view.addProperty("saleVolume", (int) foodCount(req, i(shop, "shopId"), null));
            out.add(view);
        }
        return out;
    }

    private static Object shopListV1(Request req) throws Refusal {
        req.user();
        return page(shops(req), intOr(req.param("start"), 1), intOr(req.param("limit"), 100));
    }

    private static Object shopListV3(Request req) throws Refusal {
        req.user();
        JsonArray all = shops(req);
        if (req.param("limit") == null) {
            return all;
        }
        return page(all, intOr(req.param("start"), 1), intOr(req.param("limit"), 100)).get("list");
    }

    /** The average total score of the shop's comments, else the shop's own score. */
    private static Object shopScores(Request req) throws Refusal {
        req.user();
        JsonArray out = new JsonArray();
        for (String id : req.need("shopIds").split(",")) {
            JsonObject shop = req.state.find("shops", "shopId", id.trim());
            if (shop == null) {
                continue;
            }
            int sum = 0;
            int count = 0;
            for (JsonObject c : shopCommentList(req, id.trim())) {
                sum += i(c, "totalScore");
                count++;
            }
            JsonObject score = new JsonObject();
            score.addProperty("shopId", id.trim());
            score.addProperty("totalScore", count == 0 ? i(shop, "totalScore") : sum / count);
            out.add(score);
        }
        return out;
    }

    private static Object notices(Request req) throws Refusal {
        req.user();
        JsonArray all = new JsonArray();
        for (JsonElement e : req.state.list("notices")) {
            all.add(e);
        }
        return page(all, intOr(req.param("start"), 1), intOr(req.param("limit"), 100));
    }

    private static Object adverts(Request req) {
        req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("adverts")) {
            if (i(e.getAsJsonObject(), "advertStatus") == 1) {
                out.add(e);
            }
        }
        return out;
    }

    /** The user's unpaid orders whose payment time has not run out. */
    private static Object waitOrders(Request req) {
        JsonObject user = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(user, "userId").equals(s(o, "buyerId")) && i(o, "allStatus") == 1
                    && o.get("expireTime").getAsLong() > System.currentTimeMillis()) {
                JsonObject view = o.deepCopy();
                view.remove("orderDetailResList");
                out.add(view);
            }
        }
        return out;
    }

    private static Object rechargeChannels(Request req) {
        req.user();
        return req.state.value("rechargeChannels").getAsString();
    }

    // ---- meals and dishes

    private static JsonArray mealsOf(Request req, String shopId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("dinnerTypes")) {
            if (shopId.equals(s(e.getAsJsonObject(), "shopId"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static Object dinnerTypes(Request req) throws Refusal {
        req.user();
        shop(req, req.need("shopId"));
        return mealsOf(req, req.need("shopId"));
    }

    /** A team shop's meals for a day inside its booking window; none outside it. */
    private static Object teamDinnerTypes(Request req) throws Refusal {
        req.user();
        JsonObject shop = shop(req, req.need("shopId"));
        long date = day(req.need("dinnerDate"));
        if (date < today() || date > today() + i(shop, "advanceReserveDays") * 86400000L) {
            return new JsonArray();
        }
        return mealsOf(req, req.need("shopId"));
    }

    /** The dishes a meal of the shop serves on a day, grouped by dish type (none outside the booking days). */
    private static Object foodsInTypes(Request req) throws Refusal {
        req.user();
        JsonObject shop = shop(req, req.need("shopId"));
        String dinnerId = req.need("dinnerId");
        long date = day(req.need("date"));
        Map<Integer, JsonObject> types = new LinkedHashMap<>();
        if (date < today() || date > today() + Math.max(i(shop, "advanceReserveDays"), 1) * 86400000L) {
            return new JsonArray();
        }
        for (JsonElement e : req.state.list("foods")) {
            JsonObject food = e.getAsJsonObject();
            if (i(food, "shopId") != i(shop, "shopId") || !food.get("foodStatus").getAsBoolean()
                    || !food.getAsJsonArray("dinnerIds").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(dinnerId)))) {
                continue;
            }
            JsonObject type = types.get(i(food, "foodTypeId"));
            if (type == null) {
                type = new JsonObject();
                type.addProperty("foodTypeId", i(food, "foodTypeId"));
                type.addProperty("foodTypeName", s(food, "foodTypeName"));
                type.add("zysFoodVoList", new JsonArray());
                types.put(i(food, "foodTypeId"), type);
            }
            JsonObject view = food.deepCopy();
            view.remove("dinnerIds");
            view.remove("nutrition");
            view.addProperty("supplierId", Integer.parseInt(s(req.state.object("supplier"), "supplierId")));
            view.addProperty("directory", "");
            // Every dish is sold in one standard spec, which carries the price and the limits.
            JsonObject spec = new JsonObject();
            spec.addProperty("specId", i(food, "foodId"));
            spec.addProperty("foodId", i(food, "foodId"));
            spec.addProperty("specName", s(food, "foodUnit"));
            spec.addProperty("specPrice", i(food, "foodPrice"));
            spec.add("persionalAvailableNum", food.get("persionalAvailableNum"));
            spec.add("foodAvailableNum", food.get("foodAvailableNum"));
            // The dish's nutrition per unit rides on its spec.
            JsonObject nutrition = food.has("nutrition") ? food.getAsJsonObject("nutrition") : new JsonObject();
            spec.add("foodNutritionCalories", nutrition.get("calorie"));
            spec.add("foodNutritionProtein", nutrition.get("protein"));
            spec.add("foodNutritionFat", nutrition.get("fat"));
            spec.add("foodNutritionCarbon", nutrition.get("carbon"));
            JsonArray specs = new JsonArray();
            specs.add(spec);
            view.add("specList", specs);
            type.getAsJsonArray("zysFoodVoList").add(view);
        }
        JsonArray out = new JsonArray();
        types.values().forEach(out::add);
        return out;
    }

    /** The asked dishes that the shop no longer sells. */
    private static Object validateFood(Request req) throws Refusal {
        req.user();
        String shopId = req.need("shopId");
        JsonArray invalid = new JsonArray();
        String ids = req.param("foodIds");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject food = req.state.find("foods", "foodId", id.trim());
                if (food == null || !shopId.equals(s(food, "shopId")) || !food.get("foodStatus").getAsBoolean()) {
                    invalid.add(id.trim());
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", invalid.size() == 0);
        out.addProperty("errMsg", invalid.size() == 0 ? "" : "部分菜品已下架");
        // The app takes any list, even an empty one, as "the dishes changed": the lists come only with ids.
        if (invalid.size() > 0) {
            out.add("invalidFoodIds", invalid);
        }
        return out;
    }

    // ---- comments (state list "comments", written by OrdersEndpoints' orderComment/add: one object per
    // comment; commentType 0 (order) and 1 (shop) rate the shop, 2 is a dish comment; the dish comments
    // in orderCommentSubQueryResList with relationId = foodId, praiseType 1 good / 2 bad)

    private static java.util.List<JsonObject> shopCommentList(Request req, String shopId) {
        java.util.List<String> types = java.util.Arrays.asList(
                (req.param("commentTypes") == null ? "0,1" : req.param("commentTypes")).split(","));
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : req.state.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (shopId.equals(s(c, "shopId")) && types.contains(String.valueOf(i(c, "commentType")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The dish comments of one dish, newest first, each with the comment it belongs to. */
    private static java.util.List<JsonObject[]> dishCommentList(Request req, String shopId, String foodId) {
        java.util.List<JsonObject[]> out = new java.util.ArrayList<>();
        for (JsonElement e : req.state.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!shopId.equals(s(c, "shopId")) || !c.has("orderCommentSubQueryResList")) {
                continue;
            }
            for (JsonElement d : c.getAsJsonArray("orderCommentSubQueryResList")) {
                JsonObject sub = d.getAsJsonObject();
                if (foodId.equals(s(sub, "relationId"))) {
                    out.add(0, new JsonObject[]{c, sub});
                }
            }
        }
        return out;
    }

    private static Object shopComments(Request req) throws Refusal {
        req.user();
        int low = intOr(req.param("lowScore"), 0);
        int high = intOr(req.param("highScore"), 500);
        JsonArray all = new JsonArray();
        java.util.List<JsonObject> list = shopCommentList(req, req.need("shopId"));
        for (int n = list.size() - 1; n >= 0; n--) {
            JsonObject c = list.get(n);
            if (i(c, "totalScore") >= low && i(c, "totalScore") <= high) {
                JsonObject view = c.deepCopy();
                if (c.has("hideEnable") && c.get("hideEnable").getAsBoolean()) {
                    view.addProperty("commentUserName", "匿名用户");
                }
                all.add(view);
            }
        }
        JsonObject page = page(all, intOr(req.param("start"), 1), intOr(req.param("limit"), 10));
        JsonObject out = new JsonObject();
        out.add("list", page.get("list"));
        return out;
    }

    private static Object shopCommentCount(Request req) throws Refusal {
        req.user();
        int good = 0;
        int bad = 0;
        java.util.List<JsonObject> list = shopCommentList(req, req.need("shopId"));
        for (JsonObject c : list) {
            good += i(c, "totalScore") >= GOOD_SCORE ? 1 : 0;
            bad += i(c, "totalScore") <= BAD_SCORE ? 1 : 0;
        }
        return counts(list.size(), good, bad);
    }

    private static JsonObject counts(int total, int good, int bad) {
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", total);
        out.addProperty("goodCommentCount", good);
        out.addProperty("negativeCommentCount", bad);
        return out;
    }

    private static Object dishComments(Request req) throws Refusal {
        req.user();
        String praise = req.param("praiseType");
        JsonArray all = new JsonArray();
        for (JsonObject[] pair : dishCommentList(req, req.need("shopId"), req.need("foodId"))) {
            JsonObject c = pair[0];
            JsonObject sub = pair[1];
            if (praise != null && !praise.equals(s(sub, "praiseType"))) {
                continue;
            }
            boolean hidden = c.has("hideEnable") && c.get("hideEnable").getAsBoolean();
            JsonObject view = new JsonObject();
            view.addProperty("orderCommentId", s(c, "orderCommentId"));
            view.addProperty("orderId", s(c, "orderId"));
            view.addProperty("shopId", s(c, "shopId"));
            view.addProperty("shopName", s(c, "shopName"));
            view.addProperty("commentContent", s(sub, "commentContent"));
            view.addProperty("praiseType", s(sub, "praiseType"));
            view.addProperty("commentUserId", s(c, "commentUserId"));
            view.addProperty("commentUserName", hidden ? "匿名用户" : s(c, "commentUserName"));
            view.addProperty("hideEnable", hidden);
            view.addProperty("useEnable", true);
            view.addProperty("createTime", c.get("createTime").getAsLong());
            view.addProperty("supplierRelyContent", s(c, "supplierRelyContent"));
            all.add(view);
        }
        JsonObject page = page(all, intOr(req.param("start"), 1), intOr(req.param("limit"), 10));
        JsonObject out = new JsonObject();
        out.add("list", page.get("list"));
        return out;
    }

    private static Object dishCommentCount(Request req) throws Refusal {
        req.user();
        int good = 0;
        int bad = 0;
        java.util.List<JsonObject[]> list = dishCommentList(req, req.need("shopId"), req.need("foodId"));
        for (JsonObject[] pair : list) {
            good += "1".equals(s(pair[1], "praiseType")) ? 1 : 0;
            bad += "2".equals(s(pair[1], "praiseType")) ? 1 : 0;
        }
        return counts(list.size(), good, bad);
    }

    // ---- sales and nutrition (from the orders of the last 30 days that were not closed)

    private static double foodCount(Request req, int shopId, String foodId) {
        double count = 0;
        long from = System.currentTimeMillis() - MONTH;
        for (JsonElement e : req.state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((shopId != 0 && i(o, "shopId") != shopId) || i(o, "allStatus") == 5
                    || o.get("orderCreateTime").getAsLong() < from || !o.has("orderDetailResList")) {
                continue;
            }
            for (JsonElement d : o.getAsJsonArray("orderDetailResList")) {
                JsonObject line = d.getAsJsonObject();
                if (foodId == null || foodId.equals(s(line, "foodId"))) {
                    count += line.get("foodNum").getAsDouble();
                }
            }
        }
        return count;
    }

    private static Object shopSales(Request req) throws Refusal {
        req.user();
        JsonObject shop = shop(req, req.need("shopId"));
        JsonObject out = new JsonObject();
        out.addProperty("shopId", i(shop, "shopId"));
        out.addProperty("foodCount", foodCount(req, i(shop, "shopId"), null));
        return out;
    }

    /** Each dish's month sales and its share of good dish comments (0..1). */
    private static Object dishSales(Request req) throws Refusal {
        req.user();
        JsonArray out = new JsonArray();
        for (String id : req.need("foodIds").split(",")) {
            JsonObject food = req.state.find("foods", "foodId", id.trim());
            if (food == null) {
                continue;
            }
            java.util.List<JsonObject[]> comments = dishCommentList(req, s(food, "shopId"), id.trim());
            int good = 0;
            for (JsonObject[] pair : comments) {
                good += "1".equals(s(pair[1], "praiseType")) ? 1 : 0;
            }
            JsonObject one = new JsonObject();
            one.addProperty("foodId", id.trim());
            one.addProperty("foodCount", foodCount(req, 0, id.trim()));
            one.addProperty("goodRate", comments.isEmpty() ? 0 : (double) good / comments.size());
            out.add(one);
        }
        return out;
    }

    /** The nutrients of the order's dishes, each dish's values times its number. */
    private static Object orderNutrition(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject order = req.state.find("orders", "orderId", req.need("orderId"));
        if (order == null || !s(user, "userId").equals(s(order, "buyerId"))) {
            throw new Refusal("订单不存在");
        }
        return nutrition(req, order);
    }

    /** What the order's dishes hold in all (calorie, protein, fat, carbon), from the menu's nutrition per unit. */
    static JsonObject nutrition(Request req, JsonObject order) {
        JsonObject out = new JsonObject();
        for (JsonElement d : order.getAsJsonArray("orderDetailResList")) {
            JsonObject line = d.getAsJsonObject();
            JsonObject food = req.state.find("foods", "foodId", s(line, "foodId"));
            if (food == null || !food.has("nutrition")) {
                continue;
            }
            for (Map.Entry<String, JsonElement> n : food.getAsJsonObject("nutrition").entrySet()) {
                double before = out.has(n.getKey()) ? out.get(n.getKey()).getAsDouble() : 0;
                out.addProperty(n.getKey(), before + n.getValue().getAsDouble() * line.get("foodNum").getAsDouble());
            }
        }
        return out;
    }

    // ---- health

    /** The user's health profile; one not yet saved reads as an empty profile. */
    private static Object healthInfo(Request req) throws Refusal {
        req.user();
        JsonObject info = req.state.find("healthInfos", "userId", req.need("userId"));
        if (info == null) {
            info = new JsonObject();
            info.addProperty("userId", req.need("userId"));
            info.addProperty("supplierId", Integer.parseInt(s(req.state.object("supplier"), "supplierId")));
        }
        return info;
    }

    private static Object saveHealthInfo(Request req) throws Refusal {
        JsonObject user = req.user();
        String userId = req.need("userId");
        if (!userId.equals(s(user, "userId"))) {
            throw new Refusal("只能修改本人的健康信息");
        }
        JsonObject info = req.state.find("healthInfos", "userId", userId);
        if (info == null) {
            info = new JsonObject();
            info.addProperty("userId", userId);
            info.addProperty("supplierId", Integer.parseInt(s(req.state.object("supplier"), "supplierId")));
            req.state.list("healthInfos").add(info);
        }
        for (String f : new String[]{"birthday", "ethnicGroup", "email", "labourIntensity", "healthLabelIds"}) {
            if (req.param(f) != null) {
                info.addProperty(f, req.param(f));
            }
        }
        try {
            for (String f : new String[]{"height", "weight"}) {
                if (req.param(f) != null && !req.param(f).isEmpty()) {
                    info.addProperty(f, Double.parseDouble(req.param(f)));
                }
            }
        } catch (NumberFormatException e) {
            throw new Refusal("身高体重格式错误");
        }
        info.addProperty("sex", intOr(req.param("sex"), 0));
        info.addProperty("healthGoal", intOr(req.param("healthGoal"), 0));
        user.addProperty("hasHealthInfo", true);
        return null;
    }

    private static Object healthLabels(Request req) {
        req.user();
        String status = req.param("foodHealthLabelStatus");
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("healthLabels")) {
            if (status == null || status.equals(s(e.getAsJsonObject(), "foodHealthLabelStatus"))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- kitchen cameras

    private static JsonArray camerasWithStatus(Request req, String status, String way) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("kitchenCameras")) {
            if ((status == null || status.isEmpty() || status.equals(s(e.getAsJsonObject(), "cameraStatus")))
                    && (way == null || way.isEmpty() || way.equals(s(e.getAsJsonObject(), "cameraWay")))) {
                out.add(e);
            }
        }
        return out;
    }

    private static Object cameras(Request req) throws Refusal {
        req.user();
        JsonObject page = page(camerasWithStatus(req, req.param("cameraStatus"), req.param("cameraWay")),
                intOr(req.param("start"), 1), intOr(req.param("limit"), 10));
        JsonObject out = new JsonObject();
        out.add("list", page.get("list"));
        return out;
    }

    private static Object cameraCount(Request req) {
        req.user();
        JsonObject out = new JsonObject();
        out.addProperty("cameraCount", camerasWithStatus(req, "1", null).size());
        return out;
    }

    /** The server's minute of the day and the minute at which today's viewing stops (both in minutes). */
    private static Object cameraConfig(Request req) {
        req.user();
        JsonObject out = new JsonObject();
        out.addProperty("currentTime", (System.currentTimeMillis() - today()) / 60000L);
        out.addProperty("disableStartTime", i(req.state.object("cameraConfig"), "disableStartMinute"));
        return out;
    }

    // ---- passenger flow (seed "passengerFlows": counts per store and minute of day, the same every day)

    private static Object flowStores(Request req) {
        req.user();
        return req.state.list("mrjStores");
    }

    private static java.util.List<JsonObject> flows(Request req, String storeIds) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (String id : storeIds.split(",")) {
            for (JsonElement e : req.state.list("passengerFlows")) {
                if (id.trim().equals(s(e.getAsJsonObject(), "mrjStoreId"))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** In and out counts per minute (keyed by the minute's epoch ms) of each day from startDate to endDate. */
    private static Object flowRecord(Request req) throws Refusal {
        req.user();
        String ids = req.need("mrjStoreIds");
        long start;
        long end;
        try {
            start = Long.parseLong(req.need("startDate"));
            end = Long.parseLong(req.need("endDate"));
        } catch (NumberFormatException e) {
            throw new Refusal("日期格式错误");
        }
        JsonObject in = new JsonObject();
        JsonObject out = new JsonObject();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (long dayStart = c.getTimeInMillis(); dayStart <= end; dayStart += 86400000L) {
            for (JsonObject f : flows(req, ids)) {
                long minute = dayStart + i(f, "minuteOfDay") * 60000L;
                if (minute < start || minute > end) {
                    continue;
                }
                String key = String.valueOf(minute);
                in.addProperty(key, (in.has(key) ? in.get(key).getAsDouble() : 0) + i(f, "inFlow"));
                out.addProperty(key, (out.has(key) ? out.get(key).getAsDouble() : 0) + i(f, "outFlow"));
            }
        }
        JsonObject store = new JsonObject();
        store.add("inFlowMap", in);
        store.add("outFlowMap", out);
        JsonObject recordMap = new JsonObject();
        recordMap.add(ids, store);
        JsonObject data = new JsonObject();
        data.add("recordMap", recordMap);
        return data;
    }

    /** Today's totals, the busiest and quietest minute of the stores. */
    private static Object flowStatistics(Request req) throws Refusal {
        req.user();
        Map<Integer, Long> people = new java.util.TreeMap<>();
        long totalIn = 0;
        long totalOut = 0;
        for (JsonObject f : flows(req, req.need("mrjStoreIds"))) {
            totalIn += i(f, "inFlow");
            totalOut += i(f, "outFlow");
            people.merge(i(f, "minuteOfDay"), (long) i(f, "inFlow"), Long::sum);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalInFlow", totalIn);
        out.addProperty("totalOutFlow", totalOut);
        if (!people.isEmpty()) {
            Map.Entry<Integer, Long> peak = null;
            Map.Entry<Integer, Long> low = null;
            for (Map.Entry<Integer, Long> e : people.entrySet()) {
                peak = peak == null || e.getValue() > peak.getValue() ? e : peak;
                low = low == null || e.getValue() < low.getValue() ? e : low;
            }
            out.addProperty("peakNumber", peak.getValue());
            out.addProperty("peakTime", today() + peak.getKey() * 60000L);
            out.addProperty("lowPeakNumber", low.getValue());
            out.addProperty("lowPeakTime", today() + low.getKey() * 60000L);
        }
        return out;
    }

    // ---- meal reporting (state list "dinnerOffers"; status 1 reported, 2 eaten, 3 cancelled)

    private static Object dinnerOfferShops(Request req) {
        req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.get("shopStatus").getAsBoolean() && shop.get("dinnerOfferEnable").getAsBoolean()) {
                JsonObject view = new JsonObject();
                for (String f : new String[]{"shopId", "shopName", "shopAddress", "shopCode", "shopStatus", "picUrl",
                        "forhearEnable", "packEnable", "takeoutEnable", "sideboardEnable", "packFee", "takeoutFee",
                        "sideboardFee", "reverseEnable", "saleVolume", "dinnerOfferEnable"}) {
                    view.add(f, shop.get(f));
                }
                view.addProperty("shopScene", i(shop, "shopScene"));
                out.add(view);
            }
        }
        return out;
    }

    /** Reports the meals of a day; each closes dinnerOfferEndHour hours before it starts. */
    private static Object addDinnerOffer(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject shop = shop(req, req.need("shopId"));
        long date = day(req.need("dinnerDate"));
        java.util.List<JsonObject> meals = new java.util.ArrayList<>();
        for (int n = 0; req.param("dinnerTypeIdList[" + n + "]") != null; n++) {
            JsonObject meal = req.state.find("dinnerTypes", "dinnerId", req.param("dinnerTypeIdList[" + n + "]"));
            if (meal == null || i(meal, "shopId") != i(shop, "shopId") || !meal.get("dinnerOfferEnable").getAsBoolean()) {
                throw new Refusal("餐别不可报餐");
            }
            long closes = date + i(meal, "startTime") * 60000L - (long) (meal.get("dinnerOfferEndHour").getAsDouble() * 3600000L);
            if (System.currentTimeMillis() > closes) {
                throw new Refusal(s(meal, "dinnerName") + "报餐已截止");
            }
            for (JsonElement e : req.state.list("dinnerOffers")) {
                JsonObject o = e.getAsJsonObject();
                if (s(user, "userId").equals(s(o, "userId")) && o.get("dinnerDate").getAsLong() == date
                        && i(o, "dinnerTypeId") == i(meal, "dinnerId") && i(o, "dinnerOfferStatus") != 3) {
                    throw new Refusal(s(meal, "dinnerName") + "已报餐");
                }
            }
            meals.add(meal);
        }
        if (meals.isEmpty()) {
            throw new Refusal("请选择餐别");
        }
        for (JsonObject meal : meals) {
            JsonObject offer = new JsonObject();
            offer.addProperty("dinnerOfferId", req.state.nextId());
            offer.addProperty("userId", s(user, "userId"));
            offer.addProperty("shopId", i(shop, "shopId"));
            offer.addProperty("shopName", s(shop, "shopName"));
            offer.addProperty("dinnerTypeId", i(meal, "dinnerId"));
            offer.addProperty("dinnerTypeName", s(meal, "dinnerName"));
            offer.addProperty("dinnerDate", date);
            offer.addProperty("createTime", System.currentTimeMillis());
            offer.addProperty("dinnerOfferStatus", 1);
            req.state.list("dinnerOffers").add(offer);
        }
        return null;
    }

    /** The user's reports, newest first, cancelled ones left out. */
    private static Object dinnerOffers(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonArray all = new JsonArray();
        JsonArray offers = req.state.list("dinnerOffers");
        for (int n = offers.size() - 1; n >= 0; n--) {
            JsonObject o = offers.get(n).getAsJsonObject();
            if (s(user, "userId").equals(s(o, "userId")) && i(o, "dinnerOfferStatus") != 3) {
                all.add(o);
            }
        }
        return page(all, intOr(req.param("start"), 1), intOr(req.param("limit"), 10));
    }

    private static Object cancelDinnerOffer(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject offer = req.state.find("dinnerOffers", "dinnerOfferId", req.need("dinnerOfferId"));
        if (offer == null || !s(user, "userId").equals(s(offer, "userId")) || i(offer, "dinnerOfferStatus") == 3) {
            throw new Refusal("报餐记录不存在");
        }
        if (i(offer, "dinnerOfferStatus") != 1) {
            throw new Refusal("已用餐，不能取消");
        }
        offer.addProperty("dinnerOfferStatus", 3);
        return null;
    }
}
