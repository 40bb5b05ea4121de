package com.branoza.pyt;

import java.io.Serializable;

public class SendMessage implements Serializable{
    public String message;
    public SendMessageInfo result;
    public String code;
}
