/*
 * BaseModel carrying a ModelRushingBuyRecordWrapper page.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelRushingBuyRecordJson extends BaseModel<ModelRushingBuyRecordWrapper> {
}
