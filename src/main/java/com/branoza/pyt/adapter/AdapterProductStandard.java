package com.branoza.pyt.adapter;

import android.app.Activity;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelProductStandard;

import java.util.List;

/**
 * Grid cells of a product's standards, one name per cell. The cell at indexSelect is highlighted.
 */
public class AdapterProductStandard extends AdapterSelectableName<ModelProductStandard> {

    public AdapterProductStandard(Activity activity, List<ModelProductStandard> standards) {
        super(activity, standards, R.layout.adapter_product_standard, R.color.red_button_bg,
                R.color.gray_light_3, R.color.white, R.color.black);
    }

    @Override
    String nameOf(ModelProductStandard standard) {
        return standard.standardName;
    }
}
