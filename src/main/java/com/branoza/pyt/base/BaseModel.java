package com.branoza.pyt.base;

/**
 * Envelope of every server answer: {"code":200, "message":"...", "result":...}. code may come as
 * a number or as a string such as "200"; Gson reads both into the int. Subclasses fix T, the type
 * of result.
 */
public class BaseModel<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }

    public T getData() {
        return result;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
