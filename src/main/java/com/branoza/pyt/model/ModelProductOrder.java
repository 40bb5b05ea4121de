/*
 * Row tagged TypeProductOrder holding an int pos and a name string.
 */
package com.branoza.pyt.model;

public class ModelProductOrder extends ModelRecyclerView {

    public int pos;
    public String name;

    public ModelProductOrder() {
        typeModel = ModelTypeConstant.TypeProductOrder;
    }
}
