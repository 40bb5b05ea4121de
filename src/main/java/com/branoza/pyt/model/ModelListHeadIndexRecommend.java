/*
 * Field-less row that only sets typeModel to TypeRecommendHead.
 */
package com.branoza.pyt.model;

public class ModelListHeadIndexRecommend extends ModelRecyclerView {

    public ModelListHeadIndexRecommend() {
        typeModel = ModelTypeConstant.TypeRecommendHead;
    }

}
