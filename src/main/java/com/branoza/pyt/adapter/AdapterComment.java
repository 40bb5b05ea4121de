/*
 * Supplies comment rows to an AdapterView, each with an avatar, user name, time, text and star
 * rating. getView recycles rows through the ViewHolder stored in the view's tag, loads the avatar
 * with Picasso and copies the ModelComment fields into the views. setData replaces the list and
 * addData appends to it, each followed by notifyDataSetChanged.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelComment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterComment extends BaseAdapter {

    /**
     * Picasso loads with this context, while the inflater comes from activity; both come from the
     * constructor.
     */
    Context context;
    Activity activity;
    LayoutInflater inflater;
    List<ModelComment> commentList;

    public AdapterComment(Activity activity, List<ModelComment> commentList, Context context) {
        this.activity = activity;
        this.commentList = commentList;
        this.context = context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always returns 0; rows are read from commentList by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so no new view lookups run.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ModelComment commentModel = commentList.get(position);
        if (commentModel != null) {
            // Loading is skipped for a null or empty URL, since Picasso rejects an empty path; the
            // recycled row's avatar is cleared then, and its pending load cancelled.
            if (commentModel.userLogo != null && commentModel.userLogo.length() > 0) {
                Picasso.with(context).load(commentModel.userLogo).centerCrop().fit().into(viewHolder.user_img_comment);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.user_img_comment);
                viewHolder.user_img_comment.setImageDrawable(null);
            }
        // Text fields are set only when non-null, so a null userName, createTime or content leaves
        // that label's current text in place.
        if (commentModel.userName != null) {
            viewHolder.textview_nickname.setText(commentModel.userName);
        }
            if (commentModel.createTime != null) {
                viewHolder.textview_time.setText(commentModel.createTime);
            }
            if (commentModel.content != null) {
                viewHolder.textview_content.setText(commentModel.content);
            }
            // star goes straight to setRating; for example, a star of 4 fills four stars, within
            // the bar's own numStars and step size.
            viewHolder.ratingbar_comment.setRating(commentModel.star);
        }
        return convertView;
    }

    public void setData(List<ModelComment> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    public void addData(List<ModelComment> list) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        // The held list grows in place, so a list passed earlier to the constructor or setData
        // also gains these items; a null argument throws NullPointerException.
        commentList.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview_nickname)
        TextView textview_nickname;
        @BindView(R.id.textview_time)
        TextView textview_time;
        @BindView(R.id.textview_content)
        TextView textview_content;
        @BindView(R.id.ratingbar_comment)
        RatingBar ratingbar_comment;
        @BindView(R.id.user_img_comment)
        ImageView user_img_comment;
        public ViewHolder(View convertView) {
            // The Unbinder returned by bind is not kept by this holder.
            ButterKnife.bind(this, convertView);
        }
    }
}
