/*
 * One page of lower-level users: total, page size, current page, page count and the records.
 */
package com.branoza.pyt.bean;

import java.util.List;

public class ResultGetLowerLevelUserInfo {

    public int total;
    public int size;
    public int current;
    public int pages;
    public List<GetLowerLevelUserInfo> records;


}
