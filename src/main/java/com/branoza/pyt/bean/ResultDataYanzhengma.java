/*
 * Serializable response carrying a YanZhengMaInfo result; its code is an int, not a String.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultDataYanzhengma implements Serializable {

    public int code;
    public String message;
    public YanZhengMaInfo result;
}
