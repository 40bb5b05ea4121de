/*
 * Holds every server address the app calls, as string constants with no methods or state. Most are
 * built by appending a path to BASE_URL_HTTPS, so they share one host and context path. The
 * version-check entries and the document pages write their hosts out in full. Each field is a
 * static final String initialised from literals or from concatenation of them, so each is a
 * compile-time constant that the compiler copies into every class using it. Editing a value
 * therefore takes effect only in code that is recompiled.
 */
package com.branoza.pyt.config;

public class ControlUrl {


    // 新版本下载地址
    public static final String NEW_VERSION_DOWNLOAD_URL = "https://wap.shop-host.example/android/pyt.apk";

    /**
     * Ends with a slash, so each suffix below starts without one. For example, BASE_URL_HTTPS plus
     * "user/VC" ends in ppgMobileShop/user/VC, while a suffix with a leading slash would produce a
     * double slash.
     */
    public final static String BASE_URL_HTTPS="https://www.shop-host.example/ppgMobileShop/";
    public final static String VCSv=BASE_URL_HTTPS+"user/VC";//图片验证码
    public final static String verfiyCodeNewSv=BASE_URL_HTTPS+"user/verfiyCodeNew";//短信验证码
    /**
     * Same text as VCSv, and identifyCodeSMS likewise equals verfiyCodeNewSv. Equal constant
     * strings are interned, so each pair is the same String object and either name reaches the
     * same endpoint.
     */
    public final static String identifyCodeImage = BASE_URL_HTTPS+"user/VC";
    public final static String identifyCodeSMS = BASE_URL_HTTPS+"user/verfiyCodeNew";//短信验证码
    public final static String log_in= BASE_URL_HTTPS+"user/verfiyCodeLogin";//登录
    //文档
    public final static String urlServiceProtocol="https://wap.shop-host.example/pytuan/service.html";//服务协议
    public final static String urlCashCouponInstruction="https://wap.shop-host.example/pytuan/groupNotice.html";//消费券说明
    public final static String urlNewuserWelfare="https://wap.shop-host.example/pytuan/newuser/index.html";//新用福利

    // 版本更新
    public final static String UPDATE_URL= "https://www.shop-host.example/ppgMobileShop/version/getVersion";
    /**
     * Like UPDATE_URL, this repeats the host and context path as a literal instead of
     * concatenating BASE_URL_HTTPS. Changing the base therefore leaves both version-check
     * addresses where they are.
     */
    public final static String UPDATE_SHOW_URL= "https://www.shop-host.example/ppgMobileShop/version/isShow";

    //基本信息
    public final static String getUserInfoSv = BASE_URL_HTTPS+"user/getUserInfo";
    public final static String isRelNameSv = BASE_URL_HTTPS+"user/isRelName";//判断用户是否实名认证
    /**
     * updateUserInfoSv further down resolves to this same user/updateUserInfo address.
     */
    public final static String updateUserInfSv = BASE_URL_HTTPS+"user/updateUserInfo";

    //收货地址
    public final static String addressReceive = BASE_URL_HTTPS+"user/queryUserReceiveList";
    public final static String addressReceiveAdd = BASE_URL_HTTPS+"user/insertReceive";
    public final static String addressReceiveEdit = BASE_URL_HTTPS+"user/updateUserReceive";
    public final static String addressReceiveSetDefault = BASE_URL_HTTPS+"user/setDefaultReceive";

    // 银行卡
    public final static String getUserCardListSv = BASE_URL_HTTPS+"user/getUserCardList";
    public final static String addUserBankCardSv = BASE_URL_HTTPS+"user/addUserBankCard";
    public final static String updateUserCardSv = BASE_URL_HTTPS+"user/updateUserCard";

    //提现记录
    public final static String withdrawCashList = BASE_URL_HTTPS+"takeCashApply/queryUsersTakeCashLog";
    public final static String withdrawCash  = BASE_URL_HTTPS+"takeCashApply/userTakeCashApply";

    //客服
    public final static String getCustomerSv = BASE_URL_HTTPS+"customerService/getCustomer";


    //地区
    public final static String getRegion = BASE_URL_HTTPS +"province/getProvince";
    public final static String bannerList = BASE_URL_HTTPS+ "index/queryAdvertiseInfo";
    //上传
    public final static String uploadSv= BASE_URL_HTTPS+"user/upload";

