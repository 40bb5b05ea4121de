/*
 * Serializable response whose result wraps the int isRelName flag in an IsRealNameInfo object.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultIsRealNameData implements Serializable {

    /**
     * code : 1
     * message :
     * result : {"isRelName":0}
     */

    public String code;
    public String message;
    public IsRealNameInfo result;
}
