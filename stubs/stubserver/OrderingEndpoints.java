// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.HomeEndpoints.day;
import static stubserver.HomeEndpoints.i;
import static stubserver.HomeEndpoints.intOr;
import static stubserver.HomeEndpoints.s;
import static stubserver.HomeEndpoints.today;

/**
 * Endpoints of ordering: batch and buffet booking with their asynchronous result, the
 * buffet's booked numbers, the team structure (organisations, user classes, groups and their members),
 * team orders (submit, wait, result, records, detail, cancel), cabinets, takeaway addresses and the
 * address picker's regions. Orders are made in state list "orders" the way OrdersEndpoints keeps them,
 * so the order reads see them; batch results go to "batchResults", read by batchOp/getResult.
 */
public class OrderingEndpoints {

    static void register(Router router) {
        router.add("/pay/api/v2/orderinfo/create/reserveBatch", OrderingEndpoints::reserveBatch);
        router.add("/report/api/v1/orderInfo/getReserveStatisticalGroupByDinnerDate", OrderingEndpoints::bookedNumbers);
        router.add("/base/api/v1/supplier/organise/getOrganises", OrderingEndpoints::organisations);
        router.add("/base/api/v1/terminal/supplierUserRoleRelation/getAllOrgUsersByUserRole", OrderingEndpoints::organisationUsers);
        router.add("/base/api/v1/terminal/supplierUserRoleRelation/getAllClassesByUserRole", OrderingEndpoints::classes);
        router.add("/base/api/v1/supplierUserGroup/getClassesAllSupplierUserList", OrderingEndpoints::classUsers);
        router.add("/base/api/v1/terminal/supplierUserRoleRelation/getAllGroupsByUserRole", OrderingEndpoints::groups);
        router.add("/base/api/v1/supplierUserGroup/getGroupsAllSupplierUserList", OrderingEndpoints::groupUsers);
        router.add("/pay/api/v1/groupReserve/orderInfo/pay", OrderingEndpoints::teamPay);
        router.add("/pay/api/v1/groupReserve/orderInfo/payResult", OrderingEndpoints::teamPayResult);
        router.add("/pay/api/v1/groupReserve/orderInfo/list", OrderingEndpoints::teamRecords);
        router.add("/pay/api/v1/groupReserve/orderInfo/detail", OrderingEndpoints::teamDetail);
        router.add("/pay/api/v1/groupReserve/orderInfo/cancel", OrderingEndpoints::teamCancel);
        router.add("/pay/api/v1/cabinet/grid/record/getAllTimeCabinetInfo", OrderingEndpoints::cabinets);
        router.add("/base/api/v1/zysSupplierUserAddress/getCommonAddressList", OrderingEndpoints::addresses);
        router.add("/base/api/v1/zysSupplierUserAddress/addCommonAddress", OrderingEndpoints::addAddress);
        router.add("/base/api/v1/zysSupplierUserAddress/updateCommonAddress", OrderingEndpoints::updateAddress);
        router.add("/base/api/v1/zysSupplierUserAddress/deleteCommonAddress", OrderingEndpoints::deleteAddress);
        router.add("/base/api/v1/api/v1/address/list", OrderingEndpoints::regions);
    }

    // ---- orders

