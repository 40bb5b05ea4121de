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

import java.util.List;

/**
 * One name per row or cell, the one at indexSelect highlighted. Subclasses give the layout, the
 * colours and each item's name.
 */
public abstract class AdapterSelectableName<T> extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    List<T> items;
    private int layout;
    private int colorSelected;
    private int colorUnselected;
    private int colorTextSelected;
    private int colorTextUnselected;

    /**
     * Position of the selected item, -1 for none. The caller sets it and then calls
     * notifyDataSetChanged.
     */
    public int indexSelect = -1;

    AdapterSelectableName(Activity activity, List<T> items, int layout, int colorSelected,
                          int colorUnselected, int colorTextSelected, int colorTextUnselected) {
        this.activity = activity;
        this.items = items;
        this.layout = layout;
        inflater = LayoutInflater.from(activity);

        this.colorSelected = activity.getResources().getColor(colorSelected);
        this.colorUnselected = activity.getResources().getColor(colorUnselected);
        this.colorTextSelected = activity.getResources().getColor(colorTextSelected);
        this.colorTextUnselected = activity.getResources().getColor(colorTextUnselected);
    }

    /** The name shown for the item, or null for none. */
    abstract String nameOf(T item);

    @Override
    public int getCount() {
        // The list may still be null until its data arrives.
        return items == null ? 0 : items.size();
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
            convertView = inflater.inflate(layout, null);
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
        T item = items.get(position);
        if (item != null && nameOf(item) != null) {
            holder.textview.setText(nameOf(item));
        }

        return convertView;
    }

    /**
     * Keeps the given list itself and redraws the rows.
     */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview) TextView textview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
