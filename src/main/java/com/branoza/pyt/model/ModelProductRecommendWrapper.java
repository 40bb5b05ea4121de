/*
 * One page of ModelProductRecommend records with int current, total, size and pages.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelProductRecommendWrapper {

    public int current;
    public int total;
    public List<ModelProductRecommend> records;
    public int size;
    public int pages;
}
