package com.branoza.pyt;

public class SendMessageInfo {
    public String is_sms;
    public String sms_id;
}
