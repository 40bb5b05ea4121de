/*
 * Serializable response that wraps one page of lower-level users in result.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultGetLowerLevelUserData implements Serializable {

    public String code;
    public String message;
    public ResultGetLowerLevelUserInfo result;

}
