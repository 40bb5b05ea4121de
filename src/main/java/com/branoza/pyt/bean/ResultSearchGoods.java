package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultSearchGoods implements Serializable {

    public String code;
    public String message;
    /**
     * A goods page; the items are in result.records as SearchGoodsListInfo.
     */
    public SearchGoodsInfo result;

}
