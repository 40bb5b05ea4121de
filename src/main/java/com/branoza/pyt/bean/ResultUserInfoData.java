/*
 * Serializable response with a code, a message and a UserInfo result.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultUserInfoData implements Serializable {

    public String code;

    public String message;
    public UserInfo result;



}
