/*
 * One page of ModelProductListCollage records with int current, pages, size and total.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelProductListCollageWrapper {
    public int current;
    public int pages;
    public int size;
    public int total;
    public List<ModelProductListCollage> records;
}
