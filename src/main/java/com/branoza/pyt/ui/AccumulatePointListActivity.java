/*
 * Shows the user's points records in a pull-to-refresh list, fetched page by page with the session
 * token. initData builds the adapter and both refresh listeners, initListener makes the first
 * request, and every load goes through request, which reads the shared pageNum field. Pulling down
 * resets to page 1 and the result replaces the list. Pulling up advances the page and the result
 * is appended. A failed page steps pageNum back, a 401 opens login and closes the screen, and
 * every outcome ends the refresh indicator.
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
import com.branoza.pyt.adapter.AdapterAccumulatePointList;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelAccumulatePoint;
import com.branoza.pyt.model.ModelAccumulatePointJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AccumulatePointListActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    AdapterAccumulatePointList pointAdapter;

    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;
    private int pageSize = PageSize;
    /**
     * pageSize stays 10; pageNum starts at 1, and page 1 is the only page whose result replaces
     * the list instead of being appended.
     */
    private int pageNum = PageNumDefault;
    /**
     * Reassigned to each response's records, so after the first load it holds only the latest
     * page, not the list the adapter started with.
     */
    private List<ModelAccumulatePoint> data;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_accumulate_point_list);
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

        head_title.setText("积分列表");

        data = new ArrayList<>();
        pointAdapter = new AdapterAccumulatePointList(activity, data);
        listview.setAdapter(pointAdapter);

        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up, so the two
        // directions can set pageNum differently before the same request.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1 so that the response replaces the rows rather than being appended
                // to them.
                pageNum = PageNumDefault;
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advance the page before requesting; the response for this page is appended, and
                // a failed request steps it back.
                pageNum++;
                request();
            }
        });
    }

    @Override
    protected void initListener() {
        // First load: pageNum is still 1 here, so the result goes through setData.
        request();
    }

    /**
     * Sends pageSize and pageNum as query parameters with the token header. The callbacks read
     * pageNum when the response arrives, not the value it had when the request was sent.
     */
    private void request() {
        OkHttpUtils.get()
                .url("https://www.shop.example/ppgMobileShop/user/getLogUserIntegral")
                .addHeader("token", ApplicationContext.token)
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("pageNum", String.valueOf(pageNum))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("error", String.valueOf(e.getMessage()));
                // Only pages after the first are stepped back, so pageNum never drops below 1.
                // Example: page 3 fails, pageNum goes back to 2, and the next pull up asks for 3
                // again.
                if (pageNum > PageNumDefault) {
                    pageNum--;
                }
                // Ends the refresh indicator on the error path, so the list leaves its refreshing
                // state.
                listview.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    Log.i("response", response);
                    try {
                        ModelAccumulatePointJson accumulationJson = JSONHelper.fromJSONObject(response,
                                ModelAccumulatePointJson.class);
                        if (accumulationJson != null) {
                            // Any code other than 200 undoes the page advance, the same as a
                            // network error; both 401 and other error codes pass through here
                            // first.
                            if (accumulationJson.getCode() != 200 && pageNum > PageNumDefault) {
                                pageNum--;
                            }
                            if (accumulationJson.getCode() == 200) {
                                // A 200 with no data leaves the rows as they were but keeps the
                                // advanced pageNum.
                                if (accumulationJson.getData() != null) {
                                    data = accumulationJson.getData().records;
                                    // Page 1 replaces the adapter's rows; any later page is
                                    // appended. Example: pulling up from page 1 gives pageNum 2,
                                    // so its records go to addData.
                                    if (pageNum == PageNumDefault) {
                                        pointAdapter.setData(data);
                                    } else {
                                        pointAdapter.addData(data);
                                    }
                                }
                            } else if (accumulationJson.getCode() == 401) {
                                Toast.makeText(activity, "登录过期，请重新登陆",
                                        Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                finish();
                            } else {
                                // Any other code shows the server's msg text as a toast.
                                Toast.makeText(activity, accumulationJson.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Runs after every response, including null or unparseable ones, so the refresh
                // indicator always ends.
                listview.onRefreshComplete();
            }
        });
    }
}