    //订单
    public final static String orderList = BASE_URL_HTTPS+ "order/pagination";
    // 个人信息修改接口
    public final static String updateUserInfoSv = BASE_URL_HTTPS + "user/updateUserInfo";
    //商品
    public final static String productRecommend = BASE_URL_HTTPS+"goods/queryGoodsList";//商品推荐列表
    /**
     * Same goods/queryGoodsList address as productRecommend.
     */
    public final static String productListClass = BASE_URL_HTTPS+"goods/queryGoodsList";
    public final static String productDetail = BASE_URL_HTTPS+"goods/qryGoodsDetails";//商品详情
    public final static String productClassList = BASE_URL_HTTPS+ "goods/goodsCafeteria/queryGoodsCafeteria";//分类列表
    public final static String productCommentList= BASE_URL_HTTPS+ "comment/getComment";
    public final static String addComment= BASE_URL_HTTPS+ "comment/addComment";
    public final static String addCommentList= BASE_URL_HTTPS+ "comment/addCommentList";
    public final static String goodCollectList= BASE_URL_HTTPS+ "user/getCollect";
    /**
     * The trailing slash makes any text appended here the last path segment. For example,
     * appending the id "42" ends in user/deleteCollect/42.
     */
    public final static String goodCollectDelete= BASE_URL_HTTPS+ "user/deleteCollect/";
    public final static String goodAddCollect= BASE_URL_HTTPS+ "user/addCollect";
    public final static String goodCarSave= BASE_URL_HTTPS+ "goodsCar/save";
    public final static String goodsCartList= BASE_URL_HTTPS+ "goodsCar/list";//购物车
    /**
     * updateCartList and deleteCartList are both exactly goodsCar/, so the constants alone yield
     * identical strings and any difference between the two calls lies outside these fields.
     */
    public final static String updateCartList= BASE_URL_HTTPS+ "goodsCar/";
    public final static String deleteCartList= BASE_URL_HTTPS+ "goodsCar/";
    public final static String createOrder= BASE_URL_HTTPS+ "order/save";
    public final static String createOrderCollage= BASE_URL_HTTPS+ "collage/add";
    public final static String createOrderCollagePrompt= BASE_URL_HTTPS+ "collage/prompt";
    public final static String productDetailCollage= BASE_URL_HTTPS+ "collageGood/detail";
    /**
     * Like goodCollectDelete, payOrder and orderStateEdit end in a slash and are meant to be
     * completed by appending a further segment.
     */
    public final static String payOrder= BASE_URL_HTTPS+ "order/pay/";
    public final static String orderStateEdit= BASE_URL_HTTPS+ "order/";
    public final static String productFetch= BASE_URL_HTTPS+ "collage/pickDelivery";
    public final static String productListCollage= BASE_URL_HTTPS+ "collageGood/list";
    public final static String productCollageExchangeVoucher= BASE_URL_HTTPS+ "collage/exchangeVoucher";
    public final static String productPage= BASE_URL_HTTPS+ "goods/getAdGoods";
    //个人中心
    public final static String getUserInfo = BASE_URL_HTTPS+"user/getUserInfo";
    public final static String notice = BASE_URL_HTTPS+"notice/getNotice";//公告
    //上下级
    public final static String getLowerLevelUserSv=BASE_URL_HTTPS+"user/getLowerLevelUser";
    //二维码
    public final static String makeQRcodeSv=BASE_URL_HTTPS+"qrCode/make";
    //消费券
    public final static String voucherExchangeAccumulatePoint=BASE_URL_HTTPS+"userVoucher/exchangeScore";
    public final static String voucherList=BASE_URL_HTTPS+"userVoucher/query";
    //抢购买卖
    public final static String rushingBuyList=BASE_URL_HTTPS+"collage/userCollage";
    //积分记录
    public final static String accumulatePointList=BASE_URL_HTTPS+"user/getLogUserIntegral";
    //充值
    public final static String rechargeUnspay=BASE_URL_HTTPS+"payment/payRecharge";
    public final static String rechargeAlipay=BASE_URL_HTTPS+"aliPay/alipayOrder";
    public final static String rechargeWechat=BASE_URL_HTTPS+"payment/wxUniformorder";
    public final static String rechargeList=BASE_URL_HTTPS+"payment/queryUsersRechargeLog";
    //推荐奖励
    public final static String recommendRewardList=BASE_URL_HTTPS+"logUserAccount/flow";
    //店铺商品
    public final static String shopProductAll=BASE_URL_HTTPS+"userMall/list/noSell";
    public final static String shopProductOnSellRecord=BASE_URL_HTTPS+"userMall/list/sell";
    public final static String shopProductSetSell=BASE_URL_HTTPS+"userMall/sell";
    /**
     * Differs from shopProductSetSell only by the trailing slash. Appending "7" here gives
     * userMall/sell/7, whereas appending it to shopProductSetSell would run on as userMall/sell7.
     */
    public final static String shopProductSetSellSingle=BASE_URL_HTTPS+"userMall/sell/";

}
