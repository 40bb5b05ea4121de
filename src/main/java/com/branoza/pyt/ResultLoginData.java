package com.branoza.pyt;

import java.io.Serializable;

public class ResultLoginData implements Serializable{
    public String code;
    public String message;
    public TokenInfo result;
}
