/*
 * Serializable user profile as parsed from responses. It holds identity, contact and login fields,
 * an account amount, a voucher amount kept as a string, an agreement flag and a logo. It also
 * holds distriId, distriUserId and five levelled distribution ids.
 */
package com.branoza.pyt.model;

import java.io.Serializable;

public class ModelUserInfo implements Serializable {
    public String openId;
    public String mobile;
    public int registTerminal;
    public int fraction;
    public String userId;
    public String userName;
    public int relType;
    public String idCard;
    public String nickName;
    public String creatTime;
    public String relName;
    public String distriId;
    public int userStatus;

    public String distriUserId;
    public String distriIdLv1;
    public String distriIdLv2;
    public String distriIdLv3;
    public String distriIdLv4;
    public String distriIdLv5;

    public float amount;

    public String voucherAmount;


    public String hmac;
    public int agreeFlag;
    public String password;

    public String userLogo;
}
