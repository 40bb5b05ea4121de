/*
 * Shows a shop's sale records in a ListView, one row per record with picture, name, issue number,
 * amount paid, creation time and count. getView reuses a recycled row's ViewHolder from its tag
 * and rewrites every field for the current record. Where a value is missing it writes an empty
 * string, so no text from an earlier record remains. setData replaces the list and addData appends
 * to it, both redrawing through notifyDataSetChanged.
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
import com.branoza.pyt.model.ModelShopProductOnSell;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterShopProductOnSellRecord extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Backing list held by reference; null counts as zero rows.
     */
    List<ModelShopProductOnSell> sells;

    public AdapterShopProductOnSellRecord(Activity activity, List<ModelShopProductOnSell> sells) {
        this.activity = activity;
        this.sells = sells;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return sells == null ? 0 : sells.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled row is offered, tagging the row with its holder for later
        // reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_shop_product_on_sell_record, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ModelShopProductOnSell sell = sells.get(position);
        if (sell != null) {
            // attachmentId is loaded as the picture address. With none, the pending load is
            // cancelled and the image cleared, so a recycled row does not keep another record's
            // picture.
            if (sell.attachmentId != null && sell.attachmentId.length() > 0) {
                Picasso.with(activity).load(sell.attachmentId).centerCrop().fit().into(viewHolder.imageView);
            } else {
                Picasso.with(activity).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            }
            if (sell.goodsName != null) {
                viewHolder.textview_name.setText(sell.goodsName);
            } else {
                viewHolder.textview_name.setText("");
            }
            // Only positive issue numbers are written; other values leave the field empty.
            if(sell.issueno > 0){
                viewHolder.textview_issue.setText(String.valueOf(sell.issueno));
            } else {
                viewHolder.textview_issue.setText("");
            }
            // payAmount follows the currency sign in its default string form.
            viewHolder.textview_price.setText("￥" + sell.payAmount);
            if (sell.createTime != null) {
                viewHolder.textview_time.setText(sell.createTime);
            } else {
                viewHolder.textview_time.setText("");
            }
            // A sellNum of zero is still shown. Only negative values leave the field empty.
            if (sell.sellNum > -1) {
                viewHolder.textview_count.setText(String.valueOf(sell.sellNum));
            } else {
                viewHolder.textview_count.setText("");
            }


        }

        return view;
    }

    /**
     * Replaces the list reference and redraws; null leaves an empty list view.
     */
    public void setData(List<ModelShopProductOnSell> list) {
        this.sells = list;
        notifyDataSetChanged();
    }

    /**
     * Creates a list if none is held and appends in place, which changes the list the caller
     * passed earlier; a null argument throws.
     */
    public void addData(List<ModelShopProductOnSell> list) {
        if (sells == null) {
            sells = new ArrayList<>();
        }
        sells.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the six row views, filled by ButterKnife.bind through
     * AdapterShopProductOnSellRecord$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_issue)
        TextView textview_issue;
        @BindView(R.id.textview_price)
        TextView textview_price;
        @BindView(R.id.textview_time)
        TextView textview_time;
        @BindView(R.id.textview_count)
        TextView textview_count;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
