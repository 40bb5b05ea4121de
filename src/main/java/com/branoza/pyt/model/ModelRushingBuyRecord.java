/*
 * Serializable purchase record that nests a ModelRushingBuyRecordGood, which is itself
 * Serializable and holds Serializable image lists, so the whole record can pass through Java
 * serialization. It keeps the countdown as a millisecond long next to display text and uses int
 * flags for open, collage, prize and rebate state, each 0 until assigned.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelRushingBuyRecord implements Serializable {
    /**
     * 时间,单位毫秒
     */
    public long countDown;
    /**
     * Unlike the field of the same name in ModelAssortOrder, this text has no initializer and
     * stays null until set.
     */
    public String stringTimeElapse;  // 剩余时间的字符串，可以直接拿来显示
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 创建者
     */
    public String creator;
    public String ctrlTime;
    public String ctrlType;
    /**
     * id.
     */
    public String id;
    /**
     * 购买数量
     */
    public int buyAmount;
    public int matchedBuyAmount;
    /**
     * 商品id
     */
    public String goodId;
    /**
     * 支付金额.
     */
    public float payAmount;
    /**
     * 状态
     */
    public int openFlag;
    /**
     * 拼单标志
     */
    public int collageFlag;
    /**
     * 拼单id
     */
    public String collageId;
    /**
     * 发行ID
     */
    public int issueno;
    public String distriIdLv2;
    public String distriNameLv2;
    public ModelRushingBuyRecordGood good;
    public String userName;
    /**
     * 用户id.
     */
    public String userId;
    public String payTime;
    /**
     * 选号数量
     */
    public int selectNum;
    /**
     * 开奖号码
     */
    public String prizeNum;
    /**
     * 开奖时间
     */
    public String prizeTime;
    /**
     * 中奖标志
     */
    public int prizeFlag;
    /**
     * 返利标志
     */
    public int rebateFlag;
    /**
     * 兑换积分
     */
    public int exchangeScore;
}
