/*
 * Shows the user's shopping cart and a paged list of recommended goods in one two-column
 * RecyclerView, plus a payoff bar that slides up with the selected total. initViews wires the
 * views, registers a broadcast receiver on the host activity and starts the cart and address
 * requests; a successful cart response then requests the current recommendation page. The
 * adapter's broadcasts reach CheckedBoxChangedBroadCastReceiver, which turns them into delete or
 * count requests or into payoff-bar animations. The cart, the paging state and payoffShown are
 * fields shared by these callbacks. Any request that gets a 401 code opens LoginActivity and
 * finishes the host activity.
 */
package com.branoza.pyt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.pyt.bean.ResultData;
import com.branoza.pyt.bean.ResultSearchGoods;
import com.branoza.pyt.bean.ResultShoppingCarListData;
import com.branoza.pyt.bean.SearchGoodsListInfo;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelUserAddress;
import com.branoza.pyt.model.ModelUserAddressListJson;
import com.branoza.pyt.ui.ShoppingCartBalanceActivity;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ShoppingCartFragment extends Fragment {
    /**
     * Sent as the pageSize parameter of every recommendation request.
     */
    private static final int PageSize = 10;  // 每页数量
    private static final int PageNumDefault = 1;  //起始页
    TextView titleView;
    View rootView;
    MyRecyclerView recyclerView;
    LinearLayout payoffViewGroup;
    TextView totalPriceView;
    Button payoffButton;
    /**
     * Request code for the balance screen; onActivityResult matches it to decide whether to reload
     * the cart.
     */
    private static final int RequestCodePay = 0;
    ShoppingCarAllRecyclerAdapter cartAdapter;
    /**
     * Last parsed cart response, replaced on each loadCartData reply; goPay passes it on whole,
     * and the receiver compares its result size with the checked count.
     */
    ResultShoppingCarListData cartData;
    CheckBox selectAllCheckBox;
    CheckedBoxChangedBroadCastReceiver checkedBoxReceiver;
    /**
     * Last recommendation response with code 200; its result.pages caps how far load-more may go.
     */
    ResultSearchGoods searchResult;
    SmartRefreshLayout refreshLayout;
    List<ModelUserAddress> addressList;
    /**
     * reId of the first default address that has a province, set by requestAddressReceive; stays
     * null until one is found.
     */
    String addressId;
    GridLayoutManager layoutManager;
    /**
     * True from the start of the show animation to the end of a hide animation, so repeated
     * CheckedChange broadcasts do not replay the slide-up.
     */
    boolean payoffShown = false;
    private int pageSize = PageSize;
    /**
     * Current recommendation page; load-more raises it, and a failed request rolls it back to
     * lastLoadedPage.
     */
    private int pageNum = PageNumDefault;
    List<SearchGoodsListInfo> recommendList = new ArrayList<SearchGoodsListInfo>();
    /**
     * Page whose records were last appended to the adapter, 0 before any. The cart is reloaded
     * from initViews, onStart and after deletes, and each reload re-requests pageNum; for example,
     * once page 1 is appended, lastLoadedPage is 1 and a later page-1 reply is not added again.
     */
    int lastLoadedPage = 0;


    public static ShoppingCartFragment newInstance(){
        return new ShoppingCartFragment();
    }


    /**
     * initViews reads rootView, so the layout must be inflated and assigned before it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_shopping_cart, container,false);
        initViews();
        return rootView;
    }

    /**
     * The cart is reloaded only when the balance screen returns RESULT_OK under RequestCodePay;
     * any other result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==RequestCodePay){
                loadCartData();
            }
        }
    }

    /**
     * The select-all listener and the cart request use cartAdapter and layoutManager, which are
     * assigned only further down; the listener fires only on a later user action, and the
     * request's reply is handled after this method has finished.
     */
    void initViews(){
        titleView = rootView.findViewById(R.id.head_title);
        recyclerView  = rootView.findViewById(R.id.shopping_cart_list_view);
        payoffViewGroup = rootView.findViewById(R.id.payoff_view_group);
        totalPriceView = rootView.findViewById(R.id.total_price);
        payoffButton = rootView.findViewById(R.id.payoff_btn);
        titleView.setText("购物车");
        payoffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPay(cartData);
            }
        });
        selectAllCheckBox = rootView.findViewById(R.id.select_all);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Tells the adapter that the selection change comes from the select-all box rather
                // than from a row.
                cartAdapter.isSelectAllBtn = true;
                if (isChecked) {
                    cartAdapter.selectAll = isChecked;
                    cartAdapter.notifyDataSetChanged();
                } else {
                    if (cartAdapter.checkedCount == cartAdapter.cartGoods.size()) {
                        cartAdapter.selectAll = isChecked;
                        cartAdapter.notifyDataSetChanged();
                    }
                    else {
                        cartAdapter.selectAll = isChecked;
                    }
                }
            }
        });
        registerCartReceiver();
        loadCartData();
        requestAddressReceive();
        cartAdapter = new ShoppingCarAllRecyclerAdapter(getActivity());
        // Two spans per row; this first lookup makes every item full width until a cart reply
        // installs the real lookup.
        layoutManager = new GridLayoutManager(getActivity(),2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return  2;
            }
        });
        recyclerView.setAdapter(cartAdapter);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if(searchResult == null || searchResult.result == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                pageNum++;
                if(pageNum <= searchResult.result.pages) {
                    loadRecommendGoods(String.valueOf(pageNum), String.valueOf(pageSize));
                }
                else {
                    Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Only pull-up loading is used; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        // Image loads tagged shoppingcart_recommend are paused while a fling settles and resumed
        // once scrolling stops; dragging leaves them in their current state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState是当前RecyclerView滑动的状态。
                //分别有三种状态SCROLL_STATE_IDLE（停止滑动）、SCROLL_STATE_DRAGGING（拖拽中）、SCROLL_STATE_SETTLING（由于用户的操作，屏幕产生惯性滑动）。
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    Log.v("状态","resume");
                    Picasso.with(getActivity()).resumeTag("shoppingcart_recommend");
                }
                else if(newState == RecyclerView.SCROLL_STATE_SETTLING)
                {
                    Log.v("状态","pause");
                    Picasso.with(getActivity()).pauseTag("shoppingcart_recommend");
                }
            }
        });
    }
    /**
     * Does nothing unless the payoff bar is visible. The bar slides down by its own height in 200
     * ms; only when that ends is it hidden, the total reset to 0 and payoffShown cleared, and the
     * balance screen started with the whole cart response. Setting the listener right after
     * startAnimation still catches the end, because the animation only starts on the next draw.
     */
    public void goPay(ResultShoppingCarListData  cart) {
        if (payoffViewGroup.getVisibility() == View.VISIBLE) {
            final TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(200);
            payoffViewGroup.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    payoffViewGroup.setVisibility(View.GONE);
                    cartAdapter.totalPrice="0";
                    payoffShown = false;
                    Intent intent = new Intent(getActivity(), ShoppingCartBalanceActivity.class);
                    intent.putExtra(IntentFlag.Object,cart);
                    getActivity().startActivityForResult(intent, RequestCodePay);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }


    }
    void loadCartData(){
        // Logs only whether a token is set, not its value.
        Log.v("咪咪咪咪咪咪咪咪token", ApplicationContext.token != null ? "<set>" : "<null>");
        OkHttpUtils
                .get()
                .url("https://api.example/ppgMobileShop/goodsCar/list")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.e("响应失败", e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id)
                    {
                        Log.v("相应成功", response);
                        //解析
                        Type jsonType = new TypeToken<ResultShoppingCarListData>() {
                        }.getType();
                        // The parsed cart replaces cartData for goPay and for the receiver's
                        // select-all check.
                        cartData = JSONHelper.fromJSONObject(response, jsonType);
                        Log.v("哈哈哈哈哈哈哈code", cartData.code);
                        if(cartData.code.equals("200")){
                            // The adapter's list is cleared and refilled, so a reload never piles
                            // up earlier entries.
                            cartAdapter.cartGoods.clear();
                            cartAdapter.cartGoods.addAll(cartData.result);
                            // Cart rows fill both spans and recommendations take one each. With 3
                            // cart goods, positions 0 to 3 are full width (one extra position
                            // after the goods) and positions from 4 on sit two per row; with an
                            // empty cart, positions 0 and 1 are full width.
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    if(cartAdapter.cartGoods.size() == 0)
                                    {
                                        if(position == 0 || position == 1) {
                                            return 2;
                                        }
                                        else
                                            return 1;
                                    }
                                    else
                                    {
                                        if(position <= cartAdapter.cartGoods.size())
                                            return 2;
                                        else
                                            return 1;
                                    }
                                }
                            });
                            cartAdapter.notifyDataSetChanged();
                            // Recommendations are asked for only after a cart reply with code 200,
                            // using the current page; lastLoadedPage stops a page already shown
                            // from being appended twice.
                            loadRecommendGoods(String.valueOf(pageNum),String.valueOf(pageSize));
                        }
                        else if(cartData.code.equals("401") && getActivity() != null){
                            Toast.makeText(getActivity(),cartData.message , Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
    }
    /**
     * The goods id and the new count travel in the URL path, so the PUT body is empty. The local
     * cart is not reloaded afterwards, and only a 401 code triggers any action.
     */
    void updateGoodsCount(int count, String goodsId){
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        OkHttpUtils
                .put()
                .url("https://api.example/ppgMobileShop/goodsCar/"+goodsId+"/"+count)
                .requestBody(requestBody)
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        Log.v("相应成功", response);
                        //解析
                        Type jsonType = new TypeToken<ResultData>() {
                        }.getType();
                        ResultData result = JSONHelper.fromJSONObject(response, jsonType);
                        if(!result.code.equals("200") && result.code.equals("401") && getActivity() != null){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
    }
    /**
     * Deletes one cart entry by id and toasts the server's message. On code 200 it reloads the
     * cart and, if the payoff bar is showing, slides it away and resets the total, as goPay does
     * but without opening the balance screen.
     */
    void deleteGoods(String id){
        OkHttpUtils
                .delete()
                .url("https://api.example/ppgMobileShop/goodsCar/"+id)
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        Log.v("相应成功", response);
                        //解析
                        Type jsonType = new TypeToken<ResultData>() {
                        }.getType();
                        ResultData result = JSONHelper.fromJSONObject(response, jsonType);
                        // Once the fragment is detached there is no context for the toast or the
                        // redirect, so the reply is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(),result.message , Toast.LENGTH_SHORT).show();
                        if(result.code.equals("200")){
                            loadCartData();
                            if (payoffViewGroup.getVisibility() == View.VISIBLE) {
                                final TranslateAnimation animation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 1.0f);
                                animation.setDuration(200);
                                payoffViewGroup.startAnimation(animation);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        payoffViewGroup.setVisibility(View.GONE);
                                        cartAdapter.totalPrice="0";
                                        payoffShown = false;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }
                        else if(result.code.equals("401")){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });

    }
    /**
     * Reads the user's receive addresses and keeps the list in addressList. On code 200 the loop
     * stops at the first address with isDefault 1 and a non-null province and stores its reId; if
     * none matches, addressId keeps its previous value.
     */
    private void requestAddressReceive() {
        OkHttpUtils.get()
                .url("https://api.example/ppgMobileShop/user/queryUserReceiveList")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("response",response);
                        //解析
                        try {
                            ModelUserAddressListJson result = JSONHelper.fromJSONObject(response, ModelUserAddressListJson.class);
                            if(result != null)
                            {
                                if(result.getCode() == 200) {
                                    addressList = result.getData();
                                    if(addressList != null) {
                                        for (int i = 0; i < addressList.size(); i++) {
                                            ModelUserAddress address = addressList.get(i);
                                            if (address != null && address.isDefault == 1 && address.province != null) {
                                                addressId = address.reId;
                                                break;
                                            }
                                        }
                                    }
                                }
                                else if(result.getCode() == 401){
                                    Toast.makeText(getActivity(), "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            //ignore
                            return;
                        }

                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                });
    }
    /**
     * The receiver is registered on the host activity, not the fragment, and onDestroy must
     * unregister it from that same activity.
     */
    void registerCartReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("delteFromShoppingCar");
        intentFilter.addAction("CheckedChange");
        intentFilter.addAction("goods_count");
        intentFilter.addAction("next_page");
        checkedBoxReceiver = new CheckedBoxChangedBroadCastReceiver();
        getActivity().registerReceiver(checkedBoxReceiver, intentFilter);
    }
    /**
     * Inner class, so every broadcast can reach the fragment's adapter, views and request methods
     * directly.
     */
    public class CheckedBoxChangedBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Deletion reads the id extra in lower case, while the count update below reads Id.
            if(intent.getAction().equals("delteFromShoppingCar")){
                deleteGoods(intent.getStringExtra("id"));
            }
            else if(intent.getAction().equals("CheckedChange")) {
                // Slides the bar up from one bar height below its place in 300 ms, but only when
                // it is not already shown; it becomes visible at the animation's start. The price
                // text is refreshed on every change either way.
                if (cartAdapter.checkedCount > 0) {
                    final TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(300);
                    if(!payoffShown) {
                        payoffViewGroup.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                payoffViewGroup.setVisibility(View.VISIBLE);
                                payoffShown = true;

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                    totalPriceView.setText("¥" + cartAdapter.totalPrice);
                    // The select-all box mirrors whether every cart row is ticked; setting it to
                    // true fires the box's listener, which marks every row selected, while setting
                    // it to false with fewer rows ticked leaves the rows alone.
                    if ( cartAdapter.checkedCount == cartData.result.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                } else {
                    selectAllCheckBox.setChecked(false);
                    if(payoffShown) {
                        final TranslateAnimation animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 1.0f);
                        animation.setDuration(200);
                        payoffViewGroup.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                payoffViewGroup.setVisibility(View.GONE);
                                payoffShown = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                    cartAdapter.totalPrice="0";
                }
            }
            else if(intent.getAction().equals("goods_count")){
                // A missing count extra falls back to 1 and is sent to the server as the new
                // quantity.
                Log.v("goodscount",intent.getIntExtra("goods_count", 1)+"");
                updateGoodsCount(intent.getIntExtra("goods_count", 1),intent.getStringExtra("Id"));
            }
        }
    }

    /**
     * Requests one page of goods under the recommendation label; no token header is sent. The
     * String parameters shadow the pageNum and pageSize fields, which is why the callbacks write
     * ShoppingCartFragment.this.pageNum.
     */
    void loadRecommendGoods(String pageNum, String pageSize){
        OkHttpUtils
                .get()
                .url("https://api.example/ppgMobileShop/goods/queryGoodsList")
                .addParams("pageNum", pageNum)
                .addParams("pageSize", pageSize)
                .addParams("labelName", "为你推荐")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.e("响应失败", e.toString());
                        // A failed request rolls the page back to the last one appended, but never
                        // below 1. Example: page 2 was shown and load-more raised pageNum to 3;
                        // the failure sets it back to 2, so the next pull asks for 3 again.
                        ShoppingCartFragment.this.pageNum = Math.max(lastLoadedPage, PageNumDefault);
                        refreshLayout.finishLoadMore();
                    }
                    @Override
                    public void onResponse(String response, int id)
                    {
                        Log.v("搜索", response);
                        //解析
                        Type jsonType = new TypeToken<ResultSearchGoods>() {
                        }.getType();
                        // Parsed with Gson directly; a reply that parses to null takes the
                        // rollback branch below.
                        ResultSearchGoods answer = new Gson().fromJson(response, jsonType);
                        if (answer!=null && answer.code != null && answer.code.equals("200")) {
                            searchResult = answer;
                            refreshLayout.finishLoadMore();
                            if(searchResult.result != null && searchResult.result.records != null) {
                                // Records are appended only for a page not yet shown, since the
                                // adapter's recommendation list is never cleared; lastLoadedPage
                                // then records this page.
                                if(ShoppingCartFragment.this.pageNum != lastLoadedPage) {
                                    cartAdapter.recommendGoods.addAll(searchResult.result.records);
                                    cartAdapter.notifyDataSetChanged();
                                    lastLoadedPage = ShoppingCartFragment.this.pageNum;
                                }
                            }
                        }
                        else {
                            // A reply with a missing or non-200 code is handled like a network
                            // error: the page is rolled back and the spinner stopped.
                            ShoppingCartFragment.this.pageNum = Math.max(lastLoadedPage, PageNumDefault);
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initViews; without it the activity would keep
        // delivering broadcasts to this destroyed fragment.
        getActivity().unregisterReceiver(checkedBoxReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the select-all flags and reloads the cart each time the fragment starts. The
        // first start also follows the load already fired in initViews, so two cart requests run
        // and lastLoadedPage keeps the first recommendation page from being added twice.
        cartAdapter.selectAll = false;
        cartAdapter.isSelectAllBtn = false;
        loadCartData();//刷新列表
    }
}
