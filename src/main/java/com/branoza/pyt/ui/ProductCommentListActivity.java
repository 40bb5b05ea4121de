/*
 * Shows the comments for one product as a pull-to-refresh list loaded page by page. The goods id
 * comes from the ID extra. Each request sends it with the token header, pageSize and pageNum.
 * Pull-down restarts at page 1 and pull-up asks for the next page. A reply for page 1 replaces the
 * adapter's rows, and a later one is added to them. A 401 reply opens the login screen, any other
 * non-200 code shows the server's message, and a failed request steps pageNum back.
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
import com.branoza.pyt.adapter.AdapterComment;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelComment;
import com.branoza.pyt.model.ModelCommentJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ProductCommentListActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Holds only the records of the most recent reply. The adapter keeps the rows that are on
     * screen.
     */
    List<ModelComment> comments;

    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;
    /**
     * pageNum is the single paging state. The pull gestures change it and an error steps it back.
     */
    private int pageSize = PageSize;
    private int pageNum = PageNumDefault;

    AdapterComment adapter;

    /**
     * Stays null when the ID extra is absent.
     */
    String goodsId;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_comment_list);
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
        head_title.setText("商品评论");

        Intent intent = getIntent();
        if (intent != null){
            goodsId = intent.getStringExtra("ID");
        }

        // Built before any reply arrives. Rows reach the adapter later through setData and
        // addData.
        adapter = new AdapterComment(activity,comments,this);
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                //重置分页标记
                pageNum = PageNumDefault;

                //调用请求HOST
                requestComment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                //加载下一页
                pageNum = pageNum + 1;

                //调用请求HOST
                requestComment();

            }
        });

    }

    @Override
    protected void initListener() {

        // First load, with pageNum still at PageNumDefault.
        requestComment();

    }


    /**
     * 请求获取商品评论
     */
    private void requestComment(){

        // After two pull-ups the query carries pageSize=10 and pageNum=3 along with goodsId.
        OkHttpUtils
                .get()
                .url("https://www.mall.example/mobileShop/comment/getComment")
                .addHeader("token", ApplicationContext.token)
                .addParams("goodsId", goodsId)
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("pageNum", String.valueOf(pageNum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String error = e.getMessage();

                        Log.i("error", String.valueOf(error));

                        // A failed pull-up gives its page back, so the next pull-up asks for it
                        // again.
                        if (pageNum > PageNumDefault) {
                            pageNum = pageNum - 1;
                        }
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        //将json转化成指定的class
                        if (response != null) {

                            Log.i("response", response);

                            // An exception from parsing or updating is caught and ignored, and the
                            // refresh still ends below.
                            try {
                                ModelCommentJson commentJson = JSONHelper.fromJSONObject(response, ModelCommentJson.class);
                                if (commentJson != null) {
                                    // Three outcomes: 200 updates the list, 401 sends the user to
                                    // log in, and any other code shows the server's msg as a
                                    // toast.
                                    if (commentJson.getCode() == 200) {
                                        if (commentJson.getData() != null) {
                                            comments = commentJson.getData().records;
                                            if (comments != null) {
                                                // pageNum is read when the reply arrives, so page 1
                                                // replaces the rows and any later page appends.
                                                if (pageNum == PageNumDefault) {
                                                    adapter.setData(comments);
                                                }else{
                                                    adapter.addData(comments);
                                                }
                                            }
                                        }
                                    }else if (commentJson.getCode() == 401){
                                        Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    }else{
                                        Toast.makeText(activity,commentJson.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Ends the pull indicator whatever the reply held, as long as no exception
                        // escaped above.
                        listview.onRefreshComplete();
                    }
                });
    }

}
