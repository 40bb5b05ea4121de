package com.branoza.pyt;

import java.io.Serializable;

public class SendMessageInfo implements Serializable {
    public String is_sms;
    public String sms_id;
}
