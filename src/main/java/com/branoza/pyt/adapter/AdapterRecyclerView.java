package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.bean.GoodsFenleiInfo;
import com.branoza.pyt.model.ModelProductOrder;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelRecyclerViewDivider;
import com.branoza.pyt.model.ModelTypeConstant;
import com.branoza.pyt.ui.ProductListActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Feeds a 4-span grid from a mixed list of ModelRecyclerView items: dividers, category tiles four
 * to a row, the four sort tabs in one row, and full-width product rows. Each item's typeModel picks
 * its holder; any other type is given a divider holder, as in AdapterProductDetail.
 */
public class AdapterRecyclerView extends RecyclerView.Adapter {

    List<ModelRecyclerView> items;

    Activity activity;
    LayoutInflater inflater;

    /**
     * Receives a tap on a sort tab with the tab's pos (0 to 3).
     */
    public AdapterProductType.OnItemClickListener onItemClickListener;

    /**
     * Price-sort direction, shown on the price tab as ↓ when true (productType 4, price down) and ↑
     * when false (productType 3, price up).
     */
    public boolean order;

    public AdapterRecyclerView(Activity activity, List<ModelRecyclerView> items) {
        super();
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * In a grid, category tiles and sort tabs take 1 of the 4 spans; every other item takes the
     * whole row.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ModelRecyclerView model = items.get(position);
                    if (model instanceof GoodsFenleiInfo || model instanceof ModelProductOrder) {
                        return 1;
                    }
                    return 4;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ModelTypeConstant.TypeProductClass: // 商品分类
                view = inflater.inflate(R.layout.shangpin_gridview_item, null);
                holder = new ViewHolderProductClass(view);
                break;
            case ModelTypeConstant.TypeProductOrder: // 产品排序
                view = inflater.inflate(R.layout.adapter_recycler_view_product_order, null);
                holder = new ViewHolderProductOrder(view);
                break;
            case ModelTypeConstant.TypeRecommend: // 商品, shown as in AdapterMain
                view = inflater.inflate(R.layout.adapter_main_product1, null);
                holder = new AdapterMain.ViewHolderRecyclerMain1(activity, view);
                break;
            // 0 and every other code, including the field-less group-order item (203), get a
            // divider holder. It sizes and colours only real dividers, so other rows stay empty.
            default:
                view = inflater.inflate(R.layout.adapter_recycler_view_divider, null);
                holder = new ViewHolderRecyclerViewDivider(activity, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelRecyclerView model = items.get(position);

        if (holder instanceof ViewHolderRecyclerViewDivider) {
            ((ViewHolderRecyclerViewDivider) holder).bindDivider(model);
        } else if (holder instanceof ViewHolderProductClass) {
            ((ViewHolderProductClass) holder).bind(model);
        } else if (holder instanceof ViewHolderProductOrder) {
            ((ViewHolderProductOrder) holder).bind(model);
        } else if (holder instanceof AdapterMain.ViewHolderRecyclerMain1) {
            ((AdapterMain.ViewHolderRecyclerMain1) holder).bind(model);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports 0 and gets a divider holder.
        ModelRecyclerView model = items.get(position);
        return model != null ? model.typeModel : ModelTypeConstant.TypeDivider;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row.
     */
    public void setData(List<ModelRecyclerView> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A divider row. Static, so AdapterMain and AdapterProductDetail build it for their own
     * dividers too. Only a ModelRecyclerViewDivider changes it: its height (px) and colour go to
     * the row view itself.
     */
    public static class ViewHolderRecyclerViewDivider extends RecyclerView.ViewHolder {

        Activity activity;

        public ViewHolderRecyclerViewDivider(Activity activity, View view) {
            super(view);
            this.activity = activity;
        }

        public void bindDivider(ModelRecyclerView model) {
            if (model instanceof ModelRecyclerViewDivider) {
                ModelRecyclerViewDivider divider = (ModelRecyclerViewDivider) model;
                // Rounded up, so the default 0.5 px still shows as one pixel.
                int height = (int) Math.ceil(divider.height);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                if (params == null) {
                    params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    params.height = height;
                }
                itemView.setLayoutParams(params);
                itemView.setBackgroundColor(divider.colorBackground);
            }
        }
    }

    /**
     * A category tile: logo and name, as in GridViewAdapter. A tap opens the category's products.
     */
    class ViewHolderProductClass extends RecyclerView.ViewHolder {

        @BindView(R.id.shangpin_img)
        ImageView shangpin_img;
        @BindView(R.id.shangpin_name)
        TextView shangpin_name;

        public ViewHolderProductClass(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ModelRecyclerView model) {
            final GoodsFenleiInfo info = (GoodsFenleiInfo) model;
            if (info.cafeteriaLogo != null && info.cafeteriaLogo.length() > 0) {
                Picasso.with(activity).load(info.cafeteriaLogo).centerCrop().fit().into(shangpin_img);
            }
            if (info.cafeteriaName != null) {
                shangpin_name.setText(info.cafeteriaName);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProductListActivity.class);
                    intent.putExtra("ID", info.cafeteriaId);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * A sort tab. The price tab (pos 2) shows the direction of order. A tap goes to
     * onItemClickListener with the tab's pos.
     */
    class ViewHolderProductOrder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview)
        TextView textview;

        public ViewHolderProductOrder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ModelRecyclerView model) {
            final ModelProductOrder productOrder = (ModelProductOrder) model;
            String name = productOrder.name != null ? productOrder.name : "";
            if (productOrder.pos == 2) {
                name += order ? "↓" : "↑";
            }
            textview.setText(name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, productOrder.pos);
                    }
                }
            });
        }
    }
}
