/*
 * BaseModel whose payload is a list of ModelNotice.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

import java.util.List;

public class ModelNoticeJson extends BaseModel<List<ModelNotice>> {
}
