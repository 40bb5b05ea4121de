/*
 * List row tagged TypeAssortOrder that bundles a ModelAssortOrder list, an int count and a
 * View.OnClickListener.
 */
package com.branoza.pyt.model;

import android.view.View;

import java.util.List;

public class ModelAssortOrderWrapper extends ModelRecyclerView {

    public int orderPtsCount;
    public List<ModelAssortOrder> list;
    public View.OnClickListener onClickListener;

    public ModelAssortOrderWrapper() {
        typeModel = ModelTypeConstant.TypeAssortOrder;
    }

}
