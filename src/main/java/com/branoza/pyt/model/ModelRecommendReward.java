/*
 * Reward entry with a float amount, an int type, and nickname and avatar strings.
 */
package com.branoza.pyt.model;

public class ModelRecommendReward {
    public String nickName;
    public String id;
    public String orderId;
    public String userId;
    public float amount;
    public String createTime;

    public String remark;
    public String avatar;

    public int type;

}
