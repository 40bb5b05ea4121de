/*
 * BaseModel carrying a single ModelOrder.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelOrderJson extends BaseModel<ModelOrder> {
}
