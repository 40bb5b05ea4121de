/*
 * Generic serializable response with only a string code and a message.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultData implements Serializable {

    public String  code;       //是 1保存/加载成功 失败返回原因
    public String message;

}
