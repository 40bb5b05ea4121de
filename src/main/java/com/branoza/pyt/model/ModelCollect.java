/*
 * Collected-goods entry; pageNum and pageSize are strings here, while price is a float and
 * integral an int.
 */
package com.branoza.pyt.model;

public class ModelCollect {
    public String id;
    public String userId;
    public String goodsId;
    public String createTime;
    public int status;
    public String goodsName;
    public String goodsMainImgId;
    public String pageNum;
    public String pageSize;
    public int integral;
    public float price;
}
