/*
 * Serializable request that holds the user info fields in an untyped Map named bo.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;
import java.util.Map;

public class RequestUpdateUserInfo implements Serializable {

    public Map bo;

}
