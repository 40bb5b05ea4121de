/*
 * Serializable cart entry whose checked flag starts false on each new object. CreateTime is a long
 * and goodsPrice is a float. DiscountAmount, goodsCount and goodsScore are ints.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ShoppingCarGoodsInfo implements Serializable {

  public String id;
  public String goodsId;
  public long createTime;
  public String attachmentId;

  public String userId;
  public int goodsScore;
  public String goodsName;
  public float goodsPrice;
  public boolean checked = false;
  public int discountAmount;
  public int goodsCount;
  public String standardId;


  public String standardName;

}
