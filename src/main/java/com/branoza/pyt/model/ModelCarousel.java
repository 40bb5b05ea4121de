/*
 * One carousel entry made of three strings: image, name and url.
 */
package com.branoza.pyt.model;

public class ModelCarousel {

    /**
     * 轮播图
     */
    public String strImage;
    public String strName;
    public String strUrl;
}
