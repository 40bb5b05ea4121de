/*
 * Serializable response that pairs a string code and a message with a QQListInfo list.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;
import java.util.List;

public class ResultDataQQList implements Serializable {

    public String code; //是	状态标识 0成功 非0失败
    public String message;

    public List<QQListInfo> result;
}
