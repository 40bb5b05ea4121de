/*
 * BaseModel carrying a ModelCollectWrapper page of collect entries.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelCollectJson extends BaseModel<ModelCollectWrapper> {
}
