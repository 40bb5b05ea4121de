/*
 * Holds one token string, which serves as the result of ResultLoginData.
 */
package com.branoza.pyt.bean;

public class TokenInfo {

    public String token;   /////业务token凭证

}
