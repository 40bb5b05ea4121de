/*
 * Part of the shop server's replacement (see ShopServer): group buys, pick-up, vouchers and points.
 *
 * A group buy is a draw. Each collage good (seed section collageGoods) runs numbered issues; the
 * first join of an issue starts its countdown of drawSeconds, and when that ends the server draws
 * a number from 0 to 9: every record of the issue whose choice (selectNum 1 odd, 0 even) matches
 * its parity wins. Joining is paid from the balance. The draw is worked out whenever the group-buy
 * state is read or changed. Any drawn record can be picked up (an order with its freight to pay,
 * through OrderApi); a won one can instead be exchanged for vouchers, a lost one put on sale in the
 * user's shop (userMall/*). Vouchers are kept by month and exchanged for points.
 *
 * Other modules reach its state through:
 *   logIntegral(user, type, fraction, goodsName, goodsImg, orderId, remark)
 *                         adds a points record (type 0 扣除, 1 增补, 2 支付, 3 拼团兑换, 4 代金券兑换)
 *                         to what user/getLogUserIntegral lists; it changes no points itself.
 */
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

public class CollageApi {

    /** A voucher's face value in yuan; a won record gives as many as its amount holds. */
    static final int VOUCHER_FACE_VALUE = 5;
    /** Points given for each yuan of vouchers exchanged. */
    static final int POINTS_PER_YUAN = 10;
    /** How many months a month's vouchers stay valid, that month included. */
    static final int VOUCHER_VALID_MONTHS = 3;

    /** The collage goods in the shape of the app's ModelProductListCollage, with drawSeconds. */
    static final List<JsonObject> collageGoods = ShopServer.list("collageGoods");
    /** The current issue of each collage good, by its id. */
    static final Map<String, Issue> issues = new HashMap<>();
    /** Every user's group-buy records, oldest first. */
    static final List<Record> records = new ArrayList<>();
    /** Each user's points records by userId, newest first, in the shape of ModelAccumulatePoint. */
    static final Map<String, List<Map<String, Object>>> integralLogs = new HashMap<>();
    /** Each user's vouchers by userId, then by month ("2026-12"). */
    static final Map<String, TreeMap<String, VoucherMonth>> vouchers = new HashMap<>();

    /** An issue of a collage good: its number, and when its draw is due (0 until the first join). */
    static class Issue {
        long issueno;
        long endAt;
    }

    /** One join of a draw, in the shape of the app's ModelRushingBuyRecord. */
    static class Record {
        final String id = String.valueOf(ShopServer.nextId());
        final User user;
        final JsonObject good;
        final long issueno;
        final long endAt;
        final int selectNum;
        final int buyAmount;
        final BigDecimal payAmount;
        final String createTime = ShopServer.now();
        boolean open;
        int prizeNum;
        int prizeFlag;
        String prizeTime;
        /** "1" exchanged for vouchers, "2" put on sale; "0" (picked up) comes from its order. */
        String ctrlType;
        String ctrlTime;
        String pickupOrderId;
        int sellNum;
        String sellTime;

        Record(User user, JsonObject good, long issueno, long endAt, int selectNum, int buyAmount) {
            this.user = user;
            this.good = good;
            this.issueno = issueno;
            this.endAt = endAt;
            this.selectNum = selectNum;
            this.buyAmount = buyAmount;
            this.payAmount = price(good).multiply(BigDecimal.valueOf(buyAmount)).setScale(2, RoundingMode.HALF_UP);
        }

        /** Whether it was picked up: its pick-up order is paid (and not cancelled). */
        String ctrlType() {
            OrderApi.Order order = pickupOrderId == null ? null : OrderApi.order(pickupOrderId);
            if (order != null && order.orderStatus != 0 && order.orderStatus != 5) {
                return "0";
            }
            return ctrlType;
        }

        Map<String, Object> model() {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", id);
            record.put("collageId", id);
            record.put("goodId", good.get("goodId").getAsString());
            record.put("buyAmount", buyAmount);
            record.put("matchedBuyAmount", open ? buyAmount : 0);
            record.put("payAmount", payAmount);
            record.put("openFlag", open ? 1 : 0);
            record.put("collageFlag", 1);
            record.put("issueno", issueno);
            record.put("selectNum", selectNum);
            record.put("prizeNum", open ? String.valueOf(prizeNum) : null);
            record.put("prizeTime", prizeTime);
            record.put("prizeFlag", prizeFlag);
            record.put("rebateFlag", 0);
            record.put("exchangeScore", 0);
            record.put("ctrlType", ctrlType());
            record.put("ctrlTime", ctrlTime);
            record.put("countDown", open ? 0 : Math.max(0, endAt - System.currentTimeMillis()));
            record.put("good", listItem(good));
            record.put("userId", user.userId);
            record.put("userName", user.nickName);
            record.put("payTime", createTime);
            record.put("createTime", createTime);
            record.put("creator", user.userId);
            return record;
        }

