/*
 * Typed BaseModel response whose data payload is the withdraw data chain.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelWithdrawJson extends BaseModel<ModelWithdrawData> {
}
