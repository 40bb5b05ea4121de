/*
 * BaseModel parameterized with a single ModelAlipayOrder, not a wrapper or list.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelAlipayOrderJson extends BaseModel<ModelAlipayOrder> {
}
