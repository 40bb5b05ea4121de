/*
 * BaseModel specialized to carry a ModelAdvertiseInfoWrapper and declaring nothing further.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelAdvertiseInfoJson extends BaseModel<ModelAdvertiseInfoWrapper> {
}
