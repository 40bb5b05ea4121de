/*
 * Supplies points-record rows to an AdapterView, each showing a goods name, a point amount and a
 * status label chosen by the record's type. getView inflates a row only when no recycled view is
 * offered, and otherwise reuses the ViewHolder kept in the view's tag. setData swaps in a new list
 * and addData appends to the held one, and both call notifyDataSetChanged so the list redraws.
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
import com.branoza.pyt.model.ModelAccumulatePoint;

import java.util.ArrayList;
import java.util.List;

public class AdapterAccumulatePointList extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    List<ModelAccumulatePoint> pointList;

    public AdapterAccumulatePointList(Activity activity, List<ModelAccumulatePoint> pointList) {
        this.activity = activity;
        this.pointList = pointList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows before data arrives.
        return pointList == null ? 0 : pointList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads pointList directly by position.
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
            convertView = inflater.inflate(R.layout.adapter_accumulate_point, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so that a recycled row skips the ButterKnife view
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ModelAccumulatePoint model = pointList.get(position);
        if (model != null) {
            // String.replace swaps every occurrence of the literal, so a name that holds it twice
            // gets the coupon string resource in both places.
            viewHolder.textview_cash_coupon.setText(model.goodsName.replace("代金券", activity.getResources().getString(R.string.coupon)));
            viewHolder.textview_accumulate_point.setText(String.valueOf(model.fraction));
            // Types 0 to 4 each map to a fixed label; for example, type 3 takes the fourth branch
            // and its label.
            if (model.type == 0) {
                viewHolder.textView_status_jifen.setText("扣除");
            } else if (model.type == 1) {
                viewHolder.textView_status_jifen.setText("增补");
            } else if (model.type == 2) {
                viewHolder.textView_status_jifen.setText("支付");
            } else if (model.type == 3) {
                viewHolder.textView_status_jifen.setText("拼团兑换");
            } else if (model.type == 4) {
                viewHolder.textView_status_jifen.setText("代金券兑换");
            }
        }
        return convertView;
    }

    public void setData(List<ModelAccumulatePoint> pointList) {
        this.pointList = pointList;
        notifyDataSetChanged();
    }

    public void addData(List<ModelAccumulatePoint> list) {
        if (pointList == null) {
            pointList = new ArrayList<>();
        }
        // The list is held by reference, so appended items also land in the list the caller passed
        // earlier; a null argument makes addAll throw NullPointerException.
        pointList.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview_cash_coupon)
        TextView textview_cash_coupon;
        @BindView(R.id.textview_accumulate_point)
        TextView textview_accumulate_point;
        @BindView(R.id.status_jifen)
        TextView textView_status_jifen;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
