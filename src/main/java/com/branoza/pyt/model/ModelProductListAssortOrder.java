/*
 * Field-less row that only sets typeModel to TypeProductListAssortOrder.
 */
package com.branoza.pyt.model;

public class ModelProductListAssortOrder extends ModelRecyclerView {

    public ModelProductListAssortOrder() {
        typeModel = ModelTypeConstant.TypeProductListAssortOrder;
    }
}