    /**
     * Makes the order that requestList[n] asks for, bought by buyer, or refuses it: the shop's meal
     * must be bookable on that day (not past, within the shop's booking days, before the meal's
     * booking closes reserveEndHour hours ahead) and each dish served at that meal within its
     * per-person limit.
     */
    private static JsonObject makeOrder(Request req, String p, JsonObject buyer) throws Refusal {
        JsonObject shop = HomeEndpoints.shop(req, req.need(p + "shopId"));
        JsonObject meal = req.state.find("dinnerTypes", "dinnerId", req.need(p + "dinnerTypeId"));
        if (meal == null || i(meal, "shopId") != i(shop, "shopId") || !meal.get("reserveEnable").getAsBoolean()) {
            throw new Refusal("餐别不存在");
        }
        long date = day(req.need(p + "dinnerDate"));
        if (date < today() || date > today() + i(shop, "advanceReserveDays") * 86400000L) {
            throw new Refusal("不在可预订日期内");
        }
        long closes = date + i(meal, "startTime") * 60000L - (long) (meal.get("reserveEndHour").getAsDouble() * 3600000L);
        if (System.currentTimeMillis() > closes) {
            throw new Refusal(s(meal, "dinnerName") + "预订已截止");
        }
        JsonArray details = new JsonArray();
        StringBuilder desc = new StringBuilder();
        int total = 0;
        for (int n = 0; req.param(p + "infos[" + n + "].foodId") != null; n++) {
            String f = p + "infos[" + n + "].";
            JsonObject food = req.state.find("foods", "foodId", req.param(f + "foodId"));
            if (food == null || i(food, "shopId") != i(shop, "shopId") || !food.get("foodStatus").getAsBoolean()
                    || !food.getAsJsonArray("dinnerIds").contains(new JsonPrimitive(i(meal, "dinnerId")))) {
                throw new Refusal("菜品不可预订");
            }
            double num;
            try {
                num = Double.parseDouble(req.need(f + "foodNum"));
            } catch (NumberFormatException e) {
                throw new Refusal("菜品数量错误");
            }
            if (num <= 0) {
                throw new Refusal("菜品数量错误");
            }
            if (num > food.get("persionalAvailableNum").getAsDouble()) {
                throw new Refusal(s(food, "foodName") + "超出限购数量");
            }
            int amount = (int) Math.round(i(food, "foodPrice") * num);
            JsonObject line = new JsonObject();
            line.addProperty("detailId", String.valueOf(req.state.nextId()));
            line.addProperty("foodId", i(food, "foodId"));
            line.addProperty("foodName", s(food, "foodName"));
            line.addProperty("foodSpec", req.param(f + "foodSpec"));
            line.addProperty("foodNum", num);
            line.addProperty("foodPrice", i(food, "foodPrice"));
            line.addProperty("foodOriPrice", i(food, "foodPrice"));
            line.addProperty("goodsSellAmount", amount);
            line.addProperty("foodType", intOr(req.param(f + "foodType"), 1));
            details.add(line);
            total += amount;
            if (desc.length() > 0) {
                desc.append(",");
            }
            desc.append(s(food, "foodName")).append("x").append(num == Math.floor(num) ? String.valueOf((long) num) : String.valueOf(num));
        }
        if (req.param(p + "noFoodAmount") != null) {
            total += intOr(req.param(p + "noFoodAmount"), 0);
            desc.append(s(meal, "dinnerName"));
        } else if (details.size() == 0) {
            throw new Refusal("请选择菜品");
        }
        total += OrdersEndpoints.packFee(shop, req.param(p + "orderType"));
        long created = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", String.valueOf(req.state.nextId()));
        order.addProperty("buyerId", s(buyer, "userId"));
        order.addProperty("buyerName", s(buyer, "userName"));
        order.addProperty("buyerCode", s(buyer, "userCode"));
        order.addProperty("shopId", i(shop, "shopId"));
        order.addProperty("shopName", s(shop, "shopName"));
        order.addProperty("orderType", intOr(req.param(p + "orderType"), 1));
        order.addProperty("orderSource", intOr(req.param(p + "orderSource"), 50));
        order.addProperty("dinnerTypeId", s(meal, "dinnerId"));
        order.addProperty("dinnerTypeName", s(meal, "dinnerName"));
        order.addProperty("dinnerDate", date);
        order.addProperty("dinnerTimeStart", intOr(req.param(p + "dinnerTimeStart"), 0));
        order.addProperty("dinnerTimeEnd", intOr(req.param(p + "dinnerTimeEnd"), 0));
        order.addProperty("reserveRemark", req.param(p + "reserveRemark"));
        OrdersEndpoints.newUnpaid(order, req, desc.toString(), total, created);
        for (String f : new String[]{"takeoutAddressId", "addressFullCode", "addressDetails", "eaterName", "eaterMobile"}) {
            if (req.param(f) != null) {
                order.addProperty(f, req.param(f));
            }
        }
        order.add("orderDetailResList", details);
        return order;
    }

