/*
 * Shows one RecyclerView row per ModelCommentAdd, each with a product image, name, price, count, a
 * star bar and a comment field, and writes the stars and text the user enters straight back into
 * that model object. onCreateViewHolder inflates a row and binds its widgets; onBindViewHolder
 * fills them from the item at the position and replaces the listeners so that a recycled row
 * updates only the comment it now shows. setData replaces the list and addData appends to it, and
 * both redraw every row.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelCommentAdd;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterCommentAdd extends RecyclerView.Adapter<AdapterCommentAdd.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows; addData appends into this same
     * list object, so the list handed to the constructor or setData grows with it.
     */
    List<ModelCommentAdd> data;
    Activity activity;
    LayoutInflater inflater;

    //上下文，商品订单
    public AdapterCommentAdd(Activity activity, List<ModelCommentAdd> data) {
        this.activity = activity;
        this.data = data;

        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public AdapterCommentAdd.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_comment_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelCommentAdd comment = data.get(position);

        // A null item, or one without product detail below, returns with the row's widgets and
        // listeners left as the last bind set them.
        if (comment == null) {
            return;
        }

        ModelShopOrderProductDetail modelShopOrderProductDetail = comment.modelShopOrderProductDetail;
        if (modelShopOrderProductDetail == null) {
            return;
        }

        //初始星级取评分控件当前值
        // The bar first shows the comment's own star, or the layout's 5 for one not yet rated,
        // without the listener of the comment the row showed before.
        holder.ratingBar_describe.setOnRatingBarChangeListener(null);
        // A stored star must be an integer string, since Integer.parseInt throws
        // NumberFormatException on anything else.
        holder.ratingBar_describe.setRating(comment.star == null ? 5 : Integer.parseInt(comment.star));
        // Copies back the value the bar really holds, so a comment never rated gets its star set
        // here without the user touching the bar.
        comment.star = String.valueOf((int) holder.ratingBar_describe.getRating());
        holder.ratingBar_describe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a rating of 3.5 is stored as "3".
                comment.star = String.valueOf((int) rating);
            }
        });

        // The field shows the comment's own text, and only this bind's watcher copies every edit
        // into comment.content.
        holder.edittext_comment.removeTextChangedListener(holder.watcher);
        // Runs while no watcher is attached, so putting this comment's text in the field does not
        // write it into the comment the row showed before.
        holder.edittext_comment.setText(comment.content);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                comment.content = s.toString();
            }
        };
        holder.edittext_comment.addTextChangedListener(holder.watcher);
        // A null or empty image address skips loading, so a recycled row keeps the picture it
        // showed before; the same holds for the name below when goodsName is null.
        if (modelShopOrderProductDetail.attachmentId != null && modelShopOrderProductDetail.attachmentId.length() > 0) {
            Picasso.with(activity).load(modelShopOrderProductDetail.attachmentId).
                    centerCrop().fit().into(holder.imageView_product);
        }
        if (modelShopOrderProductDetail.goodsName != null) {
            holder.textview_name.setText(modelShopOrderProductDetail.goodsName);
        }
        // The values are joined as they are, e.g. a price of 12.5 shows as "￥12.5" and a total of
        // 2 as "+2".
        holder.textview_price.setText("￥" + modelShopOrderProductDetail.price);
        holder.textview_count.setText("+" + modelShopOrderProductDetail.total);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<ModelCommentAdd> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<ModelCommentAdd> data) {
        // Starts an empty list when none was set, so appending works after a null constructor
        // argument or setData(null).
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        // A null argument fails here, since addAll needs a collection to iterate.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView_product)
        ImageView imageView_product;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_price)
        TextView textview_price;
        @BindView(R.id.textview_count)
        TextView textview_count;
        @BindView(R.id.edittext_comment)
        EditText edittext_comment;
        @BindView(R.id.ratingBar_describe)
        RatingBar ratingBar_describe;
        /**
         * The listener the last onBindViewHolder attached to edittext_comment, kept so the next
         * bind can remove it; null before the first bind.
         */
        TextWatcher watcher;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
