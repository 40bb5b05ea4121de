/*
 * Serializable response envelope holding a code, a message and a YanZhengMaInfo result.
 */
package com.branoza.pyt;

import com.branoza.pyt.bean.YanZhengMaInfo;

import java.io.Serializable;

public class ResultDataYanzhengma implements Serializable{
    public String code;
    public String message;
    public YanZhengMaInfo result;
}