    /** Each asked order is made on its own (unpaid); the outcome is kept for batchOp/getResult. */
    private static Object reserveBatch(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonArray results = new JsonArray();
        List<String> ids = new ArrayList<>();
        int total = 0;
        long expire = 0;
        String shopId = null;
        int n = 0;
        for (; req.param("requestList[" + n + "].shopId") != null; n++) {
            String p = "requestList[" + n + "].";
            JsonObject one = new JsonObject();
            JsonObject data = new JsonObject();
            try {
                JsonObject order = makeOrder(req, p, user);
                req.state.list("orders").add(order);
                for (String f : new String[]{"orderId", "shopId", "totalAmount", "totalPayAmount", "serviceAmount",
                        "orderDiscountAmount", "orderDetailDesc", "dinnerDate", "dinnerCode", "dinnerTimeStart",
                        "dinnerTimeEnd", "dinnerTypeName"}) {
                    data.add(f, order.get(f));
                }
                data.addProperty("success", true);
                one.addProperty("suc", true);
                ids.add(s(order, "orderId"));
                total += i(order, "totalPayAmount");
                expire = order.get("expireTime").getAsLong();
                shopId = s(order, "shopId");
            } catch (Refusal refusal) {
                data.addProperty("success", false);
                data.addProperty("errMsg", refusal.getMessage());
                data.addProperty("dinnerTypeName", req.param(p + "dinnerTypeName"));
                data.addProperty("dinnerDate", day(req.need(p + "dinnerDate")));
                one.addProperty("suc", false);
                one.addProperty("msg", refusal.getMessage());
            }
            one.add("data", data);
            results.add(one);
        }
        if (n == 0) {
            throw new Refusal("请选择预订内容");
        }
        JsonObject entire = new JsonObject();
        entire.addProperty("success", !ids.isEmpty());
        entire.addProperty("orderId", String.join(",", ids));
        entire.addProperty("shopId", shopId);
        entire.addProperty("expireTime", expire);
        entire.addProperty("totalAmount", total);
        entire.addProperty("totalPayAmount", total);
        entire.addProperty("orderDiscountAmount", 0);
        entire.addProperty("currentTime", System.currentTimeMillis());
        JsonObject result = new JsonObject();
        result.addProperty("finish", true);
        result.addProperty("totalNum", n);
        result.addProperty("sucNum", ids.size());
        result.addProperty("failNum", n - ids.size());
        result.add("resultList", results);
        result.add("response", entire);
        String authCode = String.valueOf(req.state.nextId());
        req.state.object("batchResults").add(authCode, result);
        return authCode;
    }

