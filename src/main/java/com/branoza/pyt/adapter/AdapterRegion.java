package com.branoza.pyt.adapter;

import android.app.Activity;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelRegion;

import java.util.List;

/**
 * One column of the region picker: a row per province, city or county name. The row at
 * indexSelect is highlighted.
 */
public class AdapterRegion extends AdapterSelectableName<ModelRegion> {

    public AdapterRegion(Activity activity, List<ModelRegion> regions) {
        super(activity, regions, R.layout.adapter_region, R.color.gray_light_3, R.color.white,
                R.color.red_button_bg, R.color.black);
    }

    @Override
    String nameOf(ModelRegion region) {
        return region.name;
    }
}
