/*
 * Recommended-goods row tagged TypeRecommend. Only price, sales, goodsName, status, integral,
 * actPrice, discountAmount, goodsId, mainImg and goodsTitle are public; the remaining fields are
 * private and this class gives them no accessors, so outside code cannot read any of them.
 */
package com.branoza.pyt.model;

public class ModelProductRecommend extends ModelRecyclerView {

    /**
     * A String here, while ModelProductDetail keeps price as a float.
     */
    public String price;
    public String sales;
  public String goodsName;

  private String keyWord;
  public int status;
  private String pageNum;
  private String pageSize;
  private String goodsType;
  /**
   * 标签
   */
  private String label;
  private String labelName;
  public long integral;
  private String belongArea;
  private String cafeteriaId;
  private String cafeteriaName;
  private String brandId;
  private String businessId;
  private String turnImg;
  private String turnImgIds;


  private String statusName;
  private String actId;
  private String allStock;
  public String actPrice;
  private String buyingPrice;
  private String detailsImg;
  private String detailsImgIds;
  public String discountAmount;
  public String goodsId;
  private String changeTime;
  private String goodsStandards;
  private String onStock;
  public String mainImg;
  private String mainImgId;
  public String goodsTitle;
  /**
   * 利润
   */
  private String profit;
  /**
   * 是否收藏
   */
  private String isCollect;

  public ModelProductRecommend() {
        typeModel = ModelTypeConstant.TypeRecommend;
    }
}
