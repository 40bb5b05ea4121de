/*
 * Serializable response whose result holds a ResultQRCodeInfo with one data string.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultQRCodeData implements Serializable {

    public String code;
    public String message;
    public ResultQRCodeInfo result;
}
