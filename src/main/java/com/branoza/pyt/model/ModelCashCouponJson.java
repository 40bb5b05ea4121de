/*
 * BaseModel whose payload is a bare list of ModelCashCoupon.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

import java.util.List;

public class ModelCashCouponJson extends BaseModel<List<ModelCashCoupon>> {
}
