/*
 * Fields for posting a comment, all strings, plus a ModelShopOrderProductDetail reference.
 */
package com.branoza.pyt.model;

public class ModelCommentAdd {
    public String content;
    public String menuId;
    public String orderId;
    public String sign;
    public String star;
    public ModelShopOrderProductDetail modelShopOrderProductDetail;
}
