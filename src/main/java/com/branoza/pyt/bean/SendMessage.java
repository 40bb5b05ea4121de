/*
 * Serializable response that wraps a SendMessageInfo result with a code and a message.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class SendMessage implements Serializable {

    public String code;
    public String message;
    public SendMessageInfo result;
}
