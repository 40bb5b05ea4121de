/*
 * BaseModel carrying a ModelCommentWrapper with comment records.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.BaseModel;

public class ModelCommentJson extends BaseModel<ModelCommentWrapper> {
}
