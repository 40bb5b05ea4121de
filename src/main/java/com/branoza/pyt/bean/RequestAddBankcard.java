/*
 * Serializable request body that holds the bank card fields in an untyped Map.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;
import java.util.Map;

public class RequestAddBankcard implements Serializable {

    public Map userBankCard;

}
