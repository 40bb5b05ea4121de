/*
 * Holds ModelAccumulatePoint entries under records, which stays null until assigned.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelAccumulatePointWrapper {
    public List<ModelAccumulatePoint> records;
}
