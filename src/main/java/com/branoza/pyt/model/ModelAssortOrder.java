/*
 * Serializable order record whose paging fields are strings and whose countdown is a millisecond
 * long beside ready-made display text.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelAssortOrder implements Serializable {
    public String id;
    public String ptId;
    public String goodsId;
    public String userId;
    public String nickName;
    public String userLogo;
    public String orderType;
    public String payType;
    public String orderStatus;
    public String limit;
    public String offset;
    public String pageNum;
    public String pageSize;
    public String delFlag;
    public String mobile;
    public String createTime;
    public String orderId;
    /**
     * Starts as an empty string instead of null, so it can be shown before any countdown text is
     * computed.
     */
    public String stringTimeElapse = "";  // 剩余时间的字符串，可以直接拿来显示
    /**
     * 时间,单位毫秒
     */
    public long countDown;
    public int type;
}
