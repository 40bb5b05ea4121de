/*
 * Flat goods record with ids, names, images, prices, stock, sales, labels and paging fields. The
 * numeric types are mixed. Price is a float, while buyingPrice, actPrice, discountAmount and
 * profit are strings. Status, label, onStock, allStock, sales and integral are ints. PageNum is an
 * int, but pageSize is a string.
 */
package com.branoza.pyt.bean;

public class SearchGoodsListInfo {

    public String businessId;
    public int status;
    public String goodsId;
    public String changeTime;
    public String goodsName;
    public String goodsTitle;
    public String detailsImg;
    public String mainImg;
    public String turnImg;
    public String buyingPrice;
    public int label;
    public int onStock;
    public String goodsType;
    public int allStock;
    public String labelName;
    public String discountAmount;
    public String statusName;
    public float price;
    public int sales;
    public String actId;
    public String actPrice;
    public String belongArea;
    public String brandId;
    public String cafeteriaName;
    public String goodsStandards;
    public int integral;
    public String isCollect;
    public String keyWord;
    public int pageNum;
    public String pageSize;
    public String profit;
    public String detailsImgIds;
    public String turnImgIds;
    public String mainImgId;
    public String cafeteriaId;

}
