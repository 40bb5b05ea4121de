/*
 * One page of ModelRushingBuyRecord entries with int current, total, size and pages.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelRushingBuyRecordWrapper {

    public int current;
    public int total;
    public int size;
    public int pages;

    public List<ModelRushingBuyRecord> records;
}