    /** The user's booked (not closed) orders of the shop per day and meal between the two days. */
    private static Object bookedNumbers(Request req) throws Refusal {
        JsonObject user = req.user();
        String shopId = req.need("shopId");
        long from;
        long to;
        try {
            from = Long.parseLong(req.need("dinnerDateStart"));
            to = Long.parseLong(req.need("dinnerDateEnd"));
        } catch (NumberFormatException e) {
            from = day(req.need("dinnerDateStart"));
            to = day(req.need("dinnerDateEnd"));
        }
        Map<Long, Map<String, JsonObject>> days = new LinkedHashMap<>();
        for (JsonElement e : req.state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            long date = o.get("dinnerDate").getAsLong();
            if (!s(user, "userId").equals(s(o, "buyerId")) || !shopId.equals(s(o, "shopId")) || date < from || date > to
                    || i(o, "allStatus") == 5 || i(o, "orderStatus") == 5) {
                continue;
            }
            JsonObject count = days.computeIfAbsent(date, k -> new LinkedHashMap<>()).computeIfAbsent(s(o, "dinnerTypeId"), k -> {
                JsonObject c = new JsonObject();
                c.addProperty("dinnerTypeId", Integer.parseInt(s(o, "dinnerTypeId")));
                c.addProperty("dinnerTypeName", s(o, "dinnerTypeName"));
                c.addProperty("reservePersonCount", 0);
                c.addProperty("reserveNoTakeCount", 0);
                c.addProperty("reserveTakeCount", 0);
                c.addProperty("reserveNoTakeClosedCount", 0);
                return c;
            });
            count.addProperty("reservePersonCount", i(count, "reservePersonCount") + 1);
            count.addProperty("reserveNoTakeCount", i(count, "reserveNoTakeCount") + 1);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Map<String, JsonObject>> d : days.entrySet()) {
            JsonObject one = new JsonObject();
            one.addProperty("dinnerDate", d.getKey());
            JsonArray meals = new JsonArray();
            d.getValue().values().forEach(meals::add);
            one.add("orderInfoReserveCountByDinnerTypeResList", meals);
            out.add(one);
        }
        return out;
    }

    // ---- team structure

    private static Object organisations(Request req) {
        req.user();
        return req.state.list("teamOrgs");
    }

    private static JsonObject member(JsonObject m) {
        JsonObject out = new JsonObject();
        out.addProperty("userId", s(m, "userId"));
        out.addProperty("userCode", s(m, "userCode"));
        out.addProperty("userName", s(m, "userName"));
        return out;
    }

