/*
 * Shows one category's goods in a four-column grid built from mixed rows. The rows are a divider,
 * the subcategories loaded for the parent id, a second divider, four fixed sort entries and then
 * the paged goods. Two independent GET requests fill cafeteriaList and recommendList. Each answer
 * calls fillData, which rebuilds itemList from whatever has arrived so far and passes it to the
 * adapter. An item click maps a position to productType and reloads page one. Pull-down resets
 * pageNum, load-more raises it and a failed request lowers it. The category id comes from the
 * arguments set by newInstance and is sent as parentId.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterProductType;
import com.branoza.pyt.adapter.AdapterRecyclerView;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.bean.GoodsFenleiInfo;
import com.branoza.pyt.bean.ResultGoodsFenleiData;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelProductOrder;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelProductRecommendJson;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelRecyclerViewDivider;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品列表
 */
public class ProductListFragment extends MyBaseFragment {
    /**
     * Key under which newInstance stores the category id in the arguments bundle.
     */
    private static final String CafeteriaId = "CafeteriaId";
    private static final int PageNumDefault = 1;
    private static final int PageSize = 10;
    AdapterRecyclerView adapter;
    List<ModelRecyclerView> itemList;
    ModelRecyclerViewDivider headerDivider;
    ModelRecyclerViewDivider footerDivider;
    List<GoodsFenleiInfo> cafeteriaList;
    List<ModelProductOrder> orderList;
    List<ModelProductRecommend> recommendList;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String cafeteriaId;
    private int pageSize = PageSize;
    private int pageNum = PageNumDefault;
    /**
     * Sent as the "type" parameter. The click listener sets it to 1, 2, 3 or 4.
     */
    int productType = 1;

