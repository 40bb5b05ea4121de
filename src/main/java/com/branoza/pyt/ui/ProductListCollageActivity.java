/*
 * Shows a paged list of collage goods that is fetched by posting a JSON pager body, with
 * pull-to-refresh on a ListView. pageNum is the shared cursor. The pull listeners set it before
 * calling requestList. onError steps it back. onResponse compares it with startPage to decide
 * between replacing productList and appending to it. A 401 answer sends the user to LoginActivity.
 * Every answer, good or bad, ends the pull gesture.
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
import com.branoza.pyt.adapter.AdapterProductListCollage;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelPager;
import com.branoza.pyt.model.ModelProductListCollage;
import com.branoza.pyt.model.ModelProductListCollageJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductListCollageActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Gets the whole productList through setData after every successful response.
     */
    AdapterProductListCollage adapter;
    List<ModelProductListCollage> productList;
    /**
     * startPage is the first page number. pageNum is the page the next request asks for. pageSize
     * is sent unchanged with every request.
     */
    int startPage = 1;
    int pageSize = 10;
    int pageNum = startPage;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_list_collage);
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
        head_title.setText("拼团");
        head_title.setText("乐购");

        //开团信息列表
        productList = new ArrayList<>();

        //绑定适配器
        adapter = new AdapterProductListCollage(activity, productList);
        listview.setAdapter(adapter);


        //下拉刷新
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page one makes the response replace productList instead of
                // appending to it.
                pageNum = startPage;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request is sent. onError lowers it again if
                // the request fails.
                pageNum = pageNum + 1;
                requestList();
            }

        });

    }

    @Override
    protected void initListener() {
        // The first load runs with pageNum still equal to startPage, so it fills the list from
        // scratch.
        requestList();
    }

    private void requestList() {
        //封装请求报文
        ModelPager pager = new ModelPager();
        // The pager carries a fixed state of 1 together with the current page size and page
        // number.
        pager.state = 1;
        pager.pageSize = pageSize;
        pager.pageNum = pageNum;
        String json = JSONHelper.toJSONString(pager);
        // The body is sent as a JSON string with the media type from IntentFlag, and the login
        // token goes in a header.
        OkHttpUtils.postString().url("https://mall.example/ppgMobileShop/collageGood/list").addHeader("token", ApplicationContext.token).mediaType(IntentFlag.MEDIA_TYPE).content(json).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: if page 3 fails, pageNum returns to 2, so the next pull-up asks for
                // page 3 again. It never drops below startPage.
                if (pageNum > startPage) {
                    pageNum = pageNum - 1;//上拉失败，页码复位
                }
                // Without this call the list stays in its refreshing state after a failure.
                listview.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    //解析接口数据
                    ModelProductListCollageJson collageJson = JSONHelper.fromJSONObject(response, ModelProductListCollageJson.class);
                    // Each level is checked for null. If any level is missing, the list stays as
                    // it was, but the refresh is still completed below.
                    if (collageJson != null) {
                        if (collageJson.getCode() == 200) {
                            if (collageJson.getData() != null) {
                                if (collageJson.getData().records != null) {
                                    // Page one swaps in the response's own records list. Later
                                    // pages are added into that same list object.
                                    if (pageNum == startPage) {
                                        productList = collageJson.getData().records;
                                    } else {
                                        productList.addAll(collageJson.getData().records);
                                    }
                                    adapter.setData(productList);
                                }
                            }
                        } else if (collageJson.getCode() == 401) {
                            // On 401 this shows a toast and opens LoginActivity. This activity is
                            // not finished.
                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception x) {
                    // String.valueOf turns a null exception message into the text "null".
                    Log.i("exc", String.valueOf(x.getMessage()));
                }
                // Runs after success, after other codes and after a caught exception.
                listview.onRefreshComplete();//下拉刷新，上拉数据状态复位
            }
        });

    }
}
