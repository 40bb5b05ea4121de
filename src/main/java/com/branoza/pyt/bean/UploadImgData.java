/*
 * Serializable response with only a string code and a message.
 */
package com.branoza.pyt.bean;

import java.io.Serializable;

public class UploadImgData implements Serializable {


    public String code; //：是	返回码，当提交的图片识别成功时返回0，也就是查看到评分时返回0
    public String message; //：否	图片检测未通过的原因

}
