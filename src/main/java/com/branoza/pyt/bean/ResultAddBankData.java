/*
 * Serializable response that carries only a string code and a message.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class ResultAddBankData implements Serializable {

    /**
     * code : 0
     * message :
     */

    public String code;
    public String message;

}
