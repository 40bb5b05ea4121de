/*
 * Feeds a RecyclerView with ModelAssortOrder rows. onCreateViewHolder inflates a row whose holder
 * binds its views through ButterKnife, and onBindViewHolder fills the avatar, display name and
 * remaining time from the model at that position. A single public onClickListener is shared by all
 * rows, and each row's clickable label carries its own model as a tag.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelAssortOrder;
import com.branoza.pyt.util.CommonUtils;
import com.branoza.pyt.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterAssortOrder extends RecyclerView.Adapter<AdapterAssortOrder.ViewHolderAssortOrder> {

    Activity activity;

    LayoutInflater inflater;

    List<ModelAssortOrder> orderList;

    /**
     * Must be assigned before rows are bound; rows bound while it is null get no listener.
     */
    public View.OnClickListener onClickListener;

    public AdapterAssortOrder(Activity activity, List<ModelAssortOrder> orderList) {
        this.activity = activity;
        this.orderList = orderList;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolderAssortOrder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_assort_order1, null);
        return new ViewHolderAssortOrder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAssortOrder holder, int position) {
        // getItemCount returns 0 for a null list, so this get runs only on a non-null list.
        ModelAssortOrder model = orderList.get(position);
        if (model != null) {
            // The model rides on the same view that receives onClickListener, so the shared
            // listener can read it back with getTag from the clicked view.
            holder.textview_assort_order.setTag(model);
            // A null or empty logo URL skips loading and clears the image view, so a recycled row
            // neither keeps nor later receives another user's avatar.
            if (model.userLogo != null && model.userLogo.length() > 0) {
                Picasso.with(activity).load(model.userLogo).centerCrop().fit().into(holder.imageview);
            } else {
                Picasso.with(activity).cancelRequest(holder.imageview);
                holder.imageview.setImageDrawable(null);
            }
            // The nickname takes precedence. The mobile number is used only without a nickname,
            // and then only in the form returned by CommonUtils.hideShow.
            String showName = null;
            if (model.nickName != null) {
                showName = model.nickName;
            } else if (model.mobile != null) {
                showName = CommonUtils.hideShow(model.mobile, 4, '*');
            }
            // With neither nickname nor mobile the name starts empty; for example, the nickname
            // "abc" yields "abc  还差1人拼成", and with no name the label begins with the two spaces.
            if (showName == null) {
                showName = "";
            }
            showName += "  还差1人拼成";
            holder.textview_name.setText(showName);
            if (model.stringTimeElapse != null) {
                // For example, an elapse string of "05:30" shows "剩余05:30结束".
                holder.textview_elapse.setText("剩余" + model.stringTimeElapse + "结束");
            }
        }
        if (onClickListener != null) {
            // The listener is set only when non-null, so a recycled holder keeps any listener it
            // already had.
            holder.textview_assort_order.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    public void setData(List<ModelAssortOrder> orderList) {
        // The list is kept by reference, not copied.
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    class ViewHolderAssortOrder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_assort_order)
        TextView textview_assort_order;
        @BindView(R.id.imageview)
        CircleImageView imageview;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_elapse)
        TextView textview_elapse;

        public ViewHolderAssortOrder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
