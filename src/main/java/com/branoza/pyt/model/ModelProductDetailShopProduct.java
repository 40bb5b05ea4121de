/*
 * Field-less row that only sets typeModel to TypeProductDetailShopProduct.
 */
package com.branoza.pyt.model;

public class ModelProductDetailShopProduct extends ModelRecyclerView {

    public ModelProductDetailShopProduct() {
        typeModel = ModelTypeConstant.TypeProductDetailShopProduct;
    }
}
