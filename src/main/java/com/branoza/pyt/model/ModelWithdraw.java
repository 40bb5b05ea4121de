/*
 * One withdrawal record from a response. It holds the requested amount together with the before
 * and current amounts, card and distributor details and an order number. Its numeric states are
 * each paired with a display string, takeStateShow and stateShow.
 */
package com.branoza.pyt.model;

public class ModelWithdraw {
    public String createTime;
    public String distributorName;
    public String takeStateShow;
    public String distributorId;
    public String nowAmount;
    public String id;
    public String legalPerson;
    public String beforeAmount;
    public String cardNo;
    public String userName;
    public float amount;
    public String distributorMobile;
    public String orderNum;
    public String cardName;
    public int takeState;
    public int state;
    public int cashType;
    public String stateShow;
}
