/*
 * Part of the shop server's replacement (see ShopServer): the cart, orders with their payment,
 * shipping and comments, shipping addresses and the region list.
 *
 * Other modules reach its state through these accessors:
 *   address(user, reId)   one of the user's shipping addresses, in the shape of the app's
 *                         ModelUserAddress, or null when the user has none by that id.
 *   addOrder(user, orderType, address, userMessage, lines)
 *                         a new unpaid order (status 0) of the given lines; the caller may raise its
 *                         payAmount (postage) before the app pays it through order/pay/{id}/{payType}.
 *   order(id)             an order by id, or null; order.model() is its ModelOrder shape.
 *
 * An order is paid from the balance (5), points (6) or vouchers (7): User.amount, fraction and
 * voucherAmount, taken for real. An order, or a cart count, above what is left in stock of its
 * standard is refused; paying takes the order's counts off their standards' stock and adds them to
 * the goods' sales. A paid order (待发货 7) ships SHIP_AFTER_MILLIS after payment (待收货 9, with
 * an express number); a started group buy (拼单中 12) that nobody joins within its goods'
 * groupSeconds (GROUP_OPEN_MILLIS where none is given) fails (拼单失败 13), its stock is put back
 * and it is paid back the way it was paid; both are worked out whenever orders are read or changed.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

    /** How long after payment the shop ships an order. */
    static final long SHIP_AFTER_MILLIS = 5000;
    /** How long a group buy stays open for others to join where its goods give no groupSeconds. */
    static final long GROUP_OPEN_MILLIS = 24L * 60 * 60 * 1000;

    /** Every order by id, oldest first. */
    static final Map<String, Order> orders = new LinkedHashMap<>();
    /** Each user's shipping addresses by userId. */
    static final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();

    /** One product line of an order, in the shape of the app's ModelShopOrderProductDetail. */
    public static class Line {
        public String goodsId;
        public String standardId;
        public String goodsName;
        public String standardName;
        public String attachmentId;
        /** Unit price in yuan. */
        public BigDecimal price = BigDecimal.ZERO;
        /** Unit price in points. */
        public int score;
        public int total;

        Map<String, Object> model() {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("attachmentId", attachmentId);
            line.put("goodsName", goodsName);
            line.put("price", price);
            line.put("total", total);
            line.put("score", score);
            line.put("preferentialPrice", "0");
            line.put("standardName", standardName);
            line.put("goodsId", goodsId);
            line.put("standardId", standardId);
            return line;
        }
    }

    /** One order: 0 money, 1 points, 2 pick-up; its status as the app's order list names them. */
    public static class Order {
        public final String id;
        public final String orderNo;
        public final User user;
        public final int orderType;
        public final List<Line> lines;
        public final JsonObject address;
        public final String userMessage;
        public final String createTime;
        public int orderStatus;
        /** What the order costs in yuan; the sum of its lines unless the caller raises it. */
        public BigDecimal payAmount;
        public int totalScore;
        /** 1 starts a group buy, 2 joins the open group groupId. */
        int ptType;
        String groupId;
        String payType;
        long paidAt;
        String emsNo;
        String emsCompany;
        int ifComment;

        Order(User user, int orderType, JsonObject address, String userMessage, List<Line> lines) {
            this.id = String.valueOf(ShopServer.nextId());
            this.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
            this.user = user;
            this.orderType = orderType;
            this.address = address;
            this.userMessage = userMessage;
            this.lines = lines;
            this.createTime = ShopServer.now();
            payAmount = BigDecimal.ZERO;
            for (Line line : lines) {
                payAmount = payAmount.add(line.price.multiply(BigDecimal.valueOf(line.total)));
                totalScore += line.score * line.total;
            }
            payAmount = payAmount.setScale(2, RoundingMode.HALF_UP);
        }

        /** The shape of the app's ModelOrder: what order/save answers. */
        public Map<String, Object> model() {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("orderNo", orderNo);
            order.put("makeType", 1);
            order.put("payType", payType);
            order.put("payAmount", payAmount.toPlainString());
            order.put("orderStatus", orderStatus);
            order.put("orderType", orderType);
            order.put("provinceName", address == null ? null : str(address, "province"));
            order.put("cityName", address == null ? null : str(address, "city"));
            order.put("areaName", address == null ? null : str(address, "area"));
            order.put("detailAddress", address == null ? null : str(address, "address"));
            order.put("receiveUserName", address == null ? null : str(address, "name"));
            order.put("receiveUserPhone", address == null ? null : str(address, "phone"));
            order.put("preferentialPrice", "0");
            order.put("payment", payment());
            order.put("payScore", payScore());
            order.put("totalScore", totalScore);
            order.put("emsNo", emsNo);
            order.put("emsCompany", emsCompany);
            order.put("userMessage", userMessage);
            order.put("ifComment", ifComment);
            order.put("createTime", createTime);
            order.put("createUserId", user.userId);
            return order;
        }

        /** The shape of the app's ModelShopOrder: a row of order/pagination. */
        Map<String, Object> row() {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("orderType", orderType);
            order.put("orderTypeShow", ptType > 0 ? "拼团订单" : orderType == 1 ? "积分订单" : orderType == 2 ? "提货订单" : "商城订单");
            order.put("payment", payment());
            order.put("payScore", payScore());
            order.put("orderNo", orderNo);
            order.put("orderStatus", orderStatus);
            order.put("orderStatusShow", statusShow(orderStatus));
            order.put("payAmount", payAmount.toPlainString());
            order.put("ifComment", ifComment);
            order.put("ifCommentShow", ifComment == 1 ? "已评价" : "未评价");
            order.put("createTime", createTime);
            order.put("totalScore", String.valueOf(totalScore));
            order.put("emsNo", emsNo);
            order.put("emsCompany", emsCompany);
            order.put("goodsTypeCount", String.valueOf(lines.size()));
            List<Map<String, Object>> details = new ArrayList<>();
            for (Line line : lines) {
                details.add(line.model());
            }
            order.put("orderGoodsDetail", details);
            return order;
        }

        private String payment() {
            return paidAt == 0 ? null : orderType == 1 ? "0.00" : payAmount.toPlainString();
        }

        private String payScore() {
            return paidAt == 0 ? null : String.valueOf(orderType == 1 ? totalScore : 0);
        }
    }

    static void register() {
        ShopServer.route("GET", "goodsCar/list", req -> cart(req.user()));
        ShopServer.route("PUT", "goodsCar/{id}/{count}", req -> {
            int count = number(req.vars.get("count"));
            if (count < 1) {
                throw new ShopServer.Refusal(400, "商品数量有误");
            }
            JsonObject row = cartRow(req.user(), req.vars.get("id"));
            checkStock(str(row, "goodsId"), str(row, "standardId"), count);
            row.addProperty("goodsCount", count);
            req.message = "修改成功";
            return null;
        });
        ShopServer.route("DELETE", "goodsCar/{id}", req -> {
            User user = req.user();
            cart(user).remove(cartRow(user, req.vars.get("id")));
            req.message = "删除成功";
            return null;
        });

        ShopServer.route("POST", "order/save", req -> {
            Order order = save(req.user(), req.object());
            req.message = "下单成功";
            return order.model();
        });
        ShopServer.route("PUT", "order/pay/{id}/{payType}", req -> {
            pay(req.user(), req.vars.get("id"), req.vars.get("payType"));
            req.message = "支付成功";
            return null;
        });
        ShopServer.route("GET", "order/pagination", req -> {
            User user = req.user();
            ship();
            int status = req.intParam("orderStatus", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.user == user && (status < 0 || order.orderStatus == status)) {
                    rows.add(order.row());
                }
            }
            Collections.reverse(rows);
            return ShopServer.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        });
        ShopServer.route("PUT", "order/{id}/{status}", req -> {
            Order order = own(req.user(), req.vars.get("id"));
            ship();
            String status = req.vars.get("status");
            if (status.equals("5")) {
                if (order.orderStatus != 0) {
                    throw new ShopServer.Refusal(300, "只有待付款的订单可以取消");
                }
                order.orderStatus = 5;
                req.message = "订单已取消";
            } else if (status.equals("11")) {
                if (order.orderStatus != 9) {
                    throw new ShopServer.Refusal(300, "订单还未发货，不能确认收货");
                }
                order.orderStatus = 11;
                req.message = "已确认收货";
            } else {
                throw new ShopServer.Refusal(400, "不能把订单改为这个状态");
            }
            return null;
        });

        ShopServer.route("POST", "comment/addComment", req -> {
            User user = req.user();
            JsonObject comment = req.object();
            Order order = commentable(user, str(comment, "orderId"));
            addComment(user, order, comment);
            finishComments(order);
            req.message = "评价成功";
            return null;
        });
        ShopServer.route("POST", "comment/addCommentList", req -> {
            User user = req.user();
            JsonElement body = req.json();
            if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                throw new ShopServer.Refusal(400, "请求格式有误");
            }
            JsonArray comments = body.getAsJsonArray();
            Order order = commentable(user, str(comments.get(0).getAsJsonObject(), "orderId"));
            for (JsonElement comment : comments) {
                if (!order.id.equals(str(comment.getAsJsonObject(), "orderId"))) {
                    throw new ShopServer.Refusal(400, "请求格式有误");
                }
                star(comment.getAsJsonObject());
            }
            for (JsonElement comment : comments) {
                addComment(user, order, comment.getAsJsonObject());
            }
            finishComments(order);
            req.message = "评价成功";
            return null;
        });

        ShopServer.route("GET", "user/queryUserReceiveList", req -> addresses(req.user()));
        ShopServer.route("POST", "user/insertReceive", req -> {
            User user = req.user();
            JsonObject body = req.object();
            JsonObject address = new JsonObject();
            address.addProperty("reId", String.valueOf(ShopServer.nextId()));
            address.addProperty("userId", user.userId);
            fill(address, body);
            // A user's first address is the default one.
            address.addProperty("isDefault", addresses(user).isEmpty() ? 1 : 0);
            address.addProperty("status", 1);
            address.addProperty("createTime", ShopServer.now());
            addresses(user).add(address);
            req.message = "添加成功";
            return address;
        });
        ShopServer.route("PUT", "user/updateUserReceive", req -> {
            User user = req.user();
            JsonObject body = req.object();
            JsonObject address = ownAddress(user, str(body, "reId"));
            if (number(str(body, "status")) == 0) {
                addresses(user).remove(address);
                req.message = "删除成功";
            } else {
                fill(address, body);
                req.message = "修改成功";
            }
            return null;
        });
        ShopServer.route("PUT", "user/setDefaultReceive", req -> {
            User user = req.user();
            JsonObject chosen = ownAddress(user, str(req.object(), "reId"));
            for (JsonObject address : addresses(user)) {
                address.addProperty("isDefault", address == chosen ? 1 : 0);
            }
            req.message = "设置成功";
            return null;
        });
        ShopServer.route("GET", "province/getProvince", req -> {
            int type = req.intParam("type", 1);
            List<JsonObject> regions = new ArrayList<>();
            for (JsonObject region : ShopServer.list("regions")) {
                if (region.get("type").getAsInt() == type) {
                    regions.add(region);
                }
            }
            return regions;
        });
    }

    /** One of the user's shipping addresses, or null. */
    public static JsonObject address(User user, String reId) {
        for (JsonObject address : addresses(user)) {
            if (address.get("reId").getAsString().equals(reId)) {
                return address;
            }
        }
        return null;
    }

    /** A new unpaid order of the given lines, to the given address. */
    public static Order addOrder(User user, int orderType, JsonObject address, String userMessage, List<Line> lines) {
        Order order = new Order(user, orderType, address, userMessage, lines);
        orders.put(order.id, order);
        return order;
    }

    public static Order order(String id) {
        return orders.get(id);
    }

    static List<JsonObject> cart(User user) {
        return ShopServer.carts.computeIfAbsent(user.userId, userId -> new ArrayList<>());
    }

    static JsonObject cartRow(User user, String id) throws ShopServer.Refusal {
        for (JsonObject row : cart(user)) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        throw new ShopServer.Refusal(300, "购物车中没有这件商品");
    }

    static List<JsonObject> addresses(User user) {
        return addresses.computeIfAbsent(user.userId, userId -> new ArrayList<>());
    }

    static JsonObject ownAddress(User user, String reId) throws ShopServer.Refusal {
        JsonObject address = address(user, reId);
        if (address == null) {
            throw new ShopServer.Refusal(300, "收货地址不存在");
        }
        return address;
    }

    /** Copies the form's fields onto an address, with the names of the region its code gives. */
    static void fill(JsonObject address, JsonObject body) throws ShopServer.Refusal {
        String name = str(body, "name");
        String phone = str(body, "phone");
        String detail = str(body, "address");
        if (name == null || name.isEmpty()) {
            throw new ShopServer.Refusal(300, "请填写姓名");
        }
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new ShopServer.Refusal(300, "请输入正确的手机号");
        }
        if (detail == null || detail.isEmpty()) {
            throw new ShopServer.Refusal(300, "请填写地址");
        }
        String code = str(body, "addressCode");
        String[] ids = code == null ? new String[0] : code.split("-");
        if (ids.length != 3) {
            throw new ShopServer.Refusal(300, "请选择省市区");
        }
        JsonObject province = region(ids[0], 1, null);
        JsonObject city = region(ids[1], 2, province);
        JsonObject area = region(ids[2], 3, city);
        address.addProperty("name", name);
        address.addProperty("phone", phone);
        address.addProperty("address", detail);
        address.addProperty("addressCode", code);
        String shown = str(body, "province");
        address.addProperty("province", shown == null ? str(province, "name") : shown);
        address.addProperty("city", str(city, "name"));
        address.addProperty("area", str(area, "name"));
    }

    /** A region of the given level whose id lies under its parent's, as the app matches them. */
    static JsonObject region(String id, int type, JsonObject parent) throws ShopServer.Refusal {
        for (JsonObject region : ShopServer.list("regions")) {
            if (region.get("id").getAsString().equals(id) && region.get("type").getAsInt() == type) {
                int factor = type == 2 ? 10000 : 100;
                if (parent == null || region.get("id").getAsInt() / factor == parent.get("id").getAsInt() / factor) {
                    return region;
                }
            }
        }
        throw new ShopServer.Refusal(300, "请选择省市区");
    }

    /** Makes an order of the cart rows named by goodsCarIds, or of goodsInfo. */
    static Order save(User user, JsonObject body) throws ShopServer.Refusal {
        JsonObject address = address(user, str(body, "reId"));
        if (address == null) {
            throw new ShopServer.Refusal(300, "请选择收货地址");
        }
        int orderType = "1".equals(str(body, "orderType")) ? 1 : 0;
        int ptType = number(str(body, "ptType"));
        List<Line> lines = new ArrayList<>();
        List<JsonObject> taken = new ArrayList<>();
        JsonArray cartIds = body.has("goodsCarIds") && body.get("goodsCarIds").isJsonArray()
                ? body.getAsJsonArray("goodsCarIds") : new JsonArray();
        if (cartIds.size() > 0) {
            for (JsonElement id : cartIds) {
                JsonObject row = cartRow(user, id.getAsString());
                Line line = new Line();
                line.goodsId = str(row, "goodsId");
                line.standardId = str(row, "standardId");
                line.goodsName = str(row, "goodsName");
                line.standardName = str(row, "standardName");
                line.attachmentId = str(row, "attachmentId");
                line.total = row.get("goodsCount").getAsInt();
                if (orderType == 1) {
                    line.score = row.get("goodsScore").getAsInt();
                } else {
                    line.price = row.get("goodsPrice").getAsBigDecimal();
                }
                lines.add(line);
                taken.add(row);
            }
        } else if (body.has("goodsInfo") && body.get("goodsInfo").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("goodsInfo")) {
                JsonObject info = element.getAsJsonObject();
                JsonObject goods = ShopServer.goods(str(info, "goodsId"));
                String standardId = str(info, "standardId");
                JsonObject standard = standardId == null ? null : ShopServer.standard(goods, standardId);
                Line line = new Line();
                line.goodsId = str(goods, "goodsId");
                line.goodsName = str(goods, "goodsName");
                line.attachmentId = str(goods, "mainImg");
                line.total = info.has("count") ? info.get("count").getAsInt() : 0;
                if (standard != null) {
                    line.standardId = standardId;
                    line.standardName = str(standard, "standardName");
                }
                if (orderType == 1) {
                    if (goods.get("goodsType").getAsInt() != 2) {
                        throw new ShopServer.Refusal(300, "该商品不能用积分兑换");
                    }
                    line.score = standard == null ? goods.get("integral").getAsInt() : standard.get("standardIntegral").getAsInt();
                } else if (ptType > 0) {
                    line.price = standard == null ? goods.get("actPrice").getAsBigDecimal() : standard.get("standardActPrice").getAsBigDecimal();
                } else {
                    line.price = standard == null ? goods.get("price").getAsBigDecimal() : standard.get("standardPrice").getAsBigDecimal();
                }
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw new ShopServer.Refusal(400, "请选择商品");
        }
        for (Line line : lines) {
            if (line.total < 1) {
                throw new ShopServer.Refusal(400, "商品数量有误");
            }
        }
        checkStock(lines);
        String groupId = null;
        if (ptType == 2) {
            groupId = str(body, "ptId");
            openGroup(user, groupId);
        }
        Order order = addOrder(user, orderType, address, str(body, "userMessage"), lines);
        order.ptType = ptType;
        order.groupId = groupId;
        cart(user).removeAll(taken);
        return order;
    }

    /** An open group buy that the user may join; one past its time has failed and is refused. */
    static JsonObject openGroup(User user, String groupId) throws ShopServer.Refusal {
        ship();
        for (JsonObject group : ShopServer.openGroups) {
            if (group.get("id").getAsString().equals(groupId)) {
                if (group.get("userId").getAsString().equals(user.userId)) {
                    throw new ShopServer.Refusal(300, "不能参与自己发起的拼单");
                }
                return group;
            }
        }
        throw new ShopServer.Refusal(300, "该拼单已结束");
    }

    /** Pays an unpaid order of the user's from the balance, points or vouchers. */
    static void pay(User user, String id, String payType) throws ShopServer.Refusal {
        Order order = own(user, id);
        if (order.orderStatus != 0) {
            throw new ShopServer.Refusal(300, "订单不是待付款状态");
        }
        JsonObject group = order.ptType == 2 ? openGroup(user, order.groupId) : null;
        checkStock(order.lines);
        switch (payType) {
            case "5":
            case "7":
                if (order.orderType == 1) {
                    throw new ShopServer.Refusal(300, "积分订单请用积分支付");
                }
                if (payType.equals("5")) {
                    user.pay(order.payAmount);
                } else if (user.voucherAmount.compareTo(order.payAmount) < 0) {
                    throw new ShopServer.Refusal(300, "代金券余额不足");
                } else {
                    user.voucherAmount = user.voucherAmount.subtract(order.payAmount);
                }
                break;
            case "6":
                if (order.orderType != 1) {
                    throw new ShopServer.Refusal(300, "该订单不能用积分支付");
                }
                if (user.fraction < order.totalScore) {
                    throw new ShopServer.Refusal(300, "积分不足");
                }
                user.fraction -= order.totalScore;
                CollageApi.logIntegral(user, 2, order.totalScore, order.lines.get(0).goodsName,
                        order.lines.get(0).attachmentId, order.id, "积分支付订单");
                break;
            default:
                throw new ShopServer.Refusal(400, "不支持的支付方式");
        }
        order.payType = payType;
        order.paidAt = System.currentTimeMillis();
        order.orderStatus = 7;
        sell(order, 1);
        if (order.ptType == 1) {
            // A started group waits for one more buyer.
            order.orderStatus = 12;
            order.groupId = String.valueOf(ShopServer.nextId());
            JsonObject opened = new JsonObject();
            opened.addProperty("id", order.groupId);
            opened.addProperty("ptId", order.groupId);
            opened.addProperty("goodsId", order.lines.get(0).goodsId);
            opened.addProperty("userId", user.userId);
            opened.addProperty("nickName", user.nickName);
            opened.addProperty("userLogo", user.userLogo);
            opened.addProperty("mobile", user.mobile);
            opened.addProperty("createTime", ShopServer.now());
            opened.addProperty("countDown", groupOpenMillis(order));
            opened.addProperty("orderId", order.id);
            ShopServer.openGroups.add(opened);
        } else if (group != null) {
            // The second buyer fills the group: both orders go on to be shipped.
            ShopServer.openGroups.remove(group);
            Order starter = orders.get(group.get("orderId").getAsString());
            if (starter != null && starter.orderStatus == 12) {
                starter.orderStatus = 7;
                starter.paidAt = order.paidAt;
            }
        }
    }

    /**
     * Ships every paid order whose time has come, and fails every started group buy that nobody
     * joined in its time, as the shop would.
     */
    static void ship() throws ShopServer.Refusal {
        long now = System.currentTimeMillis();
        for (Order order : orders.values()) {
            if (order.orderStatus == 7 && now - order.paidAt >= SHIP_AFTER_MILLIS) {
                order.orderStatus = 9;
                // The courier is always the same fixed name, and the express number is only "SF"
                // plus the last ten characters of the order number, so it tracks nothing; a real
                // shipment carries the number its courier issues.
                order.emsCompany = "顺丰速运";
                order.emsNo = "SF" + order.orderNo.substring(order.orderNo.length() - 10);
            } else if (order.orderStatus == 12 && now - order.paidAt >= groupOpenMillis(order)) {
                order.orderStatus = 13;
                ShopServer.openGroups.removeIf(group -> group.get("orderId").getAsString().equals(order.id));
                sell(order, -1);
                payBack(order);
            }
        }
    }

    /** How long a group buy of the order's goods stays open: the goods' groupSeconds, or a day. */
    static long groupOpenMillis(Order order) throws ShopServer.Refusal {
        JsonObject goods = ShopServer.goods(order.lines.get(0).goodsId);
        return goods.has("groupSeconds") ? goods.get("groupSeconds").getAsLong() * 1000 : GROUP_OPEN_MILLIS;
    }

    /** Refuses a count above what is left in stock of a standard of the goods. */
    static void checkStock(String goodsId, String standardId, int count) throws ShopServer.Refusal {
        if (count > ShopServer.standard(ShopServer.goods(goodsId), standardId).get("standardStock").getAsInt()) {
            throw new ShopServer.Refusal(300, "库存不足");
        }
    }

    /** Refuses lines above what is left in stock of their standards. */
    static void checkStock(List<Line> lines) throws ShopServer.Refusal {
        for (Line line : lines) {
            if (line.standardId != null) {
                checkStock(line.goodsId, line.standardId, line.total);
            }
        }
    }

    /**
     * Takes the order's counts off their standards' stock and adds them to the goods' sales (sign
     * 1), or puts them back (-1).
     */
    static void sell(Order order, int sign) throws ShopServer.Refusal {
        for (Line line : order.lines) {
            if (line.standardId != null) {
                JsonObject goods = ShopServer.goods(line.goodsId);
                JsonObject standard = ShopServer.standard(goods, line.standardId);
                standard.addProperty("standardStock", standard.get("standardStock").getAsInt() - sign * line.total);
                goods.addProperty("sales", goods.get("sales").getAsInt() + sign * line.total);
            }
        }
    }

    /** Pays a paid order back the way it was paid: to the balance, the points or the vouchers. */
    static void payBack(Order order) {
        if (order.payType.equals("5")) {
            order.user.amount = order.user.amount.add(order.payAmount);
        } else if (order.payType.equals("6")) {
            order.user.fraction += order.totalScore;
        } else {
            order.user.voucherAmount = order.user.voucherAmount.add(order.payAmount);
        }
    }

    static Order own(User user, String id) throws ShopServer.Refusal {
        Order order = orders.get(id);
        if (order == null || order.user != user) {
            throw new ShopServer.Refusal(300, "订单不存在");
        }
        return order;
    }

    static Order commentable(User user, String orderId) throws ShopServer.Refusal {
        Order order = own(user, orderId);
        if (order.orderStatus != 11) {
            throw new ShopServer.Refusal(300, "确认收货后才能评价");
        }
        return order;
    }

    static int star(JsonObject comment) throws ShopServer.Refusal {
        int star = number(str(comment, "star"));
        if (star < 1 || star > 5) {
            throw new ShopServer.Refusal(300, "请为商品评分");
        }
        return star;
    }

    /** Appends a user's comment on a product of the order to the comments that goods show. */
    static void addComment(User user, Order order, JsonObject body) throws ShopServer.Refusal {
        String goodsId = str(body, "menuId");
        boolean ordered = false;
        for (Line line : order.lines) {
            ordered |= line.goodsId.equals(goodsId);
        }
        if (!ordered) {
            throw new ShopServer.Refusal(300, "订单中没有这件商品");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + ShopServer.nextId());
        comment.addProperty("goodsId", goodsId);
        comment.addProperty("userName", user.mobile.substring(0, 3) + "****" + user.mobile.substring(7));
        comment.addProperty("userLogo", user.userLogo);
        comment.addProperty("content", str(body, "content") == null ? "" : str(body, "content"));
        comment.addProperty("star", star(body));
        comment.addProperty("createTime", ShopServer.now());
        comment.addProperty("orderId", order.id);
        comment.addProperty("userId", user.userId);
        ShopServer.data.getAsJsonArray("comments").add(comment);
    }

    static void finishComments(Order order) {
        order.ifComment = 1;
        order.orderStatus = 4;
    }

    static String statusShow(int status) {
        switch (status) {
            case 0: return "待付款";
            case 7: return "待发货";
            case 9: return "待收货";
            case 11: return "待评价";
            case 4: return "已完成";
            case 5: return "已取消";
            case 12: return "拼单中";
            case 13: return "拼单失败";
            default: return "";
        }
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int number(String value) throws ShopServer.Refusal {
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ShopServer.Refusal(400, "请求格式有误");
        }
    }

}
