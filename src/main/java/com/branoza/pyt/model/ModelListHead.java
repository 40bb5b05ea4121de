/*
 * List header row tagged TypeListHead with a title string.
 */
package com.branoza.pyt.model;

public class ModelListHead extends ModelRecyclerView {

    /**
     * 标题
     */
    public String title;

    public ModelListHead() {
        typeModel = ModelTypeConstant.TypeListHead;
    }
}
