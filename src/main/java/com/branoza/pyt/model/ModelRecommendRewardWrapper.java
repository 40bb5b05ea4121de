/*
 * Holds ModelRecommendReward entries under records, null until assigned.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelRecommendRewardWrapper {
    public List<ModelRecommendReward> records;
}