    public static ProductListFragment newInstance(String cafeteriaId) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString(CafeteriaId, cafeteriaId);
        // Keeping the id in the arguments lets onCreate read it back whenever the fragment is
        // created.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments cafeteriaId stays null, and loadCafeteria then leaves out parentId.
        if (getArguments() != null) {
            cafeteriaId = getArguments().getString(CafeteriaId);
        }
    }

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.fragment_product_list, null);
    }

    @Override
    protected void initData() {

        // The adapter starts with no data. fillData gives it its first rows.
        adapter = new AdapterRecyclerView(activity, null);
        adapter.onItemClickListener = new AdapterProductType.OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                //进行切换
                if(pos != 2){
                    // Positions other than 2 map directly. Example: position 0 gives type 1,
                    // position 1 gives type 2 and position 3 gives type 4.
                    productType = pos +1;
                } else{

                        // Position 2 toggles between types 3 and 4 and sets adapter.order to
                        // match. Example: from type 1 the first tap gives 4 with order true, and
                        // the next tap gives 3 with order false.
                        if(productType == 3){
                            productType = 4;
                            adapter.order = true;
                        }else if(productType == 4){
                            productType = 3;
                            adapter.order = false;
                        }else{
                            productType = 4;
                            adapter.order = true;
                        }
                        // Redraws every row so the new order flag is shown at once.
                        adapter.notifyDataSetChanged();
                }

                // Any click starts again at page one, so the response replaces recommendList.
                pageNum = PageNumDefault;
                requestProductlist();
            }
        };
        // Grid with four spans. How many spans each row kind takes is up to the layout manager and
        // adapter setup.
        GridLayoutManager manager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        //上分隔符
        headerDivider = new ModelRecyclerViewDivider();
        // Both dividers use the same small height and light gray background.
        headerDivider.height = getResources().getDimension(R.dimen.divider_height_small);
        headerDivider.colorBackground = getResources().getColor(R.color.gray_light_3);
        //中分隔符
        footerDivider = new ModelRecyclerViewDivider();
        footerDivider.height = getResources().getDimension(R.dimen.divider_height_small);
        footerDivider.colorBackground = getResources().getColor(R.color.gray_light_3);
        //排序顺序
        orderList = new ArrayList<>();
        ModelProductOrder overallOrder = new ModelProductOrder();
        overallOrder.pos = 0;
        overallOrder.name = "综合";
        orderList.add(overallOrder);
        ModelProductOrder salesOrder = new ModelProductOrder();
        salesOrder.pos = 1;
        salesOrder.name = "销量";
        orderList.add(salesOrder);
        ModelProductOrder priceOrder = new ModelProductOrder();
        priceOrder.pos = 2;
        priceOrder.name = "价格";
        orderList.add(priceOrder);
        ModelProductOrder newestOrder = new ModelProductOrder();
        newestOrder.pos = 3;
        newestOrder.name = "上新";
        orderList.add(newestOrder);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page one makes the response replace recommendList instead of appending.
                pageNum = PageNumDefault;
                requestProductlist();
            }
        });
        //上拉刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request is sent. onError lowers it if the request fails.
                pageNum = pageNum + 1;
                requestProductlist();
            }
        });
    }

    @Override
    protected void initListener() {
        // Both requests start together and can answer in either order. fillData handles whichever
        // list is still null.
        loadCafeteria(2,cafeteriaId);
        requestProductlist();
    }

    private void fillData() {
        // itemList is reused and cleared rather than replaced, so the adapter always gets the same
        // list object.
        if (itemList == null) {
            itemList = new ArrayList<>();
        } else {
            itemList.clear();
        }

        itemList.add(headerDivider);
        // Either list is null until its own request has answered.
        if (cafeteriaList != null) {
            itemList.addAll(cafeteriaList);
        }
        itemList.add(footerDivider);
        // The sort entries are always added, so they show even before any goods arrive.
        itemList.addAll(orderList);
        if (recommendList != null) {
            itemList.addAll(recommendList);
        }
        adapter.setData(itemList);

    }

    /**
     * 获取分类列表
     */
    void loadCafeteria(int level,String parentId){
        GetBuilder builder = OkHttpUtils
                .get()//
                .url("https://mall.example/ppgMobileShop/goods/goodsCafeteria/queryGoodsCafeteria");
        builder = builder.addParams("level",String.valueOf(level));
        // parentId is sent only for level 2 and only when it is not null.
        if(level == 2){
            if(parentId != null){
                builder = builder.addParams("parentId",parentId);
            }
        }
        builder.build()
                .execute( new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("相应成功",response);
                        try {

                            // The TypeToken lets the generic parser fill ResultGoodsFenleiData. A
                            // null result list is tolerated by fillData.
                            final ResultGoodsFenleiData data = JSONHelper.fromJSONObject(response, new TypeToken<ResultGoodsFenleiData>(){}.getType());
                            if(data!=null){
                                cafeteriaList = data.result;
                                fillData();
                            }
                        } catch (Exception e) {

                        }


                    }

                });
    }

    private void requestProductlist() {
        // Sends the page size, page number, category id and productType, with the login token in a
        // header.
        OkHttpUtils.get().url("https://mall.example/ppgMobileShop/goods/queryGoodsList").addHeader("token", ApplicationContext.token).addParams("pageSize", String.valueOf(pageSize)).addParams("pageNum", String.valueOf(pageNum)).addParams("parentId", cafeteriaId).addParams("type",String.valueOf(productType)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("error", String.valueOf(e.getMessage()));
                // A failed next page is asked for again by the next load-more.
                if (pageNum > PageNumDefault) {
                    pageNum = pageNum - 1;
                }
                // Both calls are made because either a refresh or a load-more may have started the
                // request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    // Only the first 100 characters of a long response are logged.
                    if (response.length() > 100) {
                        Log.i("response", response.substring(0, 100));
                    } else {
                        Log.i("response", response);
                    }
                    try {
                        //解析接口数据
                        ModelProductRecommendJson productJson = JSONHelper.fromJSONObject(response, ModelProductRecommendJson.class);
                        if (productJson != null) {
                            if (productJson.getCode() == 200) {
                                if (productJson.getData() != null) {
                                    if (productJson.getData().records != null) {
                                        // Page one swaps in the response's own list. Later pages
                                        // are added into the list already held.
                                        if (pageNum == PageNumDefault) {
                                            recommendList = productJson.getData().records;
                                        } else {
                                            recommendList.addAll(productJson.getData().records);
                                        }
                                        fillData();
                                    }
                                }
                            } else if (productJson.getCode() == 401) {
                                // On 401 this shows a toast, opens LoginActivity and finishes the
                                // host activity.
                                Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                }
                // Runs for every response that reaches onResponse, including a null body or a
                // failed parse.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

}
