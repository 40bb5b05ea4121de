/*
 * Serializable response with a code, a message and a list of ShoppingCarGoodsInfo entries.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;
import java.util.List;

public class ResultShoppingCarListData implements Serializable {

    public String code;
    public String message;
    public List<ShoppingCarGoodsInfo> result;


}
