/*
 * Product detail row tagged TypeDetail that gathers goods text, prices, stock, images, specs,
 * comments and open group orders in one object. It is Serializable through ModelRecyclerView, and
 * each nested list holds a Serializable type (String, ModelProductStandard, ModelComment,
 * ModelAssortOrder), so the whole graph can pass through Java serialization.
 */
package com.branoza.pyt.model;

import java.io.Serializable;
import java.util.List;

public class ModelProductDetail extends ModelRecyclerView implements Serializable {

    /**
     * 标题
     */
    public String goodsTitle;
    /**
     * 价格
     */
    public float price;
    /**
     * 返利金额
     */
    public String discountAmount;
    /**
     * 销售数量
     */
    public String sales;
    /**
     * 商品id
     */
    public String goodsId;
    /**
     * 商品名称
     */
  public String goodsName;

  /**
   * 相关页码设置
   */
  public String pageNum;
  /**
   * Paging values are strings here, unlike the int fields of ModelPager.
   */
  public String pageSize;
  /**
   * 图片路径
   */
  public String detailsImg;
  public String mainImg;
  public String mainImgId;
  public String turnImg;

  /**
   * 可用库存
   */
  public String onStock;
  public String keyWord;
  /**
   * 总库存量
   */
  public String allStock;
  /**
   * 售卖状态（上下架）
   */
  public String status;
  /**
   * 状态名称
   */
  public String statusName;
  /**
   * 商品类型
   */
  public int goodsType;

  /**
   * 标签
   */
  public String label;
  public String labelName;
  /**
   * An int here, whereas ModelProductRecommend keeps integral as a long.
   */
  public int integral;
  public String belongArea;
  public String cafeteriaId;
  public String cafeteriaName;
  public String brandId;
  public String businessId;
  public String changeTime;
  /**
   * 图片id
   */
  public List<String> turnImgIds;
  public List<String> detailsImgIds;
  public List<ModelProductStandard> goodsStandards;
  /**
   * An int flag, while ModelProductRecommend holds isCollect as a private String.
   */
  public int isCollect;
  /**
   * 活动ID
   */
  public String actId;
  /**
   * 活动价格
   */
  public String actPrice;
  /**
   * 进价
   */
  public String buyingPrice;
  /**
   * 利润
   */
  public String profit;

  public List<ModelComment> commentList;

  // 正在参与拼单的订单列表
  public List<ModelAssortOrder> orderPts;
  public int orderPtsCount;

    public ModelProductDetail() {
        typeModel = ModelTypeConstant.TypeDetail;
    }
}
