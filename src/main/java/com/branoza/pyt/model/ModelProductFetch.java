/*
 * Order record with the same field names, order and types as ModelOrder, except preferentialPrice,
 * which is an int here and a String there. It has no methods; amounts such as payAmount and
 * payScore stay strings, so any arithmetic needs parsing first, and the int fields such as
 * orderStatus and delFlag hold 0 until assigned.
 */
package com.branoza.pyt.model;

public class ModelProductFetch {
    /**
     * 订单id
     */
    public String id;
    /**
     * 订单编号
     */
    public String orderNo;
    public int makeType;
    /**
     * 支付类型
     */
    public String payType;
    /**
     * 支付金额
     */
    public String payAmount;
    /**
     * 设备号
     */
    public String deviceNo;
    /**
     * 通道号
     */
    public String channelNo;
    /**
     * 订单状态
     */
    public int orderStatus;
    /**
     * 订单类型
     */
    public int orderType;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 省份code
     */
    public String provinceCode;
    /**
     * 总优惠金额
     */
    public int preferentialPrice;
    /**
     * 货运单号
     */
    public String emsNo;
    /**
     * 订单渠道
     */
    public String orderChannel;
    /**
     * 省份名称
     */
    public String provinceName;
    /**
     * 地区code
     */
    public String areaCode;
    /**
     * 城市code
     */
    public String cityCode;
    public String payment;
    /**
     * 商家id
     */
    public String sellerId;
    /**
     * 详细地址
     */
    public String detailAddress;
    /**
     * 货运方式
     */
    public String emsCompany;
    /**
     * 删除标志
     */
    public int delFlag;
    /**
     * 地区名称
     */
    public String areaName;
    /**
     * 用户留言
     */
    public String userMessage;
    /**
     * 商家名称
     */
    public String sellerName;
    /**
     * 积分支付
     */
    public String payScore;
    /**
     * 订单积分
     */
    public int totalScore;
    /**
     * 订单创建时间
     */
    public String createTime;
    /**
     * 评价状态
     */
    public String ifComment;
    /**
     * The receiver, creator and deleter fields below are plain strings with no initializers, so
     * they are null until assigned.
     */
    public String receiveUserPhone;
    public String receiveUserName;
    public String createUserId;
    public String createUserName;
    public String delUserId;
    public String delUserName;
}
