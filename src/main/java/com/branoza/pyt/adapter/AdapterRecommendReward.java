/*
 * Lists commission records in a BaseAdapter. getView either reuses the holder stored in a recycled
 * row's tag or inflates a new row and tags it. It then loads the avatar with Picasso and fills the
 * text views from the record at that position. setData replaces the whole list for a first page,
 * and addData appends later pages into the same list. Both of them redraw.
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
import com.branoza.pyt.model.ModelRecommendReward;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per commission record: the referred user's avatar and nickname, the remark, the time
 * and the amount earned.
 */
public class AdapterRecommendReward extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * Held as given, not copied, so addData writes into the caller's list. A null list shows no
     * rows until data is set.
     */
    List<ModelRecommendReward> rewards;

    public AdapterRecommendReward(Activity activity, List<ModelRecommendReward> rewards) {
        this.activity = activity;
        this.rewards = rewards;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return rewards == null ? 0 : rewards.size();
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
            convertView = inflater.inflate(R.layout.adapter_recommend_reward, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelRecommendReward reward = rewards.get(position);
        if (reward != null) {
            // A null or empty avatar URL loads nothing, so a recycled row keeps the previous
            // record's picture.
            if (reward.avatar != null && reward.avatar.length() > 0) {
                Picasso.with(activity).load(reward.avatar).centerCrop().fit().into(holder.imageView);
            }
            // Null text fields are skipped, so their views keep the text from the row's earlier
            // record.
            if (reward.nickName != null) {
                holder.textview_name.setText(reward.nickName);
            }
            if (reward.remark != null) {
                holder.textview_remark.setText(reward.remark);
            }
            if (reward.createTime != null) {
                holder.textview_time.setText(reward.createTime);
            }
            // Shown as a gain: "+￥" followed by the amount with no formatting, so 3.5 reads
            // "+￥3.5".
            holder.textview_amount.setText("+￥" + reward.amount);
        }

        return convertView;
    }

    /**
     * Keeps the given list itself and redraws the rows.
     */
    public void setData(List<ModelRecommendReward> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    /**
     * Appends a later page into the current list.
     */
    public void addData(List<ModelRecommendReward> rewards) {
        // A fresh ArrayList is made only when no list has been set. Otherwise the page is appended
        // to the list passed to the constructor or to setData, which must therefore accept addAll.
        if (this.rewards == null) {
            this.rewards = new ArrayList<>();
        }
        // Passing a null page makes addAll throw.
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through AdapterRecommendReward$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.imageView) ImageView imageView;
        @BindView(R.id.textview_name) TextView textview_name;
        @BindView(R.id.textview_remark) TextView textview_remark;
        @BindView(R.id.textview_time) TextView textview_time;
        @BindView(R.id.textview_amount) TextView textview_amount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
