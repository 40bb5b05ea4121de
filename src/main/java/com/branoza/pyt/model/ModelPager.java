/*
 * Paging request values: int page number and size, plus state and type codes.
 */
package com.branoza.pyt.model;

public class ModelPager {
    /**
     * 页码
     */
    public int pageNum;
    /**
     * 每页数目
     */
    public int pageSize;
    public int state;
    public int type;
}
