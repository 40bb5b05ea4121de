/*
 * Recharge entry with a float amount, a time, an order number and an int state.
 */
package com.branoza.pyt.model;

public class ModelRechargeList {
    public String id;
    public float amount;
    public String createTime;
    public String orderNum;

    /**
     * 充值状态
     */
    public int state;
}
