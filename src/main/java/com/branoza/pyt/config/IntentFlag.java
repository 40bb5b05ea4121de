/*
 * Collects string keys passed between screens, plus two reusable OkHttp pieces: a JSON media type
 * and an empty request body, both created once when the class is loaded.
 */
package com.branoza.pyt.config;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IntentFlag {

    public static final String UPDATE_DATA = "UPDATE_DATA";

    public static final String TYPE = "TYPE";

    public static final String CODE = "CODE";

    public static final String INDEX = "INDEX";

    public static final String OrderID = "OrderID";
    public static final String Count = "Count";
    public static final String StandardId = "StandardId";

    public static final String IsSelect = "IsSelect";//是否点击地址，true为选择地址，false为编辑地址

    public static final String ID = "ID";

    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * One empty body with a null media type, built at class load and shared by every reference to
     * this field.
     */
    public static final RequestBody REQUEST_BODY = RequestBody.create(null, "");

    public static final String Token = "token";

    public static final String TITLE = "TITLE";
    public static final String WebViewUrl = "WebViewUrl";
    public static final String IsAdd = "IsAdd";
    public static final String AdId = "AdId";
    public static final String Region = "Region";
    public static final String Object = "Object";
    /**
     * Inside this class, a simple name Boolean or Object in an expression resolves to these String
     * fields rather than the java.lang types.
     */
    public static final String Boolean = "Boolean";
    public static final String OrderNo = "OrderNo";
    public static final String IdAssort = "IdAssort";
    public static final String TypeAssort = "TypeAssort";

}
