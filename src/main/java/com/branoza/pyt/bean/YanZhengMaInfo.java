/*
 * Result of ResultDataYanzhengma, holding a baseImg string and an imgKey string.
 */
package com.branoza.pyt.bean;

public class YanZhengMaInfo {

    public String baseImg;
    public String imgKey;  //用于处理结果参数使用
}
