/*
 * Lists messages, one row each with a resource image, a name and a description cut to 20
 * characters. Rows are recycled through a holder kept in the view tag. setData and addData change
 * the list and then trigger a redraw.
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
import com.branoza.pyt.model.ModelMessage;

import java.util.ArrayList;
import java.util.List;

public class AdapterMessage extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    List<ModelMessage> messages;

    public AdapterMessage(Activity activity, List<ModelMessage> messages) {
        this.activity = activity;
        this.messages = messages;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return messages == null ? 0 : messages.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row gets a new holder stored in its tag, while a recycled row returns its
        // existing holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_message, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding and returns the row as it is.
        ModelMessage message = messages.get(position);
        if (message != null) {
            // message.image is a drawable resource id. It is set for each non-null message, so it
            // replaces a recycled row's image.
            viewHolder.imageview.setImageResource(message.image);
            if (message.name != null) {
                viewHolder.textview_name.setText(message.name);
            }
            if (message.desc != null) {
                String desc = message.desc;
                // Descriptions longer than 20 characters keep the first 20 plus "...". For
                // example, 25 characters become 23 on screen, while exactly 20 show unchanged.
                if (desc.length() > 20) {
                    desc = desc.substring(0, 20) + "...";
                }
                viewHolder.textview_desc.setText(desc);
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference and redraws. Null shows no rows.
     */
    public void setData(List<ModelMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing list, creating one first if none was set.
     */
    public void addData(List<ModelMessage> list) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_desc)
        TextView textview_desc;

        /**
         * ButterKnife.bind fills the annotated fields from this row view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
