/*
 * Renders level-1 categories as a list of radio buttons, checking only the row whose position
 * equals the shared ApplicationContext.checkedCategoryPosition. A click stores its position in
 * that shared field and broadcasts "checkbox_changed" with the position, which SearchFragment's
 * receiver uses to redraw the list and reload level-2 categories. The adapter does not redraw
 * itself after a click; the checked state changes only when the receiver invalidates the list.
 */
package com.branoza.pyt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.branoza.pyt.bean.GoodsFenleiInfo;
import com.branoza.pyt.config.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class ShangpinfenleiListAdapter extends BaseAdapter {

    public List<GoodsFenleiInfo> mList = new ArrayList<GoodsFenleiInfo>();
    private Context context;

    public ShangpinfenleiListAdapter(Context context, List<GoodsFenleiInfo> mList) {
        this.context = context;
        // Replaces the default empty list with the caller's list object, so it may be null;
        // getCount treats null as zero rows.
        this.mList = mList;
    }

    static class ViewHolder {
        public RadioButton rb_fenlei;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(context,R.layout.shangpinfenlei_list_tab,null);
            viewHolder = new ViewHolder();

            viewHolder.rb_fenlei = convertView.findViewById(R.id.rb_fenlei);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        GoodsFenleiInfo item = mList.get(position);
        viewHolder.rb_fenlei.setText(item.cafeteriaName);
        //设置单选事件所对应的接口实例
        viewHolder.rb_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationContext.checkedCategoryPosition = position;
                Intent intent = new Intent();
                intent.setAction("checkbox_changed");
                intent.putExtra("position",position);
                context.sendBroadcast(intent);
            }
        });
        // Both branches set the state explicitly, because a recycled button may still be checked
        // from the row it showed before.
        if(position == ApplicationContext.checkedCategoryPosition) {
            viewHolder.rb_fenlei.setChecked(true);
        } else {
            viewHolder.rb_fenlei.setChecked(false);
        }
        return convertView;
    }
}
