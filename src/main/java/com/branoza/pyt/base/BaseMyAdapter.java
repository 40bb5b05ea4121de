package com.branoza.pyt.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the paged lists in BaseListActivity and BaseListFragment. Each loaded page is
 * appended to dataList; subclasses draw the rows.
 */
public abstract class BaseMyAdapter extends BaseAdapter {

    public List dataList = new ArrayList();

    /**
     * Appends one page of rows and refreshes the list.
     */
    public void addList(List list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
