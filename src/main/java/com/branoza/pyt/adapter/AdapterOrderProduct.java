/*
 * Turns each entry of products into one cell from adapter_order_product. The image loads only when
 * attachmentId holds a URL, and the count shows as "x" plus total. orderType is a public field
 * that is read at bind time, so the caller must set it before the list binds, and a later change
 * shows only after a rebind. A null product list gives no cells.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The products of one order as a single horizontal row of cells: picture, count and price. Used by
 * AdapterOrderList when an order holds more than one product.
 */
public class AdapterOrderProduct extends RecyclerView.Adapter<AdapterOrderProduct.ViewHolder> {

    Activity activity;
    LayoutInflater inflater;
    List<ModelShopOrderProductDetail> products;

    /**
     * The order's orderType, as in AdapterOrderList: 1 is paid with points, 0 and 2 with money.
     */
    public int orderType;

    public AdapterOrderProduct(Activity activity, List<ModelShopOrderProductDetail> products) {
        this.activity = activity;
        this.products = products;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell is inflated with no parent, so the layout params on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.adapter_order_product, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelShopOrderProductDetail product = products.get(position);
        if (product != null) {
            if (product.attachmentId != null && product.attachmentId.length() > 0) {
                // attachmentId is used as the image URL itself. fit() sizes the load to the
                // ImageView, so the load waits until the view has been measured.
                Picasso.with(activity).load(product.attachmentId).centerCrop().fit().into(holder.imageView);
            }
            // For example, a total of 3 shows as "x3".
            holder.textview_order_count.setText("x" + product.total);
            // Point orders show the product's score, the others its price.
            if (orderType == 1) {
                // A score of 50 shows as 50 followed by 积分; otherwise ￥ is put before the price as
                // it stands.
                holder.textview_order_price.setText(product.score + "积分");
            } else {
                holder.textview_order_price.setText("￥" + product.price);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textview_order_count)
        TextView textview_order_count;
        @BindView(R.id.textview_order_price)
        TextView textview_order_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three @BindView fields through this holder's generated
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
