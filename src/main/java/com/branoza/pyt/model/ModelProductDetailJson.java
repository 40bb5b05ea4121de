/*
 * BaseModel carrying one ModelProductDetail.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelProductDetailJson extends BaseModel<ModelProductDetail> {
}
