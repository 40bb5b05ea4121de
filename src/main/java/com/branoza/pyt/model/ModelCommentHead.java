/*
 * Comment-section header row tagged TypeCommentHead, carrying only a goods id.
 */
package com.branoza.pyt.model;

public class ModelCommentHead extends ModelRecyclerView {
    /**
     * 商品id.
     */
    public String goodsId;

    public ModelCommentHead() {
        typeModel = ModelTypeConstant.TypeCommentHead;
    }
}
