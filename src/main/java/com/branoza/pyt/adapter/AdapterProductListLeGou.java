package com.branoza.pyt.adapter;

import android.app.Activity;

import com.branoza.pyt.model.ModelProductRecommend;

import java.util.List;

/**
 * The "乐购" product list. Its rows are the plain product rows of MainProductAdapter (picture,
 * name, sold count, prices, buy button opening the product), with setData for the first page and
 * addData for later ones.
 */
public class AdapterProductListLeGou extends MainProductAdapter {

    public AdapterProductListLeGou(Activity activity, List<ModelProductRecommend> products) {
        super(activity, products);
    }
}
