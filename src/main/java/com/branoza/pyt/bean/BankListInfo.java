/*
 * Serializable bank card record holding the owner's id, name and phone, the card number and card
 * name, the creation time, an int status, and the sms_id and verfiy_code strings.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class BankListInfo implements Serializable {


    public String id;    //Bo-主键ID
    public String userId;    //用户ID
    public String userName;    //用户名称
    public String userPhone;    ///用户手机号
    public String cardNo;    //银行卡号
    public String cardName;    //银行卡姓名
    public String createTime;    //创建时间
    public String sms_id;
    public String verfiy_code;
    public int status;    ///状态


}
