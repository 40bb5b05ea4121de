/*
 * Recycler-view row model tagged TypeViewMore at construction, carrying a MyBaseActivity subclass
 * in clas.
 */
package com.branoza.pyt.model;

import com.branoza.pyt.base.MyBaseActivity;

public class ModelViewMore extends ModelRecyclerView {
    public Class<? extends MyBaseActivity> clas;
    public ModelViewMore() {
        typeModel = ModelTypeConstant.TypeViewMore;
    }
}
