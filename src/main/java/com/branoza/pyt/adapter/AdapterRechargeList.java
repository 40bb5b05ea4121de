/*
 * Lists recharge records, each with a status, a time and an amount. getView reuses the holder kept
 * in a recycled row's tag, or inflates the withdraw row layout and tags it with a new holder. It
 * then writes the record at that position into the three text views. setData replaces the list and
 * redraws. getItem and getItemId return only null and 0.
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
import com.branoza.pyt.model.ModelWithdraw;

import java.util.List;

/**
 * One row per recharge record: status, time and amount, in the same row layout as the withdraw
 * records.
 */
public class AdapterRechargeList extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * The records use the withdraw model type. A null list gives no rows.
     */
    List<ModelWithdraw> records;

    public AdapterRechargeList(Activity activity, List<ModelWithdraw> records) {
        this.activity = activity;
        this.records = records;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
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
            // The withdraw row layout is reused, so its views carry the ids the holder binds.
            convertView = inflater.inflate(R.layout.adapter_withdraw, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null record leaves the recycled row showing whatever the previous record wrote.
        ModelWithdraw record = records.get(position);
        if (record != null) {
            // state 1 is a paid recharge; any other value has not been paid.
            if (record.state == 1) {
                holder.textview_status.setText("充值成功");
            } else {
                holder.textview_status.setText("未支付");
            }
            // With no createTime, the time text keeps the value from the row's earlier record.
            if (record.createTime != null) {
                holder.textview_time.setText(record.createTime);
            }
            // The amount is appended unformatted after a full-width "￥", so an amount of 50 shows
            // as "￥50".
            holder.textview_amount.setText("￥" + record.amount);
        }

        return convertView;
    }

    /**
     * Replaces the shown records with the given list itself.
     */
    public void setData(List<ModelWithdraw> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview_amount) TextView textview_amount;
        @BindView(R.id.textview_status) TextView textview_status;
        @BindView(R.id.textview_time) TextView textview_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
