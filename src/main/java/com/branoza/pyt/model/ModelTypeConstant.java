/*
 * Integer type codes grouped by screen: recycler-view row types (read from typeModel, which the
 * view-more and welfare models set in their constructors) and tab codes for the order list. The
 * row types fall into ranges: 0 to 3 for general rows, the 100s for the home page, the 200s for
 * the product list and the 300s for product detail.
 */
package com.branoza.pyt.model;

public class ModelTypeConstant {
    //recyclerview
    public static final int TypeDivider = 0;
    public static final int TypeCommon = 1;
    public static final int TypeScore = 2;
    public static final int TypeAssort = 3;

    //我的订单列表
    public static final int OrderAccount = 0;
    /**
     * The order list codes reuse 0 to 3, the same numbers as the general row types, so a value
     * alone does not tell which group it belongs to.
     */
    public static final int OrderScore = 1;
    public static final int OrderFetch = 2;
    public static final int OrderAssort = 3;

    //新首页
    public static final int TypeHead = 100;
    public static final int TypeClass = 101;
    public static final int TypeRegistWelfare = 102;
    public static final int TypeLimitRushingBuyHead = 103;
    public static final int TypeLimitRushingBuy = 104;
    public static final int TypeLimitRushingBuyItem = 105;
    public static final int TypeLimitAssortOrder = 106;
    public static final int TypeViewMore = 107;
    public static final int TypeListHead = 108;
    public static final int TypeRecommendHead = 109;
    public static final int TypeRecommend = 110;
    /**
     * Numbered in the 300 range, between TypeDetailCollage and TypeCommentHead, although it is
     * listed with the home page codes.
     */
    public static final int TypeAssortOrder = 302;

    //最新商品
    public static final int TypeProductClass = 200;
    public static final int TypeProductOrder = 201;
    public static final int TypeProductListAssortOrder = 203;

    //商品详情
    public static final int TypeHeadImage = 1;
    public static final int TypeDetail = 300;
    public static final int TypeDetailCollage = 301;

    public static final int TypeCommentHead = 303;
    public static final int TypeComment = 304;

    public static final int TypeProductDetailShopProductHead = 305;
    public static final int TypeProductDetailShopProduct = 306;

    public static final int TypeImages = 307;
}
