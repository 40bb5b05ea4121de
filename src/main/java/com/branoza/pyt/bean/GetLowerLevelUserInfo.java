/*
 * One lower-level user entry with id, name, phone, avatar id, creation time and paging strings.
 */
package com.branoza.pyt.bean;

public class GetLowerLevelUserInfo {

    public String createTime;
    public String mobile;   //电话号码
    public String pageNum;
    public String pageSize;
    public String userId;     //用户id
    public String userLogoId; //头像
    public String userName;   //用户名称


}
