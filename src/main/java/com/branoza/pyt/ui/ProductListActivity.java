/*
 * Shows a paged grid of goods, filtered by the optional "ID" extra sent as cafeteriaId, with
 * pull-down to reload and pull-up to load the next page. Both gestures adjust pageNum and call
 * requestList(). Its callback replaces the adapter's data for page one or appends to it for later
 * pages, then ends the refresh animation. A 401 reply opens LoginActivity.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.MainProductAdapter;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelProductRecommendJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductListActivity extends MyBaseActivity
{
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.gridview)
    PullToRefreshGridView gridview;

    /**
     * Starts as the empty list handed to the adapter, and is then reassigned to each page
     * received.
     */
    private List<ModelProductRecommend> data;
    private MainProductAdapter mainProductAdapter;
    private int pageSize = PageSize;
    /**
     * Page the next request asks for; the value 1 means the reply rebuilds the list.
     */
    private int pageNum = PageNumDefault;
    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;
    /**
     * Optional filter; when it is null or empty, no cafeteriaId parameter is sent.
     */
    private String cafeteriaId;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_product_list);
    }

    @Override
    protected void initData()
    {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        head_title.setText("商品列表");

        data = new ArrayList<>();
        mainProductAdapter = new MainProductAdapter(this, data);
        gridview.setAdapter(mainProductAdapter);

        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // Going back to the first page makes the reply replace the list rather than add to
                // it.
                pageNum = PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // Incremented before the request, and stepped back if the request fails; an empty
                // page leaves it advanced.
                pageNum++;
                requestList();
            }
        });
        Intent intent = getIntent();
        if (intent != null)
        {
            cafeteriaId = intent.getStringExtra("ID");
            // A request is made here when an intent is present, and again from initListener.
            requestList();
        }
    }

    @Override
    protected void initListener()
    {
        requestList();
    }

    private void requestList()
    {
        // GET carrying the page number and the session token; the filter is added below only when
        // set.
        GetBuilder getBuilder = OkHttpUtils.get().url("https://www.shop.example/ppgMobileShop/goods/queryGoodsList")
                .addParams("pageNum", String.valueOf(pageNum))
                .addHeader("token", ApplicationContext.token);
        if (cafeteriaId != null && cafeteriaId.length() > 0) {
            getBuilder.addParams("cafeteriaId", cafeteriaId);
        }

        getBuilder.build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.i("error", String.valueOf(e.getMessage()));
                // A failed next page is asked for again by the next pull-up.
                if (pageNum > PageNumDefault)
                {
                    // Example: a pull-up from page 2 sets pageNum to 3, and if that request fails
                    // it goes back to 2, so the next pull-up asks for 3 again.
                    pageNum--;
                }
                gridview.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id)
            {
                if (response != null)
                {
                    Log.i("response", response);
                    ModelProductRecommendJson productJson = JSONHelper.fromJSONObject(response, ModelProductRecommendJson.class);
                    if (productJson != null)
                    {
                        if (productJson.getCode() == 200)
                        {
                            // A reply without data or records leaves the grid as it was.
                            if (productJson.getData() != null && productJson.getData().records != null)
                            {
                                data = productJson.getData().records;

                                if (data != null)
                                {
                                    // Example: after two pull-ups pageNum is 3, so those records
                                    // are added after pages one and two; a pull-down resets it to
                                    // 1 and replaces them all.
                                    if (pageNum == PageNumDefault)
                                    {
                                        mainProductAdapter.setData(data);
                                    }
                                    else
                                    {
                                        mainProductAdapter.addData(data);
                                    }
                                }
                            }
                        }
                        else if (productJson.getCode() == 401)
                        {
                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                    // Stops the pull-to-refresh spinner for every non-null reply, whatever its
                    // code.
                    gridview.onRefreshComplete();
                }
            }
        });
    }
}
