/*
 * Image row tagged TypeImages, holding one url string.
 */
package com.branoza.pyt.model;

public class ModelImages extends ModelRecyclerView {
    public String url;

    public ModelImages() {
        typeModel = ModelTypeConstant.TypeImages;
    }
}
