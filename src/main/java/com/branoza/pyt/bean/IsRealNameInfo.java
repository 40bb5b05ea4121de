/*
 * Holds the real-name flag as the int isRelName.
 */
package com.branoza.pyt.bean;

public class IsRealNameInfo {

    // 是否实名
    public int isRelName;
    
}
