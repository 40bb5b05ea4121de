/*
 * Part of the shop server's replacement (see ShopServer): the user's profile and account: real
 * name, bank cards, withdrawals, the account flow with its referral commissions, the users a user
 * referred, the referral QR code, and the billing stand-ins for recharges (WeChat Pay, Alipay and
 * the bank-card gateway), which never pay: only a test's own call to /stub/billing/paid does.
 */
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountApi {

    /** Account flow types: a paid recharge, a withdrawal, a payment from the balance, a commission. */
    static final int FLOW_RECHARGE = 1;
    static final int FLOW_WITHDRAW = 2;
    static final int FLOW_PAY = 3;
    static final int FLOW_COMMISSION = 4;
    /** The share of a referred user's payment from the balance that goes to the referrer. */
    static final BigDecimal COMMISSION_RATE = new BigDecimal("0.05");

    /**
     * Each user's bank cards by userId, in the shape of the app's BankListInfo (id, userId,
     * userName, userPhone, cardNo, cardName, createTime, status).
     */
    static final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** Each user's recharge orders by userId, newest first (id, orderNum, userId, amount, state 0 unpaid / 1 paid, createTime). */
    static final Map<String, List<JsonObject>> recharges = new HashMap<>();
    /**
     * Each user's withdrawal requests by userId, newest first, in the shape of the app's
     * ModelWithdraw (state 0 not yet reviewed).
     */
    static final Map<String, List<JsonObject>> withdrawals = new HashMap<>();
    /**
     * Each user's account flow by userId, newest first, in the shape of the app's
     * ModelRecommendReward (id, userId, orderId, nickName, avatar, amount, remark, createTime,
     * type); userId, nickName and avatar name the user the entry came from.
     */
    static final Map<String, List<JsonObject>> flows = new HashMap<>();

    static void register() {
        ShopServer.route("GET|POST", "user/getUserInfo", req -> req.user());
        ShopServer.route("GET|POST", "user/isRelName", req ->
                Collections.singletonMap("isRelName", req.user().relName == null ? 0 : 1));
        ShopServer.route("PUT", "user/updateUserInfo", AccountApi::updateUserInfo);

        ShopServer.route("GET", "user/getUserCardList", req -> cardsOf(req.user()));
        ShopServer.route("POST", "user/addUserBankCard", AccountApi::addCard);
        ShopServer.route("PUT", "user/updateUserCard", req -> {
            List<JsonObject> own = cardsOf(req.user());
            JsonObject card = card(own, "id", req.field("id"));
            JsonElement given = req.object().get("status");
            if (given == null) {
                throw new ShopServer.Refusal(400, "请求格式有误");
            }
            int status = given.getAsInt();
            if (status == 0) {
                own.remove(card);
            } else {
                card.addProperty("status", status);
            }
            return null;
        });

        ShopServer.route("POST", "takeCashApply/userTakeCashApply", AccountApi::withdraw);
        ShopServer.route("GET", "takeCashApply/queryUsersTakeCashLog", req ->
                pageList(withdrawals.computeIfAbsent(req.user().userId, id -> new ArrayList<>())));

        ShopServer.route("POST", "payment/wxUniformorder", req -> {
            JsonObject order = recharge(req, "wechat");
            Map<String, String> pay = new LinkedHashMap<>();
            pay.put("partnerId", "stand-in");
            pay.put("prepayId", "wx" + order.get("orderNum").getAsString());
            pay.put("package", "Sign=WXPay");
            pay.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", md5(String.join("&", pay.values())));
            return pay;
        });
        ShopServer.route("POST", "aliPay/alipayOrder", req -> {
            JsonObject order = recharge(req, "alipay");
            JsonObject answer = order.deepCopy();
            answer.addProperty("orderString", "out_trade_no=" + order.get("orderNum").getAsString()
                    + "&total_amount=" + order.get("amount").getAsString()
                    + "&subject=" + URLEncoder.encode("账户充值", StandardCharsets.UTF_8));
            answer.addProperty("remark", "账户充值");
            answer.addProperty("type", 1);
            return answer;
        });
        ShopServer.route("POST", "payment/payRecharge", req -> {
            card(cardsOf(req.user()), "cardNo", req.field("bankCardNo"));
            return recharge(req, "bankcard");
        });
        ShopServer.route("GET", "payment/queryUsersRechargeLog", req ->
                pageList(recharges.computeIfAbsent(req.user().userId, id -> new ArrayList<>())));
        // The billing stand-in's confirmation that a recharge was paid: no screen calls it, only
        // a test's own call (http://<any shop host>/stub/billing/paid?mobile=...&amount=...). It
        // settles the user's newest unpaid recharge of that amount, or records a paid one.
        ShopServer.route("POST", "billing/paid", req -> {
            User user = ShopServer.usersByPhone.get(req.param("mobile"));
            if (user == null) {
                throw new ShopServer.Refusal(300, "没有这个用户");
            }
            BigDecimal money = new BigDecimal(req.param("amount"));
            List<JsonObject> own = recharges.computeIfAbsent(user.userId, id -> new ArrayList<>());
            JsonObject order = own.stream()
                    .filter(o -> o.get("state").getAsInt() == 0 && o.get("amount").getAsBigDecimal().compareTo(money) == 0)
                    .findFirst().orElse(null);
            if (order == null) {
                order = newRecharge(user, money);
                own.add(0, order);
            }
            order.addProperty("state", 1);
            user.amount = user.amount.add(money);
            flow(user, user, FLOW_RECHARGE, money, "账户充值");
            return user;
        });

        ShopServer.route("POST", "logUserAccount/flow", req -> {
            User user = req.user();
            JsonObject pager = req.object();
            int type = pager.has("type") ? pager.get("type").getAsInt() : 0;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject entry : flows.computeIfAbsent(user.userId, id -> new ArrayList<>())) {
                if (type == 0 || entry.get("type").getAsInt() == type) {
                    found.add(entry);
                }
            }
            int pageNum = pager.has("pageNum") ? pager.get("pageNum").getAsInt() : 1;
            int pageSize = pager.has("pageSize") ? pager.get("pageSize").getAsInt() : 10;
            return ShopServer.page(found, pageNum, pageSize);
        });
        ShopServer.route("GET", "user/getLowerLevelUser", req -> {
            User user = req.user();
            List<Map<String, String>> lower = new ArrayList<>();
            for (User other : ShopServer.usersByPhone.values()) {
                if (user.userId.equals(other.distriUserId)) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("userId", other.userId);
                    row.put("userName", other.nickName);
                    row.put("mobile", other.mobile.substring(0, 3) + "****" + other.mobile.substring(7));
                    row.put("userLogoId", other.userLogo);
                    row.put("createTime", other.creatTime);
                    lower.add(row);
                }
            }
            return ShopServer.page(lower, 1, Math.max(1, lower.size()));
        });
        ShopServer.route("GET", "qrCode/make", req -> {
            req.user();
            String content = req.param("content");
            if (content == null || content.isEmpty()) {
                throw new ShopServer.Refusal(400, "二维码内容不能为空");
            }
            int size = req.intParam("height", 200);
            return Collections.singletonMap("data", Base64.getEncoder().encodeToString(qrCode(content, size)));
        });
    }

    /**
     * Real name with ID number, or the nickname: whichever the body carries. The identity
     * registry behind a real-name check can't be had, so the ID number is checked by its own
     * check character only.
     */
    private static Object updateUserInfo(Req req) throws ShopServer.Refusal {
        User user = req.user();
        JsonObject body = req.object();
        if (body.has("relName") || body.has("idCard")) {
            String relName = req.field("relName");
            String idCard = req.field("idCard");
            if (relName == null || relName.trim().isEmpty()) {
                throw new ShopServer.Refusal(300, "请填写真实姓名");
            }
            if (idCard == null || !validIdCard(idCard.trim().toUpperCase())) {
                throw new ShopServer.Refusal(300, "身份证号码有误");
            }
            user.relName = relName.trim();
            user.idCard = idCard.trim().toUpperCase();
            user.relType = 1;
        }
        if (body.has("nickName")) {
            String nickName = req.field("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                throw new ShopServer.Refusal(300, "请填写昵称");
            }
            user.nickName = nickName.trim();
        }
        return null;
    }

    /** An 18-character resident ID number: 17 digits and the check character they give. */
    static boolean validIdCard(String idCard) {
        if (!idCard.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idCard.charAt(17);
    }

    /** Binds a card to a real-named user, with the SMS code texted to the user's phone. */
    private static Object addCard(Req req) throws ShopServer.Refusal {
        User user = req.user();
        if (user.relName == null) {
            throw new ShopServer.Refusal(300, "请先实名认证");
        }
        String cardNo = req.field("cardNo");
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            throw new ShopServer.Refusal(300, "银行卡号有误");
        }
        List<JsonObject> own = cardsOf(user);
        if (own.stream().anyMatch(c -> c.get("cardNo").getAsString().equals(cardNo))) {
            throw new ShopServer.Refusal(300, "该银行卡已绑定");
        }
        if (!SignIn.smsCodeMatches(req.field("sms_id"), user.mobile, req.field("verfiy_code"))) {
            throw new ShopServer.Refusal(300, "短信验证码错误");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(ShopServer.nextId()));
        card.addProperty("userId", user.userId);
        card.addProperty("userName", user.relName);
        card.addProperty("userPhone", req.field("userPhone") == null ? user.mobile : req.field("userPhone"));
        card.addProperty("cardNo", cardNo);
        card.addProperty("cardName", bankName(cardNo));
        card.addProperty("createTime", ShopServer.now());
        card.addProperty("status", 1);
        own.add(card);
        req.message = "绑定成功";
        return null;
    }

    /** The bank of a card number, by the leading digits listed in the seed data's "banks". */
    static String bankName(String cardNo) {
        for (JsonObject bank : ShopServer.list("banks")) {
            if (cardNo.startsWith(bank.get("bin").getAsString())) {
                return bank.get("bankName").getAsString();
            }
        }
        return "银行卡";
    }

    /** Takes the amount asked for (the fee included) from the balance, towards one of the user's cards. */
    private static Object withdraw(Req req) throws ShopServer.Refusal {
        User user = req.user();
        BigDecimal money;
        try {
            money = new BigDecimal(req.field("amount")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new ShopServer.Refusal(400, "退款金额有误");
        }
        if (money.signum() <= 0) {
            throw new ShopServer.Refusal(400, "退款金额有误");
        }
        JsonObject card = card(cardsOf(user), "cardNo", req.field("card_no"));
        if (user.amount.compareTo(money) < 0) {
            throw new ShopServer.Refusal(300, "余额不足");
        }
        BigDecimal before = user.amount;
        user.amount = user.amount.subtract(money);
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(ShopServer.nextId()));
        record.addProperty("orderNum", "TX" + ShopServer.nextId());
        record.addProperty("createTime", ShopServer.now());
        record.addProperty("amount", money);
        record.addProperty("cardNo", card.get("cardNo").getAsString());
        record.addProperty("cardName", card.get("cardName").getAsString());
        record.addProperty("userName", card.get("userName").getAsString());
        record.addProperty("beforeAmount", before.toPlainString());
        record.addProperty("nowAmount", user.amount.toPlainString());
        record.addProperty("state", 0);
        record.addProperty("stateShow", "未审核");
        record.addProperty("takeState", 0);
        record.addProperty("takeStateShow", "未打款");
        withdrawals.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(0, record);
        flow(user, user, FLOW_WITHDRAW, money, "退款到" + card.get("cardName").getAsString());
        req.message = "退款申请已提交";
        return null;
    }

    /**
     * A recharge order that the billing stand-in of the channel leaves unpaid: it is logged,
     * told on the console and in the inbox, and nothing is credited.
     */
    private static JsonObject recharge(Req req, String channel) throws ShopServer.Refusal {
        User user = req.user();
        JsonElement amount = req.object().get("amount");
        BigDecimal money = amount == null ? BigDecimal.ZERO : amount.getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
        if (money.signum() <= 0) {
            throw new ShopServer.Refusal(400, "充值金额有误");
        }
        JsonObject order = newRecharge(user, money);
        recharges.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(0, order);
        ShopServer.tell("billing " + channel + " " + user.mobile + " " + order.get("orderNum").getAsString()
                + " " + money.toPlainString() + " unpaid");
        return order;
    }

    private static JsonObject newRecharge(User user, BigDecimal money) {
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(ShopServer.nextId()));
        order.addProperty("orderNum", "CZ" + ShopServer.nextId());
        order.addProperty("userId", user.userId);
        order.addProperty("amount", money);
        order.addProperty("state", 0);
        order.addProperty("createTime", ShopServer.now());
        return order;
    }

    /**
     * The bookkeeping after a payment from the balance (User.pay): the payer's flow, and a
     * commission to the user who referred the payer, added to that user's balance.
     */
    static void paid(User payer, BigDecimal money) {
        flow(payer, payer, FLOW_PAY, money, "余额支付");
        if (payer.distriUserId == null) {
            return;
        }
        for (User referrer : ShopServer.usersByPhone.values()) {
            if (referrer.userId.equals(payer.distriUserId)) {
                BigDecimal commission = money.multiply(COMMISSION_RATE).setScale(2, RoundingMode.HALF_UP);
                if (commission.signum() > 0) {
                    referrer.amount = referrer.amount.add(commission);
                    flow(referrer, payer, FLOW_COMMISSION, commission, "推广用户" + payer.nickName + "消费返佣");
                }
            }
        }
    }

    /** Adds an entry to the owner's account flow, naming the user it came from. */
    private static void flow(User owner, User from, int type, BigDecimal money, String remark) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(ShopServer.nextId()));
        entry.addProperty("userId", from.userId);
        entry.add("orderId", null);
        entry.addProperty("nickName", from.nickName);
        entry.addProperty("avatar", from.userLogo);
        entry.addProperty("amount", money);
        entry.addProperty("remark", remark);
        entry.addProperty("createTime", ShopServer.now());
        entry.addProperty("type", type);
        flows.computeIfAbsent(owner.userId, id -> new ArrayList<>()).add(0, entry);
    }

    private static List<JsonObject> cardsOf(User user) {
        return cards.computeIfAbsent(user.userId, id -> new ArrayList<>());
    }

    /** The card whose field has the value, among the user's own; refused when there is none. */
    private static JsonObject card(List<JsonObject> own, String field, String value) throws ShopServer.Refusal {
        for (JsonObject card : own) {
            if (card.get(field).getAsString().equals(value)) {
                return card;
            }
        }
        throw new ShopServer.Refusal(300, "请选择银行卡");
    }

    /** The records in the nesting the app's record lists read: pageList.result.records. */
    private static Map<String, Object> pageList(List<JsonObject> records) {
        Map<String, Object> result = new HashMap<>();
        result.put("result", Collections.singletonMap("records", records));
        return Collections.singletonMap("pageList", result);
    }

    /** A QR code of the content as a PNG, size by size pixels. */
    static byte[] qrCode(String content, int size) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

}
