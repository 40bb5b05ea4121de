/*
 * Shows group-buy products in a BaseAdapter list. A row view is either inflated with a new holder
 * stored in its tag, or reused from convertView together with the holder already in its tag.
 * getView fills the row from the product at that position and sets a click that opens the
 * product's detail screen. setData swaps in a new list and redraws. getItem always returns null
 * and getItemId always returns 0, so rows are read from products by position.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelProductListCollage;
import com.branoza.pyt.model.ModelProductListCollageImage;
import com.branoza.pyt.ui.ProductDetailCollageActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row per group-buy product: first logo, title, price and issue number. A tap opens the
 * product's group-buy detail with its id as the "AdId" extra.
 */
public class AdapterProductListCollage extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * Held as given rather than copied. A null list is allowed and shows no rows.
     */
    List<ModelProductListCollage> products;

    public AdapterProductListCollage(Activity activity, List<ModelProductListCollage> products) {
        this.activity = activity;
        this.products = products;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView is not asked for rows before data is set.
        return products == null ? 0 : products.size();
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
            // Inflated without a parent, so the list does not supply layout parameters here. The
            // holder goes into the tag so that a recycled view reuses its bound views.
            convertView = inflater.inflate(R.layout.adapter_product_list_collage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Views are recycled, so any field skipped below because its value is null (logo, title or
        // issue) keeps what the previous product showed in this row.
        final ModelProductListCollage product = products.get(position);
        if (product != null) {
            // Only the first logo is loaded. An empty logo list or a null or empty URL leaves the
            // image view as it was.
            if (product.logo != null && product.logo.size() > 0) {
                ModelProductListCollageImage logo = product.logo.get(0);
                if (logo != null && logo.fileUrl != null && logo.fileUrl.length() > 0) {
                    Picasso.with(activity).load(logo.fileUrl).centerCrop().fit().into(holder.imageView);
                }
            }
            if (product.title != null) {
                holder.textview_title.setText(product.title);
            }
            // The price is appended without any formatting, after the "¥" sign.
            holder.textview_price.setText("¥" + product.price);
            if (product.issueno != null) {
                holder.textview_issue.setText("期号：" + product.issueno);
            }
            // A new listener is set on every bind and replaces the one from the row's earlier
            // product. The captured final product makes the tap act on this position's product.
            holder.linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A product without an id makes the tap do nothing.
                    if (product.id != null) {
                        Intent intent = new Intent(activity, ProductDetailCollageActivity.class);
                        intent.putExtra("AdId", product.id);
                        activity.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Keeps the given list itself and redraws the rows.
     */
    public void setData(List<ModelProductListCollage> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through
     * AdapterProductListCollage$ViewHolder_ViewBinding. The Unbinder it returns is not kept.
     */
    class ViewHolder {
        @BindView(R.id.linearlayout) LinearLayout linearlayout;
        @BindView(R.id.imageView) ImageView imageView;
        @BindView(R.id.textview_title) TextView textview_title;
        @BindView(R.id.textview_price) TextView textview_price;
        @BindView(R.id.textview_issue) TextView textview_issue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
