/*
 * Plain mutable record of string ids, times, an order and goods reference, and two int fields,
 * fraction and type.
 */
package com.branoza.pyt.model;

public class ModelAccumulatePoint {
    public String id;
    public String userId;
    public String orderId;
    public String issueno;
    public String createTime;
    public String goodsName;
    public String goodsImg;
    public String remark;
    public int fraction;
    public int type;
}
