/*
 * Typed BaseModel response whose data payload is one user profile.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelUserInfoJson extends BaseModel<ModelUserInfo> {
}
