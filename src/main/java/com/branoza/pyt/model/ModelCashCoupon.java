/*
 * Serializable coupon summary: string month and dates, an int face value, expiry days, and used,
 * unused and expired counts.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelCashCoupon implements Serializable {
    public String month;
    public String beginDate;
    public String endDate;
    public int faceValue;
    public int expireDays;
    public int usedCount;
    public int unusedCount;
    public int expireCount;
}
