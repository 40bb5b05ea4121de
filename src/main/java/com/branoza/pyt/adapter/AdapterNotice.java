/*
 * Feeds an AdapterView such as a ListView with notice rows, each showing a title and content from
 * a ModelNotice. getView inflates R.layout.adapter_notice only when no recycled row is offered,
 * keeps the bound ViewHolder in the row's tag, and reads it back on reuse. setData replaces the
 * list and addData appends to it; both call notifyDataSetChanged so the widget asks getCount and
 * getView again.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelNotice;

import java.util.ArrayList;
import java.util.List;

public class AdapterNotice extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    List<ModelNotice> notices;

    public AdapterNotice(Activity activity, List<ModelNotice> notices) {
        this.activity = activity;
        this.notices = notices;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return notices == null ? 0 : notices.size();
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
            convertView = inflater.inflate(R.layout.adapter_notice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelNotice model = notices.get(position);
        if (model != null) {
            // Null fields become empty text, so a recycled row does not show the previous notice's
            // title or content.
            if (model.title != null) {
                holder.textview_title.setText(model.title);
            } else {
                holder.textview_title.setText("");
            }
            if (model.content != null) {
                holder.textview_content.setText(model.content);
            } else {
                holder.textview_content.setText("");
            }
        }

        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy; later addData calls append into that same
     * object.
     */
    public void setData(List<ModelNotice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    public void addData(List<ModelNotice> notices) {
        if (this.notices == null) {
            this.notices = new ArrayList<>();
        }
        // The argument must not be null, since addAll throws NullPointerException for a null
        // collection.
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.textview_title) TextView textview_title;
        @BindView(R.id.textview_content) TextView textview_content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
