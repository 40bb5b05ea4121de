/*
 * One goods page: total, size, current page, page count and SearchGoodsListInfo records.
 */
package com.branoza.pyt.bean;

import java.util.List;

public class SearchGoodsInfo {

    public int total;
    public int size;
    public int current;
    public int pages;

    public List<SearchGoodsListInfo> records;

}