        /** The record as a product of the user's shop, in the shape of ModelShopProductOnSell. */
        Map<String, Object> product() {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("id", id);
            product.put("goodsId", good.get("goodId").getAsString());
            product.put("goodsName", good.get("title").getAsString());
            product.put("attachmentId", good.getAsJsonArray("logo").get(0).getAsJsonObject().get("fileUrl").getAsString());
            product.put("price", price(good));
            product.put("payNum", buyAmount);
            product.put("sellNum", sellNum);
            product.put("issueno", issueno);
            product.put("collageId", id);
            product.put("collageGoodsId", good.get("id").getAsString());
            product.put("payAmount", payAmount.toPlainString());
            product.put("state", sellNum > 0 ? 1 : 0);
            product.put("type", 0);
            product.put("userId", user.userId);
            product.put("createTime", prizeTime);
            product.put("updateTime", sellTime);
            return product;
        }
    }

    /** A user's vouchers of one month: how many were given, used (or exchanged) and expired. */
    static class VoucherMonth {
        final YearMonth month;
        int issued;
        int used;
        int expired;

        VoucherMonth(YearMonth month) {
            this.month = month;
        }

        int unused() {
            return issued - used - expired;
        }

        LocalDate endDate() {
            return month.plusMonths(VOUCHER_VALID_MONTHS - 1).atEndOfMonth();
        }

