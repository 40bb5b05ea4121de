package com.branoza.pyt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelProductStandard;

import java.util.List;

/**
 * Grid cells of a product's standards, one name per cell. The cell at indexSelect is highlighted.
 */
public class AdapterProductStandard extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    List<ModelProductStandard> standards;
    private int colorSelected;
    private int colorUnselected;
    private int colorTextSelected;
    private int colorTextUnselected;

    /**
     * Position of the selected standard, -1 for none. The caller sets it and then calls
     * notifyDataSetChanged.
     */
    public int indexSelect = -1;

    public AdapterProductStandard(Activity activity, List<ModelProductStandard> standards) {
        this.activity = activity;
        this.standards = standards;
        inflater = LayoutInflater.from(activity);

        colorSelected = activity.getResources().getColor(R.color.red_button_bg);
        colorUnselected = activity.getResources().getColor(R.color.gray_light_3);
        colorTextSelected = activity.getResources().getColor(R.color.white);
        colorTextUnselected = activity.getResources().getColor(R.color.black);
    }

    @Override
    public int getCount() {
        return standards == null ? 0 : standards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_product_standard, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == indexSelect) {
            holder.textview.setBackgroundColor(colorSelected);
            holder.textview.setTextColor(colorTextSelected);
        } else {
            holder.textview.setBackgroundColor(colorUnselected);
            holder.textview.setTextColor(colorTextUnselected);
        }
        ModelProductStandard standard = standards.get(position);
        if (standard != null && standard.standardName != null) {
            holder.textview.setText(standard.standardName);
        }

        return convertView;
    }

    /**
     * Keeps the given list itself and redraws the cells.
     */
    public void setData(List<ModelProductStandard> standards) {
        this.standards = standards;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview) TextView textview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
