/*
 * Lists collected goods, each row showing an image loaded with Picasso, a name and a price with a
 * yen sign. Rows are recycled through a holder in the view tag. For each non-null item, the bind
 * code writes every view so a reused row shows this item's values. setData replaces the list and
 * addData appends to it, and both are followed by a redraw.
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
import com.branoza.pyt.model.ModelCollect;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterMyCollect extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    List<ModelCollect> collects;

    public AdapterMyCollect(Activity activity, List<ModelCollect> collects) {
        this.activity = activity;
        this.collects = collects;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return collects == null ? 0 : collects.size();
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
        ViewHolder viewHolder = null;
        // A fresh row gets a new holder stored in its tag, while a recycled row returns its
        // existing holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_my_collect, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The widget only asks for positions below getCount. A null entry leaves the row as it is.
        ModelCollect collect = collects.get(position);
        if (collect != null) {
            // A null or empty image id loads nothing and clears what a recycled row showed or was
            // still loading.
            if (collect.goodsMainImgId != null && collect.goodsMainImgId.length() > 0) {
                // centerCrop with fit scales the image to the view's measured size, so the load
                // waits until layout.
                Picasso.with(activity).load(collect.goodsMainImgId).centerCrop().fit().into(viewHolder.imageView);
            } else {
                Picasso.with(activity).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            }
            if (collect.goodsName != null) {
                viewHolder.textview_name.setText(collect.goodsName);
            } else {
                // An empty name clears text left over from a recycled row.
                viewHolder.textview_name.setText("");
            }
            // The price is appended as it is. For example, 12.5 shows "￥12.5".
            viewHolder.textview_price.setText("￥" + collect.price);
        }
        return convertView;
    }

    /**
     * Replaces the list reference and redraws. Null shows no rows.
     */
    public void setData(List<ModelCollect> collects){
        this.collects = collects;
        notifyDataSetChanged();
    }
    /**
     * Appends to the current list, creating one first if none is set.
     */
    public void addData(List<ModelCollect>list){
        if (collects==null){
            collects = new ArrayList<>();
        }
        collects.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these package-private fields from the annotated ids in the row view.
     */
    class ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_price)
        TextView textview_price;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
