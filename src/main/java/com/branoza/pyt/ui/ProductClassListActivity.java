/*
 * Shows a pull-to-refresh grid of the products tied to one ad, fetched a page at a time. initData
 * reads the ad id, title and buy type from the launching intent, then sets up the adapter and the
 * pull gestures. initListener then loads page 1. Pull-down resets pageNum to startPageNum and
 * pull-up advances it. Each reply either replaces the grid's rows on the first page or is appended
 * to them. A failed request steps pageNum back, and a 401 reply opens the login screen in a new
 * task.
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
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelProductRecommendJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductClassListActivity extends MyBaseActivity{

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.gridview)
    PullToRefreshGridView gridview;

    private MainProductAdapter mainProductAdapter;
    /**
     * Reassigned to each reply's records. After a later page it holds only that page, not every
     * row in the grid.
     */
    private List<ModelProductRecommend> data;

    /**
     * 购买类型，默认值0
     */
    public int buyType = 0;

    /**
     * Read from the AdId extra in initData and sent as adId with every request.
     */
    String adId;
    String title;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_class_list);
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

        data = new ArrayList<>();
        mainProductAdapter = new MainProductAdapter(this,data);
        gridview.setAdapter(mainProductAdapter);

        // Each gesture only sets pageNum before requesting. The reply then picks replace or append
        // from that value.
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                //重置分页标记
                pageNum = startPageNum;

                //调用请求HOST
                requestProductClassList();


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                //加载下一页
                pageNum = pageNum + 1;

                //调用请求HOST
                requestProductClassList();

            }
        });

        //获取传递值
        Intent intent = getIntent();
        if (intent != null){
            // A missing TYPE extra leaves buyType at 0, and a missing TITLE gives an empty header.
            buyType = intent.getIntExtra("TYPE",0);
            adId = intent.getStringExtra("AdId");
            title = intent.getStringExtra("TITLE");
            if (title != null) {
                head_title.setText(title);
            }else{
                head_title.setText("");
            }
        }
        // Copied after the intent is read, so the adapter gets the value from the TYPE extra.
        mainProductAdapter.buyType = buyType;

    }

    @Override
    protected void initListener() {

        //调用请求HOST
        requestProductClassList();

    }

    /**
     * pageNum's initializer reads startPageNum, so startPageNum must stay declared above it, or
     * Java rejects the forward reference. Both start at 1.
     */
    int startPageNum = 1;
    int pageSize = 10;
    int pageNum = startPageNum;

    /**
     * 分页展示商品
     */
    private void requestProductClassList(){

        // This request carries adId and the paging values but no token header. After one pull-up
        // it sends pageSize=10 and pageNum=2.
        OkHttpUtils
                .get()
                .url("https://www.mall.example/mobileShop/goods/getAdGoods")
                .addParams("adId", adId)
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("pageNum", String.valueOf(pageNum))
                .build()
                .execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        String error = e.getMessage();

                        // A null message is logged as the text "null".
                        Log.i("error",String.valueOf(error));

                        // A failed next page is asked for again by the next pull-up.
                        if (pageNum > startPageNum) {
                            pageNum = pageNum - 1;
                        }
                        gridview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null){

                            ModelProductRecommendJson recommendationJson = JSONHelper.fromJSONObject(response, ModelProductRecommendJson.class);//Convert string to .class type
                            if (recommendationJson != null){
                                // Only code 200 changes the grid. Code 401 leads to login, and
                                // other codes are ignored.
                                if (recommendationJson.getCode() == 200){
                                    if (recommendationJson.getData() != null && recommendationJson.getData().records != null){
                                        data = recommendationJson.getData().records;//get product list from the proper key:records
                                        if (data != null) {
                                            // pageNum is read when the reply arrives, so a page-1
                                            // reply replaces the rows and any later page adds to
                                            // them.
                                            if (pageNum == startPageNum) {
                                                mainProductAdapter.setData(data); //initial data
                                            }else{
                                                mainProductAdapter.addData(data); //add more to list
                                            }
                                        }
                                    }
                                }else if (recommendationJson.getCode() == 401){
                                    Toast.makeText(getApplicationContext(),"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    //从Application启动Activity需要新任务标记
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplication().startActivity(intent);
                                }
                            }
                        }

                        // Reached after a null reply or any handled code, so the pull indicator
                        // ends in those cases.
                        gridview.onRefreshComplete();
                    }
                });
    }



}
