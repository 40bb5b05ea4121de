/*
 * One page of ModelCollect records with int current, total, size and pages counters.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelCollectWrapper {

    public int current;
    public int total;
    public List<ModelCollect> records;
    public int size;
    public int pages;
}
