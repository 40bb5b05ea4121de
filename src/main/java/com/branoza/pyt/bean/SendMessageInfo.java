/*
 * Serializable result that holds two strings, sms_id and is_sms.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class SendMessageInfo implements Serializable {

    public String sms_id;  // 流水号
    public String is_sms;  // 验证码类型
}
