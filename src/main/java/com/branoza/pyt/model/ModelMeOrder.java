/*
 * Pairs an int image value with a name string.
 */
package com.branoza.pyt.model;

public class ModelMeOrder {
    /**
     * 图片
     */
    public int image;
    /**
     * 名字
     */
    public String name;
}
