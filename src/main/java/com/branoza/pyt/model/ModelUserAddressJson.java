/*
 * Typed BaseModel response whose data payload is a single user address.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelUserAddressJson extends BaseModel<ModelUserAddress> {
}
