/*
 * Typed BaseModel response whose data payload is a list of on-sale shop products.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

import java.util.List;

public class ModelShopProductJson extends BaseModel<List<ModelShopProductOnSell>> {
}
