/*
 * BaseModel whose payload is a list of ModelRegion.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

import java.util.List;

public class ModelRegionJson extends BaseModel<List<ModelRegion>> {
}
