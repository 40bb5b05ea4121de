/*
 * BaseModel carrying one ModelProductDetailCollage.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelProductDetailCollageJson extends BaseModel<ModelProductDetailCollage> {
}
