/*
 * Specializes BaseModel with ModelAccumulatePointWrapper as its type argument and adds no members.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelAccumulatePointJson extends BaseModel<ModelAccumulatePointWrapper> {
}