    /** For each asked id (or each known one), the members whose field holds it. */
    private static JsonArray membersBy(Request req, String field, String idsParam, String listName, String idField) {
        List<String> ids = new ArrayList<>();
        if (idsParam != null && !idsParam.isEmpty()) {
            for (String id : idsParam.split(",")) {
                ids.add(id.trim());
            }
        } else {
            collectIds(req.state.list(listName), idField, ids);
        }
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonArray users = new JsonArray();
            for (JsonElement e : req.state.list("teamMembers")) {
                if (id.equals(s(e.getAsJsonObject(), field))) {
                    users.add(member(e.getAsJsonObject()));
                }
            }
            JsonObject one = new JsonObject();
            one.addProperty(idField, id);
            one.add("userList", users);
            out.add(one);
        }
        return out;
    }

    private static void collectIds(JsonArray list, String idField, List<String> ids) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            ids.add(s(o, idField));
            if (o.has("orgList")) {
                collectIds(o.getAsJsonArray("orgList"), idField, ids);
            }
        }
    }

    private static Object organisationUsers(Request req) {
        req.user();
        return membersBy(req, "orgId", req.param("orgIds"), "teamOrgs", "orgId");
    }

    private static Object classes(Request req) {
        req.user();
        return req.state.list("teamClasses");
    }

    private static Object classUsers(Request req) {
        req.user();
        return membersBy(req, "classId", req.param("classIds"), "teamClasses", "classId");
    }

    private static Object groups(Request req) {
        req.user();
        return req.state.list("teamGroups");
    }

    private static Object groupUsers(Request req) {
        req.user();
        return membersBy(req, "groupId", req.param("groupIds"), "teamGroups", "groupId");
    }

    // ---- team orders (state list "teamOrders")

    /**
     * Orders every requested meal for every listed member and pays each from that member's own
     * balance (subsidy first, then cash). A member whose meal cannot be booked or paid gets a failed
     * order with the reason. Answers the batch token; its result's msg is the team order's id.
     */
    private static Object teamPay(Request req) throws Refusal {
        JsonObject user = req.user();
        String mode = req.need("userMode");
        String groupField = "1".equals(mode) ? "group" : "2".equals(mode) ? "class" : "org";
        List<JsonObject> members = new ArrayList<>();
        for (int u = 0; req.param("userList[" + u + "].userId") != null; u++) {
            JsonObject m = req.state.find("teamMembers", "userId", req.param("userList[" + u + "].userId"));
            if (m == null) {
                throw new Refusal("就餐人员不存在");
            }
            JsonObject one = m.deepCopy();
            one.addProperty("ownName", req.param("userList[" + u + "]." + groupField + "Name"));
            members.add(one);
        }
        if (members.isEmpty()) {
            throw new Refusal("请选择就餐人员");
        }
        String teamId = String.valueOf(req.state.nextId());
        JsonArray orderIds = new JsonArray();
        Map<String, JsonObject> failedDinners = new LinkedHashMap<>();
        Map<String, Integer> perGroup = new LinkedHashMap<>();
        int ok = 0;
        int failed = 0;
        int amount = 0;
        String shopName = null;
        for (int n = 0; req.param("requestList[" + n + "].shopId") != null; n++) {
            String p = "requestList[" + n + "].";
            for (JsonObject m : members) {
                JsonObject stored = req.state.find("teamMembers", "userId", s(m, "userId"));
                JsonObject order = null;
                String reason = null;
                try {
                    order = makeOrder(req, p, m);
                    shopName = s(order, "shopName");
                    int price = i(order, "totalPayAmount");
                    int subsidy = i(stored, "supplementBalance");
                    int cash = i(stored, "cashBalance");
                    if (subsidy + cash < price) {
                        throw new Refusal("余额不足");
                    }
                    int fromSubsidy = Math.min(subsidy, price);
                    stored.addProperty("supplementBalance", subsidy - fromSubsidy);
                    stored.addProperty("cashBalance", cash - (price - fromSubsidy));
                    order.addProperty("supplementAmount", fromSubsidy);
                    order.addProperty("cashAmount", price - fromSubsidy);
                    order.addProperty("buyerPayAmount", price);
                    order.addProperty("allStatus", 2);
                    order.addProperty("orderStatus", 2);
                    order.addProperty("payStatus", 1);
                    order.addProperty("payType", 0);
                    order.addProperty("payTime", System.currentTimeMillis());
                    amount += price;
                    ok++;
                } catch (Refusal refusal) {
                    // A member who can't pay gets no order: it is listed with the failed ones.
                    order = null;
                    reason = refusal.getMessage();
                    failed++;
                }
                JsonObject record = new JsonObject();
                record.addProperty("groupReserveOrderId", teamId);
                record.addProperty("buyerId", s(m, "userId"));
                record.addProperty("buyerName", s(m, "userName"));
                record.addProperty("buyerCode", s(m, "userCode"));
                record.addProperty("ownName", s(m, "ownName"));
                record.addProperty("dinnerTypeName", req.param(p + "dinnerTypeName"));
                record.addProperty("shopName", req.param(p + "shopName"));
                if (order != null) {
                    order.addProperty("groupReserveOrderId", teamId);
                    order.addProperty("ownName", s(m, "ownName"));
                    req.state.list("orders").add(order);
                    orderIds.add(s(order, "orderId"));
                    perGroup.merge(s(m, "ownName"), 1, Integer::sum);
                } else {
                    String key = req.param(p + "dinnerDate") + req.param(p + "dinnerTypeId");
                    JsonObject dinner = failedDinners.computeIfAbsent(key, k -> {
                        JsonObject d = new JsonObject();
                        d.addProperty("dinnerTypeName", req.param(p + "dinnerTypeName"));
                        d.addProperty("dinnerDate", req.param(p + "dinnerDate"));
                        d.addProperty("foodDesc", req.param(p + "noFoodAmount") != null ? req.param(p + "dinnerTypeName") : req.param(p + "infos[0].foodName"));
                        d.add("failedOrderInfoList", new JsonArray());
                        return d;
                    });
                    JsonObject info = new JsonObject();
                    info.addProperty("userName", s(m, "userName"));
                    info.addProperty("userCode", s(m, "userCode"));
                    info.addProperty("groupName", s(m, "ownName"));
                    info.addProperty("failedReason", reason);
                    dinner.getAsJsonArray("failedOrderInfoList").add(info);
                    record.addProperty("failReason", reason);
                    req.state.list("teamFailedOrders").add(record);
                }
            }
        }
        if (ok + failed == 0) {
            throw new Refusal("请选择预订内容");
        }
        JsonObject team = new JsonObject();
        team.addProperty("groupReserveOrderId", teamId);
        team.addProperty("orderSource", 50);
        team.addProperty("orderStatus", 1);
        team.addProperty("createUserId", s(user, "userId"));
        team.addProperty("createUserName", s(user, "userName"));
        team.addProperty("supplierId", Integer.parseInt(s(req.state.object("supplier"), "supplierId")));
        team.addProperty("shopName", shopName != null ? shopName : req.param("requestList[0].shopName"));
        team.addProperty("createTime", System.currentTimeMillis());
        team.addProperty("updateTime", System.currentTimeMillis());
        team.addProperty("totalCount", members.size());
        team.addProperty("totalAmount", amount);
        team.addProperty("userMode", Integer.parseInt(mode));
        team.addProperty("sucCount", ok);
        team.addProperty("failCount", failed);
        JsonArray groupCounts = new JsonArray();
        for (Map.Entry<String, Integer> g : perGroup.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("ownName", g.getKey());
            c.addProperty("count", g.getValue());
            groupCounts.add(c);
        }
        team.add("groupCountList", groupCounts);
        team.add("orderIds", orderIds);
        JsonArray failedList = new JsonArray();
        failedDinners.values().forEach(failedList::add);
        team.add("failedDinnerInfoList", failedList);
        req.state.list("teamOrders").add(team);

        JsonObject result = new JsonObject();
        result.addProperty("finish", true);
        result.addProperty("msg", teamId);
        result.addProperty("totalNum", ok + failed);
        result.addProperty("sucNum", ok);
        result.addProperty("failNum", failed);
        String authCode = String.valueOf(req.state.nextId());
        req.state.object("batchResults").add(authCode, result);
        return authCode;
    }

    private static JsonObject ownTeamOrder(Request req, JsonObject user) throws Refusal {
        JsonObject team = req.state.find("teamOrders", "groupReserveOrderId", req.need("groupReserveOrderId"));
        if (team == null || !s(user, "userId").equals(s(team, "createUserId"))) {
            throw new Refusal("团体订单不存在");
        }
        return team;
    }

    private static Object teamPayResult(Request req) throws Refusal {
        JsonObject team = ownTeamOrder(req, req.user());
        JsonObject out = new JsonObject();
        out.addProperty("groupReserveOrderId", s(team, "groupReserveOrderId"));
        out.addProperty("totalAmount", i(team, "totalAmount"));
        out.addProperty("userCount", i(team, "totalCount"));
        out.addProperty("successOrders", i(team, "sucCount"));
        out.addProperty("failedOrders", i(team, "failCount"));
        out.add("failedDinnerInfoList", team.get("failedDinnerInfoList"));
        return out;
    }

    /** The team orders the user made, newest first. */
    private static Object teamRecords(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonArray all = new JsonArray();
        JsonArray teams = req.state.list("teamOrders");
        for (int n = teams.size() - 1; n >= 0; n--) {
            JsonObject team = teams.get(n).getAsJsonObject();
            if (s(user, "userId").equals(s(team, "createUserId"))) {
                JsonObject view = team.deepCopy();
                view.remove("orderIds");
                view.remove("failedDinnerInfoList");
                all.add(view);
            }
        }
        JsonObject page = HomeEndpoints.page(all, intOr(req.param("start"), 1), intOr(req.param("limit"), 10));
        JsonObject out = new JsonObject();
        out.add("list", page.get("list"));
        return out;
    }

    /** The member orders of a team order: the made ones (isSuccess 1) or the failed ones (0). */
    private static Object teamDetail(Request req) throws Refusal {
        JsonObject team = ownTeamOrder(req, req.user());
        JsonArray all = new JsonArray();
        if ("0".equals(req.param("isSuccess"))) {
            for (JsonElement e : req.state.list("teamFailedOrders")) {
                if (s(team, "groupReserveOrderId").equals(s(e.getAsJsonObject(), "groupReserveOrderId"))) {
                    all.add(e);
                }
            }
        } else {
            for (JsonElement id : team.getAsJsonArray("orderIds")) {
                JsonObject order = req.state.find("orders", "orderId", id.getAsString()).deepCopy();
                order.addProperty("foodDesc", s(order, "orderDetailDesc"));
                order.remove("orderDetailResList");
                all.add(order);
            }
        }
        JsonObject page = HomeEndpoints.page(all, intOr(req.param("start"), 1), intOr(req.param("limit"), 10));
        JsonObject out = new JsonObject();
        out.add("list", page.get("list"));
        return out;
    }

    /** Cancels every member order of the team order that is not yet eaten, giving each member's money back. */
    private static Object teamCancel(Request req) throws Refusal {
        JsonObject team = ownTeamOrder(req, req.user());
        if (i(team, "orderStatus") == 3) {
            throw new Refusal("订单已取消");
        }
        for (JsonElement id : team.getAsJsonArray("orderIds")) {
            JsonObject order = req.state.find("orders", "orderId", id.getAsString());
            if (i(order, "allStatus") != 2) {
                throw new Refusal("订单已用餐，不能取消");
            }
        }
        for (JsonElement id : team.getAsJsonArray("orderIds")) {
            JsonObject order = req.state.find("orders", "orderId", id.getAsString());
            JsonObject member = req.state.find("teamMembers", "userId", s(order, "buyerId"));
            member.addProperty("supplementBalance", i(member, "supplementBalance") + i(order, "supplementAmount"));
            member.addProperty("cashBalance", i(member, "cashBalance") + i(order, "cashAmount"));
            order.addProperty("allStatus", 5);
            order.addProperty("orderStatus", 5);
            order.addProperty("refundStatus", 2);
        }
        team.addProperty("orderStatus", 3);
        team.addProperty("updateTime", System.currentTimeMillis());
        return "取消成功";
    }

    // ---- cabinets

    /** The shop's pick-up periods inside the meal, each with the free grids of its cabinets; one grid per order. */
    private static Object cabinets(Request req) throws Refusal {
        req.user();
        String shopId = req.need("shopId");
        int start = intOr(req.param("startTime"), 0);
        int end = intOr(req.param("endTime"), 24 * 60);
        long date = day(req.need("dinnerDate"));
        int used = 0;
        for (JsonElement e : req.state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (shopId.equals(s(o, "shopId")) && o.get("dinnerDate").getAsLong() == date && i(o, "orderType") == 4
                    && i(o, "allStatus") != 5) {
                used++;
            }
        }
        JsonArray periods = new JsonArray();
        for (JsonElement e : req.state.list("cabinetPeriods")) {
            JsonObject period = e.getAsJsonObject();
            if (!shopId.equals(s(period, "shopId")) || i(period, "cabinetTakeEndTime") < start || i(period, "cabinetTakeEndTime") > end) {
                continue;
            }
            JsonArray grids = new JsonArray();
            for (JsonElement c : req.state.list("cabinets")) {
                JsonObject cabinet = c.getAsJsonObject();
                if (shopId.equals(s(cabinet, "shopId"))) {
                    JsonObject g = new JsonObject();
                    g.addProperty("cabinetId", i(cabinet, "cabinetId"));
                    g.addProperty("cabinetName", s(cabinet, "cabinetName"));
                    g.addProperty("cabinetStatus", i(cabinet, "cabinetStatus"));
                    g.addProperty("remainGridCount", Math.max(0, i(cabinet, "gridCount") - used));
                    grids.add(g);
                }
            }
            JsonObject one = new JsonObject();
            one.addProperty("cabinetPeriodConfigId", i(period, "cabinetPeriodConfigId"));
            one.addProperty("cabinetTakeEndTime", i(period, "cabinetTakeEndTime"));
            one.add("remainGridDtos", grids);
            periods.add(one);
        }
        JsonObject out = new JsonObject();
        out.addProperty("needCount", 1);
        out.add("periodConfig2CabinetGridVos", periods);
        return out;
    }

    // ---- takeaway addresses (state list "takeawayAddresses", each with its userId)

    private static Object addresses(Request req) {
        JsonObject user = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("takeawayAddresses")) {
            if (s(user, "userId").equals(s(e.getAsJsonObject(), "userId"))) {
                JsonObject view = e.getAsJsonObject().deepCopy();
                view.remove("userId");
                out.add(view);
            }
        }
        return out;
    }

    /** The region of the picker tree with that id, or null. */
    private static JsonObject region(JsonArray list, String addressId, StringBuilder fullName) {
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            int mark = fullName.length();
            fullName.append(s(r, "addressName"));
            if (addressId.equals(s(r, "addressId"))) {
                return r;
            }
            JsonObject inner = region(r.getAsJsonArray("addressDtoList"), addressId, fullName);
            if (inner != null) {
                return inner;
            }
            fullName.setLength(mark);
        }
        return null;
    }

    /** Fills the address from the request: region, details, eater and default flag (only one default per user). */
    private static void fill(Request req, JsonObject user, JsonObject address) throws Refusal {
        StringBuilder fullName = new StringBuilder();
        JsonObject region = region(req.state.list("addressRegions"), req.need("addressId"), fullName);
        if (region == null) {
            throw new Refusal("地址不存在");
        }
        String mobile = req.need("eaterMobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal("手机号格式错误");
        }
        address.addProperty("addressId", i(region, "addressId"));
        address.addProperty("addressFullCode", s(region, "addressFullCode"));
        address.addProperty("addressFullName", fullName.toString());
        address.addProperty("addressDetails", req.need("addressDetails"));
        address.addProperty("eaterName", req.need("eaterName"));
        address.addProperty("eaterMobile", mobile);
        address.addProperty("sex", intOr(req.param("sex"), 0));
        boolean isDefault = "true".equals(req.param("defaultAddressEnable"));
        if (isDefault) {
            for (JsonElement e : req.state.list("takeawayAddresses")) {
                if (s(user, "userId").equals(s(e.getAsJsonObject(), "userId"))) {
                    e.getAsJsonObject().addProperty("defaultAddressEnable", false);
                }
            }
        }
        address.addProperty("defaultAddressEnable", isDefault);
    }

    private static Object addAddress(Request req) throws Refusal {
        JsonObject user = req.user();
        JsonObject address = new JsonObject();
        address.addProperty("zysSupplierUserAddressId", req.state.nextId());
        address.addProperty("userId", s(user, "userId"));
        fill(req, user, address);
        req.state.list("takeawayAddresses").add(address);
        return null;
    }

    private static JsonObject ownAddress(Request req, JsonObject user) throws Refusal {
        JsonObject address = req.state.find("takeawayAddresses", "zysSupplierUserAddressId", req.need("zysSupplierUserAddressId"));
        if (address == null || !s(user, "userId").equals(s(address, "userId"))) {
            throw new Refusal("地址不存在");
        }
        return address;
    }

    private static Object updateAddress(Request req) throws Refusal {
        JsonObject user = req.user();
        fill(req, user, ownAddress(req, user));
        return null;
    }

    private static Object deleteAddress(Request req) throws Refusal {
        JsonObject user = req.user();
        req.state.list("takeawayAddresses").remove(ownAddress(req, user));
        return null;
    }

    private static Object regions(Request req) {
        req.user();
        return req.state.list("addressRegions");
    }
}
