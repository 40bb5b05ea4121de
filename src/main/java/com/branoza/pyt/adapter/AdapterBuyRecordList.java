/*
 * Lists strings through a BaseAdapter. The row count follows itemNames, with a null list counting
 * as zero. getView reuses a recycled row by taking its ViewHolder from the view tag, and it
 * creates and tags a holder only for a new row. Each row then shows the string at its position.
 */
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
 * One row per buy or sell record, showing the item's name.
 */
public class AdapterBuyRecordList extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    List<String> itemNames;

    public AdapterBuyRecordList(Activity activity, List<String> itemNames) {
        this.activity = activity;
        this.itemNames = itemNames;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return itemNames == null ? 0 : itemNames.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is offered: every position returns null here and 0 from getItemId.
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
            convertView = inflater.inflate(R.layout.adapter_buy_record_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String itemName = itemNames.get(position);
        // When the name is null, the text stays as whatever this recycled view showed before.
        if (itemName != null) {
            holder.textview_name.setText(itemName);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.textview_name) TextView textview_name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
