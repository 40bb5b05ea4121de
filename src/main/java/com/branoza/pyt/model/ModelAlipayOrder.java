/*
 * Order record with a float amount, an int type and orderString carried as text.
 */
package com.branoza.pyt.model;

public class ModelAlipayOrder {
    public String id;
    public String createTime;
    public String orderString;
    public String orderNum;
    public String userId;
    public float amount;
    public String remark;
    public int type;
}
