/*
 * BaseModel carrying a ModelRecommendRewardWrapper.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelRecommendRewardJson extends BaseModel<ModelRecommendRewardWrapper> {
}
