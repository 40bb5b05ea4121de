/*
 * Row tagged TypeLimitRushingBuy that carries a list of ModelProductRecommend items.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelLimitRushingBuy extends ModelRecyclerView {

    public List<ModelProductRecommend> list;

    public ModelLimitRushingBuy() {
        typeModel = ModelTypeConstant.TypeLimitRushingBuy;
    }
}
