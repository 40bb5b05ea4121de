/*
 * BaseModel carrying one ModelProductFetch.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelProductFetchJson extends BaseModel<ModelProductFetch> {
}
