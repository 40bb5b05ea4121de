/*
 * Lists goods filtered by the labelName parameter in a pull-to-refresh ListView, fetching one page
 * per GET request with the login token header. pageNum is the shared cursor. Pull-down sets it to
 * page one, pull-up adds one, and a failed request takes one back so the same page is asked for
 * again. The response handler compares pageNum with page one to choose adapter.setData for the
 * first page and adapter.addData for later pages. A 401 answer opens LoginActivity.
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
import com.branoza.pyt.adapter.AdapterProductListLeGou;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelProductRecommendJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 乐购商品
 *
 */
public class ProductListLeGouActivity extends MyBaseActivity {
    AdapterProductListLeGou adapter;
    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Holds only the records of the latest response and is overwritten each time.
     */
    private List<ModelProductRecommend> data;
    private int pageSize = PageSize;
    /**
     * Page the next request asks for. Only pageNum and labelName are sent as query parameters.
     */
    private int pageNum = PageNumDefault;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_list_le_gou);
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
        head_title.setText("乐购商品");

        // data is still null here, so the adapter starts empty until the first response.
        adapter = new AdapterProductListLeGou(activity, data);
        listview.setAdapter(adapter);


        //下拉刷新
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page one makes the response go through setData instead of addData.
                pageNum = PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request is sent. onError lowers it if the request fails.
                pageNum = pageNum + 1;
                requestList();
            }

        });


    }

    @Override
    protected void initListener() {
        // The first load runs on page one.
        requestList();
    }

    /**
     * Builds the GET request from pageNum and the label filter, then routes the answer to the
     * adapter or to login.
     */
    private void requestList() {
        //封装请求报文
        OkHttpUtils.get().url("https://mall.example/ppgMobileShop/goods/queryGoodsList").addHeader("token", ApplicationContext.token).addParams("pageNum", String.valueOf(pageNum)).addParams("labelName", "乐购").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf turns a null exception message into the text "null".
                Log.i("error", String.valueOf(e.getMessage()));
                // A failed next page is asked for again by the next pull-up.
                if (pageNum > PageNumDefault) {
                    pageNum = pageNum - 1;
                }
                listview.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                // A null body skips parsing, but the refresh is still completed below.
                if (response != null) {
                    Log.i("response", response);
                    //解析接口数据
                    ModelProductRecommendJson productJson = JSONHelper.fromJSONObject(response, ModelProductRecommendJson.class);
                    if (productJson != null) {
                        if (productJson.getCode() == 200) {
                            if (productJson.getData() != null) {
                                if (productJson.getData().records != null) {
                                    data = productJson.getData().records;
                                    if (data != null) {
                                        // Example: after pull-down pageNum is 1 and setData is
                                        // used. After two pull-ups pageNum is 3 and the records go
                                        // to addData.
                                        if (pageNum == PageNumDefault) {
                                            adapter.setData(data);
                                        } else {
                                            adapter.addData(data);
                                        }
                                    }
                                }
                            }
                        } else if (productJson.getCode() == 401) {
                            // On 401 this shows a toast and opens LoginActivity. This activity
                            // stays open.
                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
                listview.onRefreshComplete();//下拉刷新，上拉数据状态复位
            }
        });

    }

}
