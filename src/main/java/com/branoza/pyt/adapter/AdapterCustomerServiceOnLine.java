/*
 * Feeds a ListView chat history, where each ModelCustomerServiceOnLine becomes a right-hand row
 * when its type is 1 and a left-hand row otherwise, showing the message title beside one of two
 * shared avatar bitmaps. getItemViewType picks the side, and getView inflates or reuses a row of
 * that side and passes its holder to bindLeft or bindRight. The two avatars are public fields read
 * afresh at each bind, and setData swaps the whole list and redraws.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelCustomerServiceOnLine;
import com.branoza.pyt.widget.CircleImageView;

import java.util.List;

public class AdapterCustomerServiceOnLine extends BaseAdapter {
    List<ModelCustomerServiceOnLine> data;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Avatar drawn on every right-hand row; while it is null, a row keeps the image its layout or
     * earlier use left there.
     */
    public Bitmap bitmap_me;
    /**
     * Avatar drawn on every left-hand row, under the same null rule as bitmap_me.
     */
    public Bitmap bitmap_service;

    //上下文，商品订单
    public AdapterCustomerServiceOnLine(Activity activity, List<ModelCustomerServiceOnLine> data) {
        this.activity = activity;
        this.data = data;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (data != null) {
            // Assumes position is within data, as the ListView passes only positions below
            // getCount.
            ModelCustomerServiceOnLine modelCustomerServiceOnLine = data.get(position);
            if (modelCustomerServiceOnLine != null) {
                // ListView needs it between 0 and getViewTypeCount() - 1: type 1 is the right layout,
                // any other type the left one.
                return modelCustomerServiceOnLine.type == 1 ? 1 : 0;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;//左右两种消息布局
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is only ever 0 or 1, so each else branch below repeats the type 0 case.
        int type = getItemViewType(position);
        ViewHolderLeft viewHolderLeft = null;
        ViewHolderRight viewHolderRight = null;
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.adapter_customser_service_online_left, null);
                viewHolderLeft = new ViewHolderLeft(convertView);
                convertView.setTag(viewHolderLeft);
            } else if (type == 1) {
                convertView = inflater.inflate(R.layout.adapter_customser_service_online_right, null);
                viewHolderRight = new ViewHolderRight(convertView);
                convertView.setTag(viewHolderRight);
            } else {
                convertView = inflater.inflate(R.layout.adapter_customser_service_online_left, null);
                viewHolderLeft = new ViewHolderLeft(convertView);
                convertView.setTag(viewHolderLeft);
            }
        } else {
            if (type == 0) {
                // ListView hands back only a convertView made for the same view type, which is
                // what makes this tag cast match the holder class.
                viewHolderLeft = (ViewHolderLeft) convertView.getTag();
            } else if (type == 1) {
                viewHolderRight = (ViewHolderRight) convertView.getTag();
            } else {
                viewHolderLeft = (ViewHolderLeft) convertView.getTag();
            }
        }

        ModelCustomerServiceOnLine modelCustomerServiceOnLine = null;
        if (data != null) {
            // A null entry skips binding, so a reused row keeps showing the earlier message.
            modelCustomerServiceOnLine = data.get(position);
        }
        if (modelCustomerServiceOnLine != null) {
            if (type == 0) {
                bindLeft(modelCustomerServiceOnLine, viewHolderLeft);
            } else if (type == 1) {
                bindRight(modelCustomerServiceOnLine, viewHolderRight);
            } else {
                bindLeft(modelCustomerServiceOnLine, viewHolderLeft);
            }
        }
        return convertView;
    }

    //对方消息
    private void bindLeft(ModelCustomerServiceOnLine modelCustomerServiceOnLine, ViewHolderLeft holder) {
        if (holder == null) {
            return;
        }
        //显示标头
        if (bitmap_service != null) {
            holder.imageview.setImageBitmap(bitmap_service);
        }
        // A null title likewise leaves the previous message's text on a reused row.
        if (modelCustomerServiceOnLine.title != null) {
            holder.textview.setText(modelCustomerServiceOnLine.title);
        }
    }

    //自己消息
    private void bindRight(ModelCustomerServiceOnLine modelCustomerServiceOnLine, ViewHolderRight holder) {
        if (holder == null) {
            return;
        }
        //显示标头
        if (bitmap_me != null) {
            holder.imageview.setImageBitmap(bitmap_me);
        }
        if (modelCustomerServiceOnLine.title != null) {
            holder.textview.setText(modelCustomerServiceOnLine.title);
        }
    }

    /**
     * Replacing the list redraws every row from the new data; null empties the list view.
     */
    public void setData(List<ModelCustomerServiceOnLine> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    //对方消息
    class ViewHolderLeft {

        @BindView(R.id.imageview)
        CircleImageView imageview;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;


        public ViewHolderLeft(View view) {
            // Binds the three annotated fields through the matching ViewBinding class for this
            // holder.
            ButterKnife.bind(this, view);
        }
    }

    //自己消息
    class ViewHolderRight {
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.imageview)
        CircleImageView imageview;

        public ViewHolderRight(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
