package com.branoza.pyt.model;

import java.io.Serializable;

/**
 * Each subclass here sets a unique typeModel in its constructor; reuse a listed code only on
 * purpose.
 */
public abstract class ModelRecyclerView implements Serializable {

    /**
     * 类型输出
     * 0是分割线
     * 1是头图
     * 100是轮播图
     * 101是广告
     * 103是限时抢购头
     * 104是限时抢购
     * 108是列表头部
     * 109是推荐列表头部
     * 110是推荐商品
     * 201是产品排序
     * 203是拼单列表项
     * 300商品详情
     * 301拼单商品详情
     * 302 拼单订单列表
     * 303 评论头
     * 304 评论item
     * 305 店铺产品头
     * 306 店铺产品
     * 307 图片
     */
    public int typeModel;
}
