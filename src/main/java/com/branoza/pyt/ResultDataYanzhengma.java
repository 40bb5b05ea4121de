package com.branoza.pyt;

import java.io.Serializable;

public class ResultDataYanzhengma implements Serializable{
    public String code;
    public String message;
    public YanZhengMaInfo result;
}
