/*
 * Serializable response with a string code, a message and a list of BankListInfo cards.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBankListData implements Serializable {

    public String code; //是	返回码 0成功 非0失败
    public String message;
    public List<BankListInfo> result;
}
