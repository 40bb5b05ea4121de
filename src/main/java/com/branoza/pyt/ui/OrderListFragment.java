/*
 * Shows orders in a pull-to-refresh list, loaded a page at a time from the shop server and
 * optionally filtered by orderStatus. initData builds the adapter around the orders list and sets
 * up the pull gestures and row taps, and initListener starts the first request. Pull-down resets
 * pageNum to PageNumDefault and pull-up advances it. requestList sends the token, the paging
 * values and any status filter. A successful reply for page 1 replaces the adapter's rows and a
 * later page is appended. A 401 reply opens the login screen, and a failed request steps pageNum
 * back.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterOrderList;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.model.ModelShopOrderJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderListFragment extends MyBaseFragment{
    @BindView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Row taps are looked up in this list, so it must stay in step with what the adapter shows.
     */
    List<ModelShopOrder> orders;
    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;
    /**
     * pageNum is the only paging state. A reply is treated as page 1 or a later page by the value
     * it holds when the reply arrives.
     */
    private int pageSize = PageSize;
    private int pageNum = PageNumDefault;

    AdapterOrderList adapter;

    //订单状态，-1表示不按状态筛选
    public int orderStatus = -1;

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.fragment_order_list,null);
    }

    @Override
    protected void initData() {
        // Page 1 replaces this list and later pages are appended to it, through the adapter's
        // setData and addData, so it holds every row the list shows.
        orders = new ArrayList<>();
        // The adapter gets orderStatus as a copy. Set orderStatus before initData runs: a later
        // change still reaches the requests but not the adapter.
        adapter = new AdapterOrderList(activity,orders);
        //将订单状态传递到adapter中
        adapter.orderStatus = orderStatus;

        listview.setAdapter(adapter);

        // OnRefreshListener2 gives each pull direction its own callback, so pull-down restarts
        // paging and pull-up continues it.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                //重置分页标记
                pageNum = PageNumDefault;

                //调用请求HOST
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                //加载下一页
                pageNum = pageNum + 1;

                //调用请求HOST
                requestList();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position - 1 maps a tap onto orders, so position 1 reads orders.get(0). Orders with
            // orderType 2 open nothing, and the others open the detail screen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //注意：从1开始
                if (orders.get(position - 1).orderType != 2) {
                    //跳转到商品详情
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    // ID is the goodsId of the first entry in orderGoodsDetail, and TYPE passes
                    // the order's own type.
                    intent.putExtra("ID", orders.get(position - 1).orderGoodsDetail.get(0).goodsId);
                    intent.putExtra("TYPE",orders.get(position - 1).orderType);
                    getActivity().startActivity(intent);
                }
            }
        });


    }

    @Override
    protected void initListener() {
        // First load: pageNum still holds PageNumDefault here, so page 1 is requested.
        requestList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //分页请求订单列表
    public void requestList(){
        // Each query carries pageSize and pageNum. After two pull-ups it sends pageSize=10 and
        // pageNum=3.
        GetBuilder builder = OkHttpUtils
                .get()
                .url("https://www.mall.example/mobileShop/order/pagination")
                .addHeader("token", ApplicationContext.token)
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("pageNum", String.valueOf(pageNum));

        // With orderStatus 0 the query gains orderStatus=0. The default -1 adds nothing.
        if (orderStatus > -1){//只有状态大于-1时才按状态筛选
         builder.addParams("orderStatus", String.valueOf(orderStatus));
        }

        builder.build()
                .execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // getMessage can return null, and String.valueOf then logs the text
                        // "null".
                        String error = e.getMessage();

                        Log.i("error",String.valueOf(error));

                        // A failed next page is asked for again by the next pull-up.
                        if (pageNum > PageNumDefault) {
                            pageNum = pageNum - 1;
                        }
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null){
                            try {
                                Log.i("response", response);
                                // An exception from parsing or from the steps below is caught and
                                // ignored, and control still reaches the end of the refresh.
                                ModelShopOrderJson orderJson = JSONHelper.fromJSONObject(response, ModelShopOrderJson.class);
                                if (orderJson != null){
                                    // Only code 200 changes the list. Code 401 sends the user to
                                    // log in, and any other code leaves the rows as they are.
                                    if (orderJson.getCode() == 200){
                                        if (orderJson.getData() != null) {
                                            // The previous list is kept so that orders can point
                                            // back at the full list after a later page is
                                            // appended. With 10 rows shown and 10 records on page
                                            // 2, the adapter shows 20 and orders is restored
                                            // rather than holding only the new 10.
                                            List<ModelShopOrder> shown = orders;
                                            orders = orderJson.getData().records;
                                            if (orders != null && adapter != null) {
                                                // pageNum is read when the reply arrives, so the
                                                // branch follows whichever pull set it last.
                                                if (pageNum == PageNumDefault) {
                                                    adapter.setData(orders);
                                                }else{
                                                    adapter.addData(orders);
                                                    orders = shown;
                                                }
                                            }
                                        }
                                    }else if (orderJson.getCode() == 401){
                                        Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    }
                                }
                            }catch (Exception e){

                            }
                        }

                        // The pull indicator is ended here for every reply that gets this far. The
                        // null check skips it once the bound view field has been cleared.
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                    }
                });
    }


}
