/*
 * Supplies coupon rows to an AdapterView with used and unused counts, validity dates, a face value
 * and an exchange action. getView recycles rows through a tagged ViewHolder and, on each bind,
 * gives the exchange label a new listener that hands that row's coupon back to the hosting
 * activity. setData replaces the list and addData appends to it, each followed by
 * notifyDataSetChanged.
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
import com.branoza.pyt.model.ModelCashCoupon;
import com.branoza.pyt.ui.CashCouponListActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterCashCouponList extends BaseAdapter {

    LayoutInflater inflater;
    Activity activity;
    List<ModelCashCoupon> couponList;

    public AdapterCashCouponList(Activity activity, List<ModelCashCoupon> couponList) {
        this.activity = activity;
        this.couponList = couponList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are drawn until data is set.
        return couponList == null ? 0 : couponList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView indexes couponList itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_cash_coupon_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this row's coupon.
        final ModelCashCoupon coupon = couponList.get(position);
        if (coupon != null) {
            // Counts and face value go through String.valueOf; for example, a usedCount of 3 shows
            // "3".
            viewHolder.textview_used.setText(String.valueOf(coupon.usedCount));
            viewHolder.textview_unused.setText(String.valueOf(coupon.unusedCount));
            if (coupon.beginDate != null) {
                viewHolder.textview_start.setText(coupon.beginDate);
            }
            if (coupon.endDate != null) {
                viewHolder.textview_end.setText(coupon.endDate);
            }
            viewHolder.textview_face_value.setText(String.valueOf(coupon.faceValue));
            // A fresh listener on each bind replaces the one from the row's previous position, so
            // a recycled row exchanges the coupon it now shows; the constructor's activity must be
            // a CashCouponListActivity, or the cast throws ClassCastException on click.
            viewHolder.textview_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CashCouponListActivity) activity).goExchange(coupon);
                }
            });
        }
        return convertView;
    }

    public void setData(List<ModelCashCoupon> couponList) {
        this.couponList = couponList;
        notifyDataSetChanged();
    }

    public void addData(List<ModelCashCoupon> list) {
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
        // Appends into the held list, which may be the caller's own; a null argument throws
        // NullPointerException.
        couponList.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview_used)
        TextView textview_used;
        @BindView(R.id.textview_unused)
        TextView textview_unused;
        @BindView(R.id.textview_start)
        TextView textview_start;
        @BindView(R.id.textview_end)
        TextView textview_end;
        @BindView(R.id.textview_exchange)
        TextView textview_exchange;
        @BindView(R.id.textview_face_value)
        TextView textview_face_value;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
