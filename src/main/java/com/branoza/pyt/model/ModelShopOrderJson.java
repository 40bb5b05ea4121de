/*
 * BaseModel carrying a ModelShopOrderWrapper.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelShopOrderJson extends BaseModel<ModelShopOrderWrapper> {
}
