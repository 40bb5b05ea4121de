/*
 * Groups three lists: activityImg holds ModelWelfare items, while turnImg and advertising both
 * hold ModelAdvertiseInfo.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelAdvertiseInfoWrapper {

    public List<ModelWelfare> activityImg;
    /**
     * 轮播图
     */
    public List<ModelAdvertiseInfo> turnImg;
    /**
     * 链接图片
     */
    public List<ModelAdvertiseInfo> advertising;
}
