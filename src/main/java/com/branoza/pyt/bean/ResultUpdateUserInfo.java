/*
 * Serializable response whose result is a plain string rather than a nested object.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultUpdateUserInfo implements Serializable {

    /**
     * code : 0
     * message : 操作成功
     * result :
     */

    public String code;
    public String message;
    public String result;
}
