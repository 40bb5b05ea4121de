/*
 * Shows recommended goods in a RecyclerView. Each cell has a square, center-cropped picture and
 * the goods name, and tapping the picture opens ProductDetailActivity for that goods. Callers fill
 * the public myList and must set the public context before the list binds, because binding reads
 * the screen size, loads images and starts activities through it.
 */
package com.branoza.pyt;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.pyt.bean.SearchGoodsListInfo;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.ProductDetailActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartRecommendGoodsRecyclerAdapter extends  RecyclerView.Adapter<ShoppingCartRecommendGoodsRecyclerAdapter.MyViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list directly, so after changing it the caller
     * has to notify the adapter.
     */
    public List<SearchGoodsListInfo> myList = new ArrayList<>();
    public Context context;
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView goods_img;
        private TextView goods_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            goods_img =  itemView.findViewById(R.id.goods_img);
            goods_name = itemView.findViewById(R.id.goods_name);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_goods_gridview_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final SearchGoodsListInfo goods = myList.get(position);
        Log.v("jjjkkk啦啦啦啦啦啦啦","jkjjjjj");
        // The picture side is two fifths of the screen width, divided first in integers: 1080 px
        // gives 1080/5*2 = 432, and 1082 px also gives 432.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if(goods != null) {
            // An image loads only when there is a URL. NO_CACHE and NO_STORE make Picasso neither
            // read this image from its memory cache nor store it there. The tag groups these
            // requests so they can be paused or cancelled together.
            if (goods.mainImg != null && goods.mainImg.length() > 0) {
                RequestCreator requestCreator = Picasso.with(context).load(goods.mainImg).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                requestCreator.resize(screenWidth / 5 * 2, screenWidth / 5 * 2).centerCrop().tag("shoppingcart_recommend").into(holder.goods_img);
            }
            holder.goods_name.setText(goods.goodsName);
            // The listener is set again on every bind, so a recycled holder opens the goods it now
            // shows.
            holder.goods_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra(IntentFlag.ID, goods.goodsId);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
