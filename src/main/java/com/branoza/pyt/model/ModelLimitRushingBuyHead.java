/*
 * Field-less row whose only state is typeModel, set to TypeLimitRushingBuyHead.
 */
package com.branoza.pyt.model;

public class ModelLimitRushingBuyHead extends ModelRecyclerView {

    public ModelLimitRushingBuyHead() {
        typeModel = ModelTypeConstant.TypeLimitRushingBuyHead;
    }
}
