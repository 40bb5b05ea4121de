/*
 * Part of the shop server's replacement (see ShopServer): the catalogue: categories, goods, ads, comments,
 * favourites, and adding goods to the cart.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogApi {

    /** Each user's favourites by userId, newest first, in the shape of the app's ModelCollect. */
    static final Map<String, List<JsonObject>> collects = new HashMap<>();

    static void register() {
        ShopServer.route("GET", "goods/goodsCafeteria/queryGoodsCafeteria", req -> {
            String level = req.param("level");
            String parentId = req.param("parentId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject category : ShopServer.list("categories")) {
                if ((level == null || level.equals(category.get("level").getAsString()))
                        && (parentId == null || parentId.equals(category.get("parentId").getAsString()))) {
                    found.add(category);
                }
            }
            found.sort(Comparator.comparingInt(category -> category.get("sortBy").getAsInt()));
            return found;
        });
        ShopServer.route("GET", "goods/queryGoodsList", req -> {
            String keyWord = req.param("keyWord");
            String labelName = req.param("labelName");
            String goodsType = req.param("goodsType");
            String parentId = req.param("parentId");
            String cafeteriaId = req.param("cafeteriaId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject goods : ShopServer.list("goods")) {
                if ((keyWord == null || text(goods, "goodsName").contains(keyWord) || text(goods, "goodsTitle").contains(keyWord))
                        && (labelName == null || labelName.equals(text(goods, "labelName")))
                        && (goodsType == null || goodsType.equals(text(goods, "goodsType")))
                        && (parentId == null || inCategory(goods, parentId))
                        && (cafeteriaId == null || inCategory(goods, cafeteriaId))) {
                    found.add(goods);
                }
            }
            sort(found, req.intParam("type", 1));
            return listPage(found, req);
        });
        ShopServer.route("GET", "index/queryAdvertiseInfo", req -> ShopServer.data.get("ads"));
        ShopServer.route("GET", "goods/getAdGoods", req -> {
            JsonObject ad = null;
            for (JsonElement item : ShopServer.data.getAsJsonObject("ads").getAsJsonArray("advertising")) {
                if (item.getAsJsonObject().get("adId").getAsString().equals(req.param("adId"))) {
                    ad = item.getAsJsonObject();
                }
            }
            if (ad == null) {
                throw new ShopServer.Refusal(300, "广告不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement goodsId : ad.getAsJsonArray("goodsIds")) {
                found.add(ShopServer.goods(goodsId.getAsString()));
            }
            return listPage(found, req);
        });
        ShopServer.route("GET", "goods/qryGoodsDetails", req -> {
            User user = req.user();
            JsonObject goods = ShopServer.goods(req.param("goodsId")).deepCopy();
            String goodsId = goods.get("goodsId").getAsString();
            int allStock = 0;
            for (JsonElement standard : goods.getAsJsonArray("goodsStandards")) {
                allStock += standard.getAsJsonObject().get("standardStock").getAsInt();
            }
            goods.addProperty("allStock", allStock);
            goods.addProperty("isCollect", collect(user, goodsId) == null ? 0 : 1);
            goods.add("commentList", ShopServer.GSON.toJsonTree(comments(goodsId)));
            JsonArray orderPts = new JsonArray();
            for (JsonObject group : ShopServer.openGroups) {
                long left = timeLeft(group);
                if (goodsId.equals(text(group, "goodsId")) && left > 0) {
                    JsonObject shown = group.deepCopy();
                    shown.addProperty("countDown", left);
                    orderPts.add(shown);
                }
            }
            goods.add("orderPts", orderPts);
            goods.addProperty("orderPtsCount", orderPts.size());
            return goods;
        });
        ShopServer.route("GET", "comment/getComment", req ->
                ShopServer.page(comments(req.param("goodsId")), req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        ShopServer.route("POST", "user/addCollect", req -> {
            User user = req.user();
            JsonObject goods = ShopServer.goods(req.field("goodsId"));
            String goodsId = goods.get("goodsId").getAsString();
            if (collect(user, goodsId) != null) {
                throw new ShopServer.Refusal(300, "已收藏该商品");
            }
            JsonObject collect = new JsonObject();
            collect.addProperty("id", String.valueOf(ShopServer.nextId()));
            collect.addProperty("userId", user.userId);
            collect.addProperty("goodsId", goodsId);
            collect.addProperty("createTime", ShopServer.now());
            collect.addProperty("status", 1);
            collect.addProperty("goodsName", text(goods, "goodsName"));
            collect.addProperty("goodsMainImgId", text(goods, "mainImg"));
            collect.addProperty("integral", goods.get("integral").getAsInt());
            collect.addProperty("price", goods.get("price").getAsBigDecimal());
            collects.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(0, collect);
            req.message = "收藏成功";
            return collect.get("id").getAsString();
        });
        ShopServer.route("DELETE", "user/deleteCollect/{goodsId}", req -> {
            User user = req.user();
            JsonObject collect = collect(user, req.vars.get("goodsId"));
            if (collect == null) {
                throw new ShopServer.Refusal(300, "未收藏该商品");
            }
            collects.get(user.userId).remove(collect);
            req.message = "取消收藏成功";
            return collect.get("id").getAsString();
        });
        ShopServer.route("GET", "user/getCollect", req -> {
            User user = req.user();
            return ShopServer.page(collects.getOrDefault(user.userId, Collections.emptyList()),
                    req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        });
        ShopServer.route("POST", "goodsCar/save", req -> {
            User user = req.user();
            JsonObject goods = ShopServer.goods(req.field("goodsId"));
            String standardId = req.field("standardId");
            if (standardId == null) {
                throw new ShopServer.Refusal(300, "请选择商品规格");
            }
            JsonObject standard = ShopServer.standard(goods, standardId);
            int count;
            try {
                count = Integer.parseInt(String.valueOf(req.field("goodsCount")));
            } catch (NumberFormatException e) {
                throw new ShopServer.Refusal(400, "商品数量有误");
            }
            if (count < 1) {
                throw new ShopServer.Refusal(400, "商品数量有误");
            }
            List<JsonObject> cart = ShopServer.carts.computeIfAbsent(user.userId, id -> new ArrayList<>());
            JsonObject row = null;
            for (JsonObject item : cart) {
                if (standardId.equals(text(item, "standardId"))) {
                    row = item;
                }
            }
            int total = count + (row == null ? 0 : row.get("goodsCount").getAsInt());
            OrderApi.checkStock(text(goods, "goodsId"), standardId, total);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(ShopServer.nextId()));
                row.addProperty("goodsId", text(goods, "goodsId"));
                row.addProperty("standardId", standardId);
                row.addProperty("standardName", text(standard, "standardName"));
                row.addProperty("goodsName", text(goods, "goodsName"));
                row.addProperty("goodsPrice", standard.get("standardPrice").getAsBigDecimal());
                row.addProperty("goodsScore", standard.get("standardIntegral").getAsInt());
                row.addProperty("attachmentId", text(standard, "standardImg"));
                row.addProperty("discountAmount", new BigDecimal(text(goods, "discountAmount")).intValue());
                row.addProperty("createTime", System.currentTimeMillis());
                row.addProperty("userId", user.userId);
                cart.add(row);
            }
            row.addProperty("goodsCount", total);
            req.message = "加入购物车成功";
            return row.get("id").getAsString();
        });
    }

    /** A field of a JSON object as a string, "" when it is missing or null. */
    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Whether the goods is in the category, directly or through its level-2 category's parent. */
    private static boolean inCategory(JsonObject goods, String cafeteriaId) {
        String own = text(goods, "cafeteriaId");
        if (own.equals(cafeteriaId)) {
            return true;
        }
        for (JsonObject category : ShopServer.list("categories")) {
            if (text(category, "cafeteriaId").equals(own)) {
                return text(category, "parentId").equals(cafeteriaId);
            }
        }
        return false;
    }

    /** Sorts goods by the list's type: 1 as catalogued, 2 by sales, 3 by price up, 4 by price down. */
    private static void sort(List<JsonObject> goods, int type) {
        Comparator<JsonObject> byPrice = Comparator.comparing(item -> item.get("price").getAsBigDecimal());
        switch (type) {
            case 2:
                goods.sort(Comparator.comparingInt((JsonObject item) -> item.get("sales").getAsInt()).reversed());
                break;
            case 3:
                goods.sort(byPrice);
                break;
            case 4:
                goods.sort(byPrice.reversed());
                break;
            default:
                break;
        }
    }

    /**
     * One page of goods in the shape of the list models (ModelProductRecommend, SearchGoodsListInfo),
     * which read goodsStandards and the image ids as Strings: those are left out.
     */
    private static Map<String, Object> listPage(List<JsonObject> goods, Req req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : goods) {
            JsonObject copy = item.deepCopy();
            copy.remove("goodsStandards");
            copy.remove("turnImgIds");
            copy.remove("detailsImgIds");
            items.add(copy);
        }
        return ShopServer.page(items, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
    }

    /** The goods' comments, newest first: the seeded ones and those users wrote since. */
    private static List<JsonObject> comments(String goodsId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : ShopServer.list("comments")) {
            if (text(comment, "goodsId").equals(goodsId)) {
                found.add(0, comment);
            }
        }
        return found;
    }

    /** What is left of an open group's time (its countDown from its createTime on), in ms. */
    private static long timeLeft(JsonObject group) {
        try {
            Date created = new SimpleDateFormat(ShopServer.TIME_FORMAT).parse(text(group, "createTime"));
            return group.get("countDown").getAsLong() - (System.currentTimeMillis() - created.getTime());
        } catch (ParseException e) {
            return group.get("countDown").getAsLong();
        }
    }

    /** The user's favourite record of the goods, or null. */
    private static JsonObject collect(User user, String goodsId) {
        for (JsonObject collect : collects.getOrDefault(user.userId, Collections.emptyList())) {
            if (text(collect, "goodsId").equals(goodsId)) {
                return collect;
            }
        }
        return null;
    }
}
