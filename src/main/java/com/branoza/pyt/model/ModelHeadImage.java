/*
 * Head-image row tagged TypeHeadImage whose imageResource starts at -1, not 0.
 */
package com.branoza.pyt.model;

public class ModelHeadImage extends ModelRecyclerView {
    public int imageResource;
    public ModelHeadImage() {
        imageResource = -1;
        typeModel = ModelTypeConstant.TypeHeadImage;
    }
}
