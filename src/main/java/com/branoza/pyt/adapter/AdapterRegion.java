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
import com.branoza.pyt.model.ModelRegion;

import java.util.List;

/**
 * One column of the region picker: a row per province, city or county name. The row at
 * indexSelect is highlighted.
 */
public class AdapterRegion extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    List<ModelRegion> regions;
    private int colorSelected;
    private int colorUnselected;
    private int colorTextSelected;
    private int colorTextUnselected;

    /**
     * Position of the selected region, -1 for none. The caller sets it and then calls
     * notifyDataSetChanged.
     */
    public int indexSelect = -1;

    public AdapterRegion(Activity activity, List<ModelRegion> regions) {
        this.activity = activity;
        this.regions = regions;
        inflater = LayoutInflater.from(activity);

        colorSelected = activity.getResources().getColor(R.color.gray_light_3);
        colorUnselected = activity.getResources().getColor(R.color.white);
        colorTextSelected = activity.getResources().getColor(R.color.red_button_bg);
        colorTextUnselected = activity.getResources().getColor(R.color.black);
    }

    @Override
    public int getCount() {
        // The lists are still null until the regions arrive.
        return regions == null ? 0 : regions.size();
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
            convertView = inflater.inflate(R.layout.adapter_region, null);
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
        ModelRegion region = regions.get(position);
        if (region != null && region.name != null) {
            holder.textview.setText(region.name);
        }

        return convertView;
    }

    /**
     * Keeps the given list itself and redraws the rows.
     */
    public void setData(List<ModelRegion> regions) {
        this.regions = regions;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview) TextView textview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
