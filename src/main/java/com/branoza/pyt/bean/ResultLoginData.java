package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultLoginData implements Serializable {

    public String code;  //是 0成功 非0失败
    public String message;  //是 原因
    /**
     * The login token is in result.token, and message carries the failure reason.
     */
    public TokenInfo result;   //是 返回内容
}
