/*
 * One on-sale shop product as parsed from a response, with an extra local check flag that starts
 * false and is not part of the parsed payload's meaning.
 */
package com.branoza.pyt.model;

public class ModelShopProductOnSell {
    public float price;
    public int payNum;
    public String attachmentId;
    public String id;
    public String goodsName;
    public String goodsId;
    public String userId;
    public String collageId;
    public long issueno;
    public String collageGoodsId;
    public String payAmount;
    public int state;
    public String updateTime;
    public int sellNum;
    public int type;
    public String createTime;

    public boolean check = false;//是否被选中
}