        /** The shape of the app's ModelCashCoupon. */
        Map<String, Object> model() {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("month", month.toString());
            coupon.put("beginDate", month.atDay(1).toString());
            coupon.put("endDate", endDate().toString());
            coupon.put("faceValue", VOUCHER_FACE_VALUE);
            coupon.put("expireDays", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), endDate())));
            coupon.put("usedCount", used);
            coupon.put("unusedCount", unused());
            coupon.put("expireCount", expired);
            return coupon;
        }
    }

    static void register() {
        for (JsonObject good : collageGoods) {
            Issue issue = new Issue();
            issue.issueno = good.get("issueno").getAsLong();
            issues.put(good.get("id").getAsString(), issue);
        }

        route("POST", "collageGood/list", req -> {
            req.user();
            JsonObject pager = req.object();
            int state = pager.has("state") ? pager.get("state").getAsInt() : 1;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject good : collageGoods) {
                if (good.get("state").getAsInt() == state) {
                    found.add(listItem(good));
                }
            }
            return ShopServer.page(found, pager.has("pageNum") ? pager.get("pageNum").getAsInt() : 1,
                    pager.has("pageSize") ? pager.get("pageSize").getAsInt() : 10);
        });
        route("GET", "collageGood/detail", req -> {
            req.user();
            JsonObject good = collageGood(req.param("id"));
            JsonObject detail = good.deepCopy();
            detail.remove("drawSeconds");
            detail.addProperty("issueno", issues.get(good.get("id").getAsString()).issueno);
            detail.addProperty("countDown", countDownSeconds(good));
            return detail;
        });
        // Asked before joining: whether the user can pay for a draw at all.
        route("GET", "collage/prompt", req -> {
            User user = req.user();
            if (user.amount.signum() <= 0) {
                throw new ShopServer.Refusal(300, "余额不足，请先充值");
            }
            return "可以参与拼购";
        });
        route("POST", "collage/add", req -> {
            User user = req.user();
            JsonObject good = null;
            for (JsonObject item : collageGoods) {
                if (item.get("goodId").getAsString().equals(req.field("goodId")) && item.get("state").getAsInt() == 1) {
                    good = item;
                }
            }
            if (good == null) {
                throw new ShopServer.Refusal(300, "拼购商品不存在");
            }
            Issue issue = issues.get(good.get("id").getAsString());
            if (!String.valueOf(issue.issueno).equals(req.field("issueno"))) {
                throw new ShopServer.Refusal(300, "本期已开奖，请参与新一期");
            }
            int selectNum = number(req.field("selectNum"));
            int buyAmount = number(req.field("buyAmount"));
            if (selectNum != 0 && selectNum != 1) {
                throw new ShopServer.Refusal(400, "请选择单数或双数");
            }
            if (buyAmount < 1) {
                throw new ShopServer.Refusal(400, "购买数量有误");
            }
            long endAt = issue.endAt > 0 ? issue.endAt
                    : System.currentTimeMillis() + good.get("drawSeconds").getAsLong() * 1000;
            Record record = new Record(user, good, issue.issueno, endAt, selectNum, buyAmount);
            user.pay(record.payAmount);
            issue.endAt = endAt;
            records.add(record);
            req.message = "拼购成功";
            return record.id;
        });
        route("POST", "collage/userCollage", req -> {
            User user = req.user();
            JsonObject pager = req.object();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Record record : records) {
                if (record.user == user) {
                    found.add(0, record.model());
                }
            }
            return ShopServer.page(found, pager.has("pageNum") ? pager.get("pageNum").getAsInt() : 1,
                    pager.has("pageSize") ? pager.get("pageSize").getAsInt() : 10);
        });
        route("POST", "collage/pickDelivery", req -> {
            User user = req.user();
            Record record = drawn(user, req.field("collageId"));
            OrderApi.Order unpaid = record.pickupOrderId == null ? null : OrderApi.order(record.pickupOrderId);
            if (unpaid != null && unpaid.orderStatus == 0) {
                // Picking up again pays the pick-up order made before rather than making another.
                return unpaid.model();
            }
            if (record.ctrlType() != null) {
                throw new ShopServer.Refusal(300, "该记录已处理");
            }
            JsonObject address = OrderApi.address(user, req.field("receiveId"));
            if (address == null) {
                throw new ShopServer.Refusal(300, "请选择收货地址");
            }
            OrderApi.Line line = new OrderApi.Line();
            line.goodsId = record.good.get("goodId").getAsString();
            line.goodsName = record.good.get("title").getAsString();
            line.attachmentId = record.good.getAsJsonArray("logo").get(0).getAsJsonObject().get("fileUrl").getAsString();
            line.price = price(record.good);
            line.total = record.buyAmount;
            OrderApi.Order order = OrderApi.addOrder(user, 2, address, req.field("userMsg"), Collections.singletonList(line));
            // The goods were paid when joining the draw: the pick-up costs its freight.
            order.payAmount = record.good.get("freight").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
            record.pickupOrderId = order.id;
            return order.model();
        });
        route("GET", "collage/exchangeVoucher", req -> {
            User user = req.user();
            Record record = drawn(user, req.param("collageId"));
            if (record.prizeFlag != 1) {
                throw new ShopServer.Refusal(300, "未中奖的记录不能兑换");
            }
            if (record.ctrlType() != null) {
                throw new ShopServer.Refusal(300, "该记录已处理");
            }
            int count = record.payAmount.divide(BigDecimal.valueOf(VOUCHER_FACE_VALUE), 0, RoundingMode.DOWN).intValue();
            if (count < 1) {
                throw new ShopServer.Refusal(300, "商品金额低于" + VOUCHER_FACE_VALUE + "元，无法兑换抵扣券");
            }
            voucherMonth(user, YearMonth.now()).issued += count;
            user.voucherAmount = user.voucherAmount.add(BigDecimal.valueOf((long) count * VOUCHER_FACE_VALUE));
            record.ctrlType = "1";
            record.ctrlTime = ShopServer.now();
            req.message = "兑换成功";
            return String.valueOf(count * VOUCHER_FACE_VALUE);
        });
        // The body the app sends is fixed ({"count":1,"month":"3","userId":"123"}): the answer is
        // the signed-in user's vouchers, one row per month, newest first.
        route("POST", "userVoucher/query", req -> {
            User user = req.user();
            List<Map<String, Object>> months = new ArrayList<>();
            for (VoucherMonth month : settleVouchers(user).descendingMap().values()) {
                months.add(month.model());
            }
            return months;
        });
        route("POST", "userVoucher/exchangeScore", req -> {
            User user = req.user();
            VoucherMonth month = settleVouchers(user).get(req.field("month"));
            if (month == null) {
                throw new ShopServer.Refusal(300, "没有该月的抵扣券");
            }
            int count = number(req.field("count"));
            if (count < 1) {
                throw new ShopServer.Refusal(300, "兑换数量必须大于0");
            }
            if (count > month.unused()) {
                throw new ShopServer.Refusal(300, "兑换数量不能大于可用数量");
            }
            BigDecimal value = BigDecimal.valueOf((long) count * VOUCHER_FACE_VALUE);
            int points = value.intValue() * POINTS_PER_YUAN;
            month.used += count;
            user.voucherAmount = user.voucherAmount.subtract(value);
            user.fraction += points;
            logIntegral(user, 4, points, VOUCHER_FACE_VALUE + "元代金券", null, null,
                    month.month + "的" + count + "张代金券兑换积分");
            req.message = "兑换积分成功";
            return String.valueOf(points);
        });
        route("GET", "user/getLogUserIntegral", req -> {
            User user = req.user();
            return ShopServer.page(integralLogs.getOrDefault(user.userId, Collections.emptyList()),
                    req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        });

        route("GET", "userMall/list/noSell", req -> {
            User user = req.user();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Record record : records) {
                if (record.user == user && forSale(record)) {
                    found.add(0, record.product());
                }
            }
            return found;
        });
        route("GET", "userMall/list/sell", req -> {
            User user = req.user();
            List<Record> onSale = new ArrayList<>();
            for (Record record : records) {
                if (record.user == user && record.sellNum > 0) {
                    onSale.add(record);
                }
            }
            onSale.sort((a, b) -> b.sellTime.compareTo(a.sellTime));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Record record : onSale) {
                found.add(record.product());
            }
            return found;
        });
        // The ticked products, as [{id, number}]; all go on sale or none.
        route("PUT", "userMall/sell", req -> {
            User user = req.user();
            if (!req.json().isJsonArray() || req.json().getAsJsonArray().size() == 0) {
                throw new ShopServer.Refusal(300, "请选择要上架的商品");
            }
            Map<Record, Integer> selling = new LinkedHashMap<>();
            for (JsonElement item : req.json().getAsJsonArray()) {
                JsonObject product = item.getAsJsonObject();
                selling.put(saleable(user, product.get("id").getAsString()),
                        amountForSale(product.get("number").getAsString()));
            }
            for (Map.Entry<Record, Integer> entry : selling.entrySet()) {
                sell(entry.getKey(), entry.getValue());
            }
            req.message = "上架成功";
            return String.valueOf(selling.size());
        });
        route("PUT", "userMall/sell/{id}/{num}", req -> {
            User user = req.user();
            sell(saleable(user, req.vars.get("id")), amountForSale(req.vars.get("num")));
            req.message = "上架成功";
            return "1";
        });
    }

    /** Adds a points record to the user's list, newest first; the points themselves are the caller's. */
    public static void logIntegral(User user, int type, int fraction, String goodsName,
                                   String goodsImg, String orderId, String remark) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("id", String.valueOf(ShopServer.nextId()));
        log.put("userId", user.userId);
        log.put("orderId", orderId);
        log.put("issueno", null);
        log.put("createTime", ShopServer.now());
        log.put("goodsName", goodsName);
        log.put("goodsImg", goodsImg);
        log.put("remark", remark);
        log.put("fraction", fraction);
        log.put("type", type);
        integralLogs.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(0, log);
    }

    /** A route whose handler sees the draws that are due. */
    private static void route(String methods, String path, ShopServer.Handler handler) {
        ShopServer.route(methods, path, req -> {
            draw();
            return handler.handle(req);
        });
    }

    /** Draws every issue whose countdown has ended, settles its records and opens the next issue. */
    private static void draw() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Issue> entry : issues.entrySet()) {
            Issue issue = entry.getValue();
            if (issue.endAt == 0 || now < issue.endAt) {
                continue;
            }
            int prizeNum = ThreadLocalRandom.current().nextInt(10);
            for (Record record : records) {
                if (record.good.get("id").getAsString().equals(entry.getKey()) && record.issueno == issue.issueno) {
                    record.open = true;
                    record.prizeNum = prizeNum;
                    record.prizeFlag = prizeNum % 2 == record.selectNum % 2 ? 1 : 0;
                    record.prizeTime = ShopServer.now();
                }
            }
            ShopServer.tell("draw " + entry.getKey() + " " + issue.issueno + " " + prizeNum);
            issue.issueno++;
            issue.endAt = 0;
        }
    }

    /** A collage good in the shape of the app's list rows: its current issue and countdown as text. */
    static JsonObject listItem(JsonObject good) {
        JsonObject item = good.deepCopy();
        item.remove("drawSeconds");
        item.addProperty("issueno", String.valueOf(issues.get(good.get("id").getAsString()).issueno));
        item.addProperty("countDown", String.valueOf(countDownSeconds(good)));
        return item;
    }

    /** Seconds left in the good's current issue: its whole length until someone joins. */
    static long countDownSeconds(JsonObject good) {
        Issue issue = issues.get(good.get("id").getAsString());
        if (issue.endAt == 0) {
            return good.get("drawSeconds").getAsLong();
        }
        return (issue.endAt - System.currentTimeMillis() + 999) / 1000;
    }

    static JsonObject collageGood(String id) throws ShopServer.Refusal {
        for (JsonObject good : collageGoods) {
            if (good.get("id").getAsString().equals(id)) {
                return good;
            }
        }
        throw new ShopServer.Refusal(300, "拼购商品不存在");
    }

    static BigDecimal price(JsonObject good) {
        return good.get("price").getAsBigDecimal();
    }

    /** One of the user's records whose draw is over; refused otherwise. */
    static Record drawn(User user, String id) throws ShopServer.Refusal {
        for (Record record : records) {
            if (record.user == user && record.id.equals(id)) {
                if (!record.open) {
                    throw new ShopServer.Refusal(300, "尚未开奖");
                }
                return record;
            }
        }
        throw new ShopServer.Refusal(300, "拼购记录不存在");
    }

    /** Whether the record is a product of the user's shop not yet on sale: lost, and not used otherwise. */
    static boolean forSale(Record record) {
        return record.open && record.prizeFlag == 0 && record.ctrlType() == null;
    }

    static Record saleable(User user, String id) throws ShopServer.Refusal {
        for (Record record : records) {
            if (record.user == user && record.id.equals(id) && forSale(record)) {
                return record;
            }
        }
        throw new ShopServer.Refusal(300, "该商品不能上架");
    }

    static int amountForSale(String number) throws ShopServer.Refusal {
        int amount = number(number);
        if (amount < 1) {
            throw new ShopServer.Refusal(300, "上架数量有误");
        }
        return amount;
    }

    static void sell(Record record, int amount) throws ShopServer.Refusal {
        if (amount > record.buyAmount) {
            throw new ShopServer.Refusal(300, "上架数量不能大于拥有数量");
        }
        record.sellNum = amount;
        record.sellTime = ShopServer.now();
        record.ctrlType = "2";
        record.ctrlTime = record.sellTime;
    }

    static VoucherMonth voucherMonth(User user, YearMonth month) {
        return vouchers.computeIfAbsent(user.userId, id -> new TreeMap<>())
                .computeIfAbsent(month.toString(), key -> new VoucherMonth(month));
    }

    /**
     * The user's vouchers by month, brought up to date: those past their end date expire, and
     * what was spent of the voucher balance elsewhere (an order paid with vouchers) uses up the
     * oldest first.
     */
    static TreeMap<String, VoucherMonth> settleVouchers(User user) {
        TreeMap<String, VoucherMonth> months = vouchers.computeIfAbsent(user.userId, id -> new TreeMap<>());
        BigDecimal face = BigDecimal.valueOf(VOUCHER_FACE_VALUE);
        for (VoucherMonth month : months.values()) {
            if (LocalDate.now().isAfter(month.endDate()) && month.unused() > 0) {
                user.voucherAmount = user.voucherAmount.subtract(face.multiply(BigDecimal.valueOf(month.unused()))).max(BigDecimal.ZERO);
                month.expired += month.unused();
            }
        }
        int unused = 0;
        for (VoucherMonth month : months.values()) {
            unused += month.unused();
        }
        BigDecimal spent = face.multiply(BigDecimal.valueOf(unused)).subtract(user.voucherAmount);
        int usedUp = spent.signum() > 0 ? spent.divide(face, 0, RoundingMode.UP).intValue() : 0;
        for (VoucherMonth month : months.values()) {
            int taken = Math.min(usedUp, month.unused());
            month.used += taken;
            usedUp -= taken;
        }
        return months;
    }

    static int number(String value) throws ShopServer.Refusal {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ShopServer.Refusal(400, "数量有误");
        }
    }

}
