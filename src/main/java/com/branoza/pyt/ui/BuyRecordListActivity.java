/*
 * Shows a screen titled 买卖记录 with a back button and a pull-to-refresh list. initData fills the
 * list from three identical fixed item names. It makes no network request, and its initListener
 * and upload bodies are empty.
 */
package com.branoza.pyt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterBuyRecordList;
import com.branoza.pyt.base.MyBaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordListActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    List<String> itemNames;
    AdapterBuyRecordList adapter;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_buy_record_list);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_title.setText("买卖记录");

        // The adapter receives these strings directly, and no refresh listener is set on the list
        // here.
        itemNames = new ArrayList<>();
        itemNames.add("裙子夏装女2019新款甜美装");
        itemNames.add("裙子夏装女2019新款甜美装");
        itemNames.add("裙子夏装女2019新款甜美装");
        adapter = new AdapterBuyRecordList(activity, itemNames);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }
    private void upload() {

    }
}
