package com.branoza.pyt.bean;

public class UserInfo {


    public int agreeFlag;
    public String userId; //	登录用户ID
    public String userName;//	登录用户名称
    public String userLogo;//头像
    public String nickName;//昵称
    public String relName;//	真实姓名
    public int relType;//	实名类型
    public String openId;//	微信openId
    public String idCard;//	身份证号
    public int userStatus;//	用户状态
    public int registTerminal;//	注册来源
    public String password;//密码
    public String distriUserId;//	上级用户ID
    public String creatTime; //	创建时间
    /**
     * amount is a float but voucherAmount is a String, so parse before adding them.
     */
    public float amount; //	可用余额
    public int fraction;	//可用积分
    public String  voucherAmount;//	优惠券总额
    public String  mobile;//	手机号
    public String hmac;//	密钥
    public String distriId;//	分销Id
    /**
     * Five distributor levels, one field each; there is no list form.
     */
    public  String distriIdLv1;//	1级分销id
    public  String distriIdLv2;//	2级分销id
    public  String distriIdLv3;//	3级分销id
    public  String distriIdLv4;//	4级分销id
    public  String distriIdLv5;//	5级分销id

}
