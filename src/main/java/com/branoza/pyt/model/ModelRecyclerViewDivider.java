/*
 * Divider row tagged TypeDivider; height starts at 0.5 and colorBackground at 0.
 */
package com.branoza.pyt.model;

public class ModelRecyclerViewDivider extends ModelRecyclerView {

    public float height = 0.5f;

    public int colorBackground;

    public ModelRecyclerViewDivider() {
        typeModel = ModelTypeConstant.TypeDivider;
    }
}
