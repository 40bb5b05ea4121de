/*
 * Shows reward records in a pull-to-refresh list that loads page by page. Each request posts a
 * JSON pager with the current page size, the page number and a fixed type to the flow endpoint,
 * using the stored token. Pulling down restarts at page 1, and pulling up asks for the next page.
 * A reply for page 1 replaces the adapter's rows and later pages are appended. A failure or a
 * non-200 code moves pageNum back, so the next pull-up asks for the same page again. A 401 reply
 * opens the login screen.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterRecommendReward;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelPager;
import com.branoza.pyt.model.ModelRecommendReward;
import com.branoza.pyt.model.ModelRecommendRewardJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RecommendRewardActivity extends MyBaseActivity {

    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;

    private int pageSize = PageSize;
    private int pageNum = PageNumDefault;

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * pager is rebuilt for every request, so it holds only the values of the last request sent.
     */
    ModelPager pager;
    List<ModelRecommendReward> records;
    AdapterRecommendReward adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recommend_reward);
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
        head_title.setText("返佣记录");

        // The adapter begins empty; requestList later replaces or extends its data.
        records = new ArrayList<>();
        adapter = new AdapterRecommendReward(activity, records);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets paging, so its reply is handled as page 1 and replaces the
                // list.
                pageNum = PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request, so the response is appended as the
                // next page; a failed request steps it back.
                pageNum++;
                requestList();
            }
        });
    }

    @Override
    protected void initListener() {
        requestList();
    }

    private void requestList() {
        pager = new ModelPager();
        // The values are read at request time: after one pull-up from the start, the body carries
        // pageSize 10 and pageNum 2.
        pager.pageSize = pageSize;
        pager.pageNum = pageNum;
        pager.type = 4;

        // The pager goes out as a JSON string body whose content type is IntentFlag.MEDIA_TYPE.
        String json = JSONHelper.toJSONString(pager);
        OkHttpUtils
                .postString()
                .url("https://www.shop.example/ppgMobileShop/logUserAccount/flow")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        // The guard keeps pageNum at 1 or more: a failed pull-down stays on page
                        // 1, and a failed load of page 3 returns to page 2.
                        if (pageNum > PageNumDefault) {
                            pageNum--;
                        }
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Log.i("response", response);

                            try {
                                ModelRecommendRewardJson result = JSONHelper.fromJSONObject(response, ModelRecommendRewardJson.class);
                                if (result != null) {
                                    // Every non-200 code, 401 included, undoes the pull-up
                                    // increment before the code is handled below.
                                    if (result.getCode() != 200 && pageNum > PageNumDefault) {
                                        pageNum--;
                                    }
                                    if (result.getCode() == 200) {
                                        if (result.getData() != null) {
                                            // data.records holds the page's rows; a missing data
                                            // object or a null list leaves the adapter unchanged.
                                            records = result.getData().records;
                                            if (records != null) {
                                                // pageNum is read when the reply arrives: 1 means a
                                                // fresh load that replaces the rows, and any higher
                                                // number means a further page appended after the
                                                // current rows.
                                                if (pageNum == PageNumDefault) {
                                                    adapter.setData(records);
                                                } else {
                                                    adapter.addData(records);
                                                }
                                            }
                                        }
                                    } else if(result.getCode() == 401) {
                                        // On an expired login the user is sent to LoginActivity,
                                        // and this screen stays open beneath it.
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else {
                                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Ends the refresh animation after any reply, whether it parsed or not.
                        listview.onRefreshComplete();
                    }
                });

    }

}
