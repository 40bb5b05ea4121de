/*
 * Serializable spec entry for a goods item: float price and act price, int stock and integral,
 * plus name, ids and an image string.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelProductStandard implements Serializable {
  public float standardPrice;
  public String standardName;
  /**
   * 库存量
   */
  public int standardStock;
  public float standardActPrice;
  public String standardId;
  public int standardIntegral;
  public String goodsId;
  public String standardImg;
}
