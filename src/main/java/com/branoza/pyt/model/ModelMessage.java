/*
 * Message entry holding an int image, a name, a long time value and a description.
 */
package com.branoza.pyt.model;

public class ModelMessage {
    /**
     * 图片
     */
    public int image;
    /**
     * 名字
     */
    public String name;
    /**
     * 时间
     */
    public long time;
    /**
     * 描述
     */
    public String desc;
}
