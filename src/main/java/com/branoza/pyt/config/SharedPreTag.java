/*
 * Defines the key strings under which the app saves and reads persisted values such as user data,
 * login state, location choices and advertisement details. Each constant is only a key, so reader
 * and writer must use the same one. The literal text, not the field name, identifies the stored
 * entry, and matching is case-sensitive.
 */
package com.branoza.pyt.config;

public class SharedPreTag {

    public static final String SHOP_CART_PRODUCT = "SHOP_CART_PRODUCT";
    // 用户信息
    public static final String USERDATA = "userdata";


    // 分享
    // 分享安装包路径
    public static final String UPDATE_APK_PATH = "update_apk_path";
    // 分享客户端版本
    public static final String UPDATE_APK_VERSION = "update_apk_version";

    //设置语言
    public static final String ME_SETTING_LANGUAGE = "LANGUAGE";


    public final static String AREA_CODE="areaCode";
    public static final String LOCATION_ID  ="LOCATION_ID";
    public static final String LOCATION_NAME  ="LOCATION_NAME";
    public static final String AREA_ID  ="AREA_ID";

    public static final String AREA_NAME  ="AREA_NAME";

    public static final String COMPANY_ID  ="COMPANY_ID";//公司驻点唯一标识
    /**
     * Stored under lowercase city, so a value saved under CITY would be a separate entry.
     */
    public static final String CITY  ="city";//只存大区


    // 每次登陆成功后记录登陆账户
    public static final String APP_ACCOUNT_DATA = "APP_ACCOUNT_DATA_1";

    public static final String BS_QQERSHOU = "BS_QQERSHOU"; //表示是否请开二手交易
    /**
     * The key text reads IS_GUDIE, not the field name. Editing it would make the app stop finding
     * values already saved under the old key.
     */
    public static final String IS_GUIDE = "IS_GUDIE"; //是否显示引导页

    public static final String ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String ACCOUNT_PASSWORD = "ACCOUNT_PASSWORD";
    public static final String ACCOUNT_ICON = "ACCOUNT_ICON";
    public static final String ACCOUNT_ID = "ACCOUNT_ID";

    public static final String THIRDLOGIN = "third_login"; // 检查带不带第三方登录

    public static final String THIRDTYPE = "third_type";  //第三方类型
    public static final String THIRD_PARTY_ID = "third_party_id"; //第三方id
    public static final String THIRD = "third";   //是否第三方登录

    public static final String PUSH_STATE = "push_state"; // 检查程序意外退出的上一次状态

    public static final String FASTLOGIN = "fast_login"; // 检查是否是快速登录

    public static final String MEMBER = "MEMBER";

    public static final String POSITION = "POSITION";

    /**
     * PASSWORD and ACCOUNT_PASSWORD are different keys, so writing one never changes the other.
     */
    public static final String PASSWORD = "PASSWORD"; // 用户登陆密码

    /**
     * The stored key is PHOEN, so entries written earlier stay under that exact text.
     */
    public static final String PHONE = "PHOEN";      // 登陆手机号

    public static final String AUTO_LOGIN = "AUTO_LOGIN"; //是否自动登录

    public static final String REMEMBER_PASSWORD = "REMEMBER_PASSWORD"; //是否记住密码

    public static final String POSITION_CONTACT = "POSITION_CONTACT"; // 联系人

    public static final String POSITION_SERVICE = "POSITION_SERVICE"; //服务范围

    public static final String POSITION_CONTENT = "POSITION_CONTENT"; //简介

    public static final String ISFIRST = "ISFIRST";


    public static final String ADVERTISEMENT="advertisement"; // 广告单例
    /**
     * The image-path and link keys both use the literal prefix advertisment_, which differs from
     * the advertisement key above.
     */
    public static final String ADVERTISEMENT_PATH="advertisment_path";// 广告图片地址
    public static final String ADVERTISEMENT_URL="advertisment_url";// 广告链接网址

    public static final String FLASH_MODE="FLASH_MODE";// 记录闪光灯状态

    public static final String APP_LIST_SCORT="APP_LIST_SCORT"; //记录用户手机 文件列表排序方式

    public static final String CUSTOM_MESSAGE_SHARE = "CUSTOM_MESSAGE_SHARE";

    public static final String UPDATE_INFO_SHARE = "update_info";

    public static final String PUSH_STATE_OPEN_CLOSE = "PUSH_STATE_OPEN_CLOSE"; // 记录程序意外退出前的状态 是否为开启推送

    public static final String SHOW_UPDATE_TIME = "show_update_time"; // 更新弹出时间

    public static final String POS = "pos"; //表示已定位地址信息

    public static final String SIZE ="size";//邮递大小

    /**
     * The three JUST_VISITED keys are independent flags, one each for township, village and
     * community.
     */
    public static final String JUST_VISITED_TOWN_SHIP = "JUST_VISITED_TOWN_SHIP"; // 记录是否暂时访问乡镇

    public static final String JUST_VISITED_VILLAGE = "JUST_VISITED_VILLAGE"; // 记录是否暂时访问村

    public static final String JUST_VISITED_COMMUNITY = "JUST_VISITED_COMMUNITY"; // 记录是否暂时访问社区
}
