/*
 * Serializable shop order in which each int code for order type, status and comment state sits
 * next to a String companion ending in Show. Money and score values are strings, and the goods
 * lines come as a list of ModelShopOrderProductDetail.
 */
package com.branoza.pyt.model;

import java.io.Serializable;
import java.util.List;

public class ModelShopOrder implements Serializable {
    public String id;
    /**
     * 订单类型
     */
    public int orderType;
    public String orderTypeShow;

    public String payment;

    /**
     * 积分支付
     */
    public String payScore;

    /**
     * 订单编号
     */
    public String orderNo;
    /**
     * 状态
     */
    public int orderStatus;
    public String orderStatusShow;

    /**
     * 实际付款金额
     */
    public String payAmount;
    /**
     * 是否评论
     */
    public int ifComment;
    public String ifCommentShow;

    /**
     * 订单创建时间
     */
    public String createTime;
    /**
     * 订单积分
     */
    public String totalScore;
    /**
     * 货运单号
     */
    public String emsNo;
    /**
     * 货运方式
     */
    public String emsCompany;

    public String goodsTypeCount;
    public List<ModelShopOrderProductDetail> orderGoodsDetail;
}
