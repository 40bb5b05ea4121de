/*
 * Group-purchase detail row tagged TypeDetailCollage, holding costs, purchase limits, freight
 * values, two image lists and a title. It declares the same fields as ModelProductListCollage,
 * except that countDown and issueno are longs here rather than strings, so copying between the two
 * needs parsing.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelProductDetailCollage extends ModelRecyclerView {

    /**
     * Unlike the String countDown of ModelProductListCollage, this value is numeric and needs no
     * parsing.
     */
    public long countDown;  // 用于给拼单队列传递时间
    /**
     * 总费用
     */
    public float cost;
    /**
     * 客户返利
     */
    public float customerRebate;
    /**
     * 单次最大购买数量
     */
    public int perBuyLimit;
    /**
     * 返利方式
     */
    public int rebateType;
    /**
     * 邮费
     */
    public float freight;
    /**
     * 多份增加邮费
     */
    public float freightStep;
    /**
     * 总购买数量
     */
    public int buyLimit;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * logo.
     */
    public List<ModelProductListCollageImage> logo;
    /**
     * 卖家id
     */
    public String sellerId;
    /**
     * 商品id.
     */
    public String goodId;
    /**
     * 状态
     */
    public int state;
    /**
     * 商品信息.
     */
    public String memo;
    /**
     * 商品详情.
     */
    public List<ModelProductListCollageImage> detail;
    /**
     * id.
     */
    public String id;
    /**
     * 发行号.
     */
    public long issueno;
    /**
     * 拼单标题.
     */
    public String title;
    /**
     * 价格.
     */
    public float price;
    /**
     * 商家id.
     */
    public String shopId;
    public List<String> goodAttrs;

    public ModelProductDetailCollage() {
        typeModel = ModelTypeConstant.TypeDetailCollage;
    }
}
