/*
 * Shows the signed-in user's collected goods as a paged pull-to-refresh list, and opens a product
 * detail screen when a row is tapped. initData sets up the header, adapter and listeners, and
 * initListener then requests page 1. requestList sends pageSize, pageNum and the stored token. Its
 * callback replaces the list on page 1 and appends on later pages, sends the user to login on code
 * 401, and shows the server message for any other code. pageNum is the state shared between the
 * refresh listeners and the callback: pull-down resets it, pull-up increments it, and a failed
 * request steps it back.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterMyCollect;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelCollect;
import com.branoza.pyt.model.ModelCollectJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCollectListActivity extends MyBaseActivity {

    /**
     * Backing list given to the adapter. It is reassigned to each page-1 result, so item clicks
     * read the records the adapter last received as a whole list.
     */
    List<ModelCollect> collectList;
    AdapterMyCollect adapter;

    @BindView(R.id.head_back)
    ImageView head_back;

    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Number of records asked for per request, fixed at 10.
     */
    private int pageSize = PageSize;
    /**
     * 1-based page index of the latest request. Each refresh listener changes it before calling
     * requestList, and the callbacks read it to choose between replacing and appending.
     */
    private int pageNum = PageNumDefault;

    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_collect_list);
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
        head_title.setText("我的收藏");

        collectList = new ArrayList<ModelCollect>();
        adapter = new AdapterMyCollect(activity, collectList);
        listview.setAdapter(adapter);

        // Click positions are one higher than indexes in collectList, hence the position - 1
        // lookup; tapping the first record gives position 1 and index 0. A position above the list
        // size is ignored.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                if (position > collectList.size())
                    return;
                intent.putExtra("ID", collectList.get(position - 1).goodsId);
                activity.startActivity(intent);
            }
        });

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the response replaces the whole list.
                pageNum = PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page; for example, after pages 1 and 2 have loaded,
                // pageNum becomes 3 and the response is appended.
                pageNum++;
                requestList();
            }
        });
    }

    @Override
    protected void initListener() {
        // First load: pageNum still holds 1 here, so the result replaces the empty list.
        requestList();
    }

    /**
     * Fetches one page of collected goods for the user named by the token header. pageNum is read
     * once when the parameters are built and again in the callback, so the callback sees whatever
     * value pageNum holds when the response arrives.
     */
    private void requestList() {
        OkHttpUtils
                .get()
                .url("https://www.mall.example/ppgMobileShop/user/getCollect")
                .addHeader("token", ApplicationContext.token)
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("pageNum", String.valueOf(pageNum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        // The page that failed is asked for again on the next pull-up.
                        if (pageNum > PageNumDefault)
                            pageNum--;
                        // Takes the list out of its refreshing state even on failure, so the user
                        // can pull again.
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Log.i("response", response);
                            try {
                                ModelCollectJson json = JSONHelper.fromJSONObject(response, ModelCollectJson.class);
                                if (json != null) {
                                    if (json.getCode() == 200) {
                                        if (json.getData() != null) {
                                            List<ModelCollect> records = json.getData().records;
                                            if (records != null) {
                                                // Page 1 replaces the shown data and any later page
                                                // is appended; a null records field leaves the list
                                                // unchanged.
                                                if (pageNum == PageNumDefault)
                                                    adapter.setData(collectList = records);
                                                else
                                                    adapter.addData(records);
                                            }
                                        }
                                    } else if (json.getCode() == 401) {
                                        // Code 401 means the session has expired: the user is
                                        // told, LoginActivity is opened, and this screen is
                                        // closed.
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        finish();
                                    } else
                                        Toast.makeText(activity, json.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Reached on every response path, including when parsing throws, so the
                        // refreshing state is always cleared.
                        listview.onRefreshComplete();
                    }
                });
    }
}
