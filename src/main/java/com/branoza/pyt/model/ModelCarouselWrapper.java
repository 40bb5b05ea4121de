/*
 * Carousel row tagged TypeHead, holding an int height and its ModelCarousel entries.
 */
package com.branoza.pyt.model;

import java.util.List;

public class ModelCarouselWrapper extends ModelRecyclerView {

    public int height;
    public List<ModelCarousel> list;

    public ModelCarouselWrapper() {
        typeModel = ModelTypeConstant.TypeHead;
    }
}
