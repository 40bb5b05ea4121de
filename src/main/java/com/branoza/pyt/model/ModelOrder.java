/*
 * Flat order record that keeps money amounts and codes as strings and uses ints for make type,
 * status, order type, delete flag and total score. It has no behavior, so turning payAmount or
 * preferentialPrice into numbers is left to whoever reads them.
 */
package com.branoza.pyt.model;

public class ModelOrder {
    public String id;
    public String orderNo;
    public int makeType;
    public String payType;
    public String payAmount;
    public String deviceNo;
    public String channelNo;
    public int orderStatus;
    public int orderType;
    public String cityName;
    public String provinceCode;
    /**
     * Held as a String here but as an int in ModelProductFetch, so the two records do not map
     * field for field.
     */
    public String preferentialPrice;
    public String emsNo;
    public String orderChannel;
    public String provinceName;
    public String areaCode;
    public String cityCode;
    public String payment;
    public String sellerId;
    public String detailAddress;
    public String emsCompany;
    public int delFlag;
    public String areaName;
    public String userMessage;
    public String sellerName;
    public String payScore;
    public int totalScore;
    public String createTime;
    public String ifComment;
    public String receiveUserPhone;
    public String receiveUserName;
    public String createUserId;
    public String createUserName;
    public String delUserId;
    public String delUserName;
}
