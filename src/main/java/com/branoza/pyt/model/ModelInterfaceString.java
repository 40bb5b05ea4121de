/*
 * BaseModel whose payload is a plain String.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelInterfaceString extends BaseModel<String> {
}
