/*
 * Shows order entries as rows with an optional image and a name, sizing the image before Picasso
 * loads it. getView reuses a recycled row and its tagged ViewHolder when one is offered, otherwise
 * it inflates R.layout.adapter_order and binds a new holder. The public imageWidth and imageHeight
 * replace the 50 by 50 default size only when both are positive. setData swaps the list and
 * addData appends to it, each followed by notifyDataSetChanged.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelMeOrder;
import com.branoza.pyt.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrder extends BaseAdapter {

    private static final float imageHeightDefault = 50;
    private static final float imageWidthDefault = 50;

    /**
     * Values here go through DisplayUtils.dip2px like the defaults; for example imageWidth 80 with
     * imageHeight left at 0 still gives the 50 by 50 default, because the custom pair is used only
     * when both are above zero.
     */
    public float imageHeight;//如果需要给宽高赋值则需要同时赋值
    public float imageWidth;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private List<ModelMeOrder> data;

    public AdapterOrder(Activity activity, List<ModelMeOrder> data) {
        this.activity = activity;
        this.data = data;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelMeOrder model = data.get(position);
        // The holder's existing params object is changed in place and set back on the view at the
        // end; only rows whose model.image is positive get a new size.
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();

        if (model != null) {
            if (model.image > 0) {
                if (imageWidth > 0 && imageHeight > 0) {
                    layoutParams.width = DisplayUtils.dip2px(activity, imageWidth);
                    layoutParams.height = DisplayUtils.dip2px(activity, imageHeight);
                } else {
                    layoutParams.width = DisplayUtils.dip2px(activity, imageWidthDefault);
                    layoutParams.height = DisplayUtils.dip2px(activity, imageHeightDefault);
                }
                // model.image goes to Picasso's load as an int, so it is taken as a drawable
                // resource id; centerCrop with fit scales it to the size set above.
                Picasso.with(activity).load(model.image).centerCrop().fit().into(holder.imageView);
            }
            if (model.name != null) {
                holder.textview.setText(model.name);
            }
        }

        holder.imageView.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * Stores the caller's list without copying, so a later addData appends into that same list.
     */
    public void setData(List<ModelMeOrder> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<ModelMeOrder> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        // data must not be null, because addAll throws NullPointerException for a null collection.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.imageView) ImageView imageView;
        @BindView(R.id.textview) TextView textview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
