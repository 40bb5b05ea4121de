/*
 * Serializable line item of a shop order: goods and specification ids and names, price, quantity,
 * score and image attachment id.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelShopOrderProductDetail implements Serializable {
    public String attachmentId;
    public String goodsName;
    public float price;
    public int total;
    public int score;
    public String preferentialPrice;
    public String standardName;
    public String goodsId;
    public String standardId;
}
