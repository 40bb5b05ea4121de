/*
 * Advertisement entry usable as a list row: its constructor fixes the inherited typeModel to
 * TypeClass, while the other fields keep Java defaults until filled in.
 */
package com.branoza.pyt.model;

public class ModelAdvertiseInfo extends ModelRecyclerView {

    public String goToId;
    public String createTime;
    public String adId;
    public int adType;
    public String adUrl;
    public String adLogo;
    public String adName;
    public int adStatus;
    public int isShow;
    public String content;

    public ModelAdvertiseInfo() {
        typeModel = ModelTypeConstant.TypeClass;
    }
}
