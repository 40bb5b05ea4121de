/*
 * BaseModel carrying a ModelProductRecommendWrapper page.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelProductRecommendJson extends BaseModel<ModelProductRecommendWrapper> {
}
