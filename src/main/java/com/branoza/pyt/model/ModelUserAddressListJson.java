/*
 * Typed BaseModel response whose data payload is a list of user addresses.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

import java.util.List;

public class ModelUserAddressListJson extends BaseModel<List<ModelUserAddress>> {
}
