/*
 * Field-less header row that only sets typeModel to TypeProductDetailShopProductHead.
 */
package com.branoza.pyt.model;

public class ModelProductDetailShopProductHead extends ModelRecyclerView {

    public ModelProductDetailShopProductHead() {
        typeModel = ModelTypeConstant.TypeProductDetailShopProductHead;
    }
}
