/*
 * BaseModel carrying a ModelProductListCollageWrapper page.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelProductListCollageJson extends BaseModel<ModelProductListCollageWrapper> {
}
