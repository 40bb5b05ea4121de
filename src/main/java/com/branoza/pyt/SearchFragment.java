/*
 * Shows a two-level goods category browser and a keyword goods search, switching between them by
 * whether the search box is empty. On view creation it loads level-1 categories, makes the first
 * one current and chains a level-2 request that fills the goods grid with that category's
 * children. A broadcast receiver reloads level 2 when the category list reports a click, and
 * fetches the next search page on a "next_page" broadcast. Typing resets paging and the collected
 * goodsItems and searches from page 1; each answer is appended to goodsItems and copied into the
 * search grid's adapter. The receiver is registered on the host activity in onCreateView and
 * unregistered in onDestroy.
 */
package com.branoza.pyt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.bean.ResultSearchGoods;
import com.branoza.pyt.bean.ResultGoodsFenleiData;
import com.branoza.pyt.bean.SearchGoodsListInfo;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchFragment extends Fragment {

    //网络请求相关
    private static final int PageNumDefault = 1;
    /**
     * Goods per search page; with a reported page count of 3, pages 1 to 3 are fetched and a
     * fourth next_page broadcast stops at the check in onReceive.
     */
    private static final int PageSize = 16;
    /**
     * Latest level-1 response; the receiver indexes its result list by the broadcast position, so
     * it must be set before any category click is handled.
     */
    ResultGoodsFenleiData categoryData;
    View rootView;
    //UI组件
    LinearLayout searchLayout;
    LinearLayout categoryPage;
    EditText searchInput;
    ShangpinfenleiListAdapter categoryAdapter;
    ListView categoryList;
    GridView goodsGrid;
    CheckedBoxChangedBroadCastReceiver checkedBoxReceiver;
    /**
     * Id of the current level-1 category, sent as parentId by the level-2 request.
     */
    String cafeteriaId;
    View includeLayout;
    TextView headTitle;
    TextView levelName;
    View searchGoodsPage;
    GridView searchGoodsGrid;
    GridViewSearchGoodsAdapter searchGoodsAdapter;
    //标志位
    public boolean singlePage = false;
    //数据
    private int pageSize = PageSize;
    //当前分页的页码
    private int pageNum = PageNumDefault;
    /**
     * Collects records across pages of the current keyword and is cleared on every text change.
     */
    List<SearchGoodsListInfo> goodsItems = new ArrayList<>();
    /**
     * Latest search response; its page count bounds next_page paging, and null means no search has
     * answered yet.
     */
    ResultSearchGoods searchResult;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * The argument is not read: this overload always sets singlePage to true, which hides the
     * included header in initViews.
     */
    public static SearchFragment newInstance(boolean flags) {
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.singlePage = true;
        return searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs rootView, and the category callbacks write into views found there, so
        // this order is required.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews();
        loadCategories("1");
        registerCheckedBoxReceiver();
        return rootView;
    }

    void initViews() {
        includeLayout = rootView.findViewById(R.id.layot_include_in_fragment);
        headTitle = rootView.findViewById(R.id.head_title);
        levelName = rootView.findViewById(R.id.level_name);
        searchLayout = rootView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the search field take focus again, undoing the block set in onPause, then
                // requests focus.
                searchLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                searchLayout.requestFocus();
            }
        });
        categoryList = rootView.findViewById(R.id.shangpinfenlei_list);
        goodsGrid = rootView.findViewById(R.id.shangpin_list);
        searchInput = rootView.findViewById(R.id.buy_what);
        searchGoodsGrid = rootView.findViewById(R.id.search_goods_list);
        searchGoodsAdapter = new GridViewSearchGoodsAdapter();
        searchGoodsGrid.setAdapter(searchGoodsAdapter);
        searchGoodsAdapter.context = getActivity();

        searchGoodsPage = rootView.findViewById(R.id.search_goods_page);
        categoryPage = rootView.findViewById(R.id.fenlei_page);
        // singlePage must be set before onCreateView runs, which the newInstance overload does
        // before returning the fragment.
        if (singlePage) {
            includeLayout.setVisibility(View.GONE);
        }
        headTitle.setText("搜索");
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The input fills the row width while focused and shrinks back to its content
                // width once focus leaves.
                if (hasFocus) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    searchInput.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    searchInput.setLayoutParams(layoutParams);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit restarts at page 1 with an empty list, so a new keyword's results are
                // not appended to the old ones.
                pageNum = PageNumDefault;
                goodsItems.clear();
                // An empty box shows the category page; any text shows the search page and sends
                // one request per edit, so typing three characters sends three page-1 requests.
                if (searchInput.length() == 0) {
                    categoryPage.setVisibility(View.VISIBLE);
                    searchGoodsPage.setVisibility(View.GONE);
                } else {
                    categoryPage.setVisibility(View.GONE);
                    searchGoodsPage.setVisibility(View.VISIBLE);
                    searchGoods(searchInput.getText().toString(), String.valueOf(pageNum), String.valueOf(pageSize));
                }
            }
        });
    }


    //加载分类
    void loadCategories(String level) {
        // "1" loads top-level categories, "2" loads the children of cafeteriaId; any other value
        // does nothing.
        if (level.equals("1")) {
            OkHttpUtils
                    .get()//
                    .url("https://www.mall.example/ppgMobileShop/goods/goodsCafeteria/queryGoodsCafeteria")//
                    .addParams("level", "1")//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("响应失败", e.toString());
                        }

                        @Override
                        public void onResponse(String result, int id) {
                            Log.v("相应成功", result);
                            // If parsing or indexing fails, for example get(0) on an empty result
                            // list, the empty catch takes it and the level-2 request is not sent.
                            try {
                                Type type = new TypeToken<ResultGoodsFenleiData>() {
                                }.getType();

                                categoryData = JSONHelper.fromJSONObject(result, type);

                                // The adapter is given categoryData.result itself, so the receiver
                                // and the adapter index the same list.
                                categoryAdapter = new ShangpinfenleiListAdapter(getActivity(), categoryData.result);
                                categoryList.setAdapter(categoryAdapter);
                                categoryAdapter.notifyDataSetChanged();
                                // The first category becomes current before the level-2 call,
                                // because that request reads cafeteriaId as its parentId.
                                cafeteriaId = categoryData.result.get(0).cafeteriaId;
                                levelName.setText(categoryData.result.get(0).cafeteriaName);
                                // Level 2 is requested only after level 1 has answered, chaining
                                // the two calls.
                                loadCategories("2");
                            } catch (Exception e) {

                            }

                        }
                    });
        } else if (level.equals("2")) {
            OkHttpUtils
                    .get()//
                    .url("https://www.mall.example/ppgMobileShop/goods/goodsCafeteria/queryGoodsCafeteria")//
                    .addParams("level", "2")//
                    .addParams("parentId", cafeteriaId)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("响应失败", e.toString());
                        }

                        @Override
                        public void onResponse(String result, int id) {
                            Log.v("分类2", result);
                            Type type = new TypeToken<ResultGoodsFenleiData>() {
                            }.getType();
                            // Level-2 answers are not kept in a field; a new GridViewAdapter
                            // replaces the grid's adapter on each answer.
                            ResultGoodsFenleiData cateChildren = JSONHelper.fromJSONObject(result, type);
                            GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), cateChildren.result);
                            goodsGrid.setAdapter(gridViewAdapter);
                            gridViewAdapter.notifyDataSetChanged();
                        }
                    });
        }

    }


    /**
     * One receiver handles both actions; "checkbox_changed" is sent by ShangpinfenleiListAdapter
     * clicks. It is registered on the activity and stays active until onDestroy unregisters it.
     */
    void registerCheckedBoxReceiver() {
        IntentFilter checkboxFilter = new IntentFilter();
        checkboxFilter.addAction("checkbox_changed");
        checkboxFilter.addAction("next_page");
        checkedBoxReceiver = new CheckedBoxChangedBroadCastReceiver();
        getActivity().registerReceiver(checkedBoxReceiver, checkboxFilter);
    }

    /**
     * Non-static inner class so it can update the fragment's views and fields directly.
     */
    public class CheckedBoxChangedBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkbox_changed")) {
                // Redraws every row so each radio button reflects the newly stored checked
                // position.
                categoryAdapter.notifyDataSetInvalidated();
                int index = categoryList.getFirstVisiblePosition();                                   // 获取可视区域第一项在adapter中的位置
                View v = categoryList.getChildAt(0);                                                  // 获取可视区域所有view的第一项
                int top = (v == null) ? 0 : v.getTop();                                                 // 第一项头部的偏移位置
                // Re-applying index and offset keeps the list in place after invalidation; for
                // example index 5 with top -20 stays on item 5, 20 px above the edge.
                categoryList.setSelectionFromTop(index, top);

                // A missing position extra falls back to 0; the new id then drives the level-2
                // reload below.
                cafeteriaId = categoryData.result.get(intent.getIntExtra("position", 0)).cafeteriaId;  // 获取选项里广播只需要cafeteriaID更新表单
                levelName.setText(categoryData.result.get(intent.getIntExtra("position", 0)).cafeteriaName);
                loadCategories("2");
            } else if (intent.getAction().equals("next_page")) {
                // pageNum is raised before the check; with pages = 2 and pageNum 2 it becomes 3,
                // which exceeds 2, so no request is sent, and the next text change resets it.
                pageNum += 1;
                if (searchResult == null || pageNum > searchResult.result.pages)  return;
                searchGoods(searchInput.getText().toString(), String.valueOf(pageNum), String.valueOf(pageSize));
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names and are sent as query parameters.
     */
    void searchGoods(String keyword, String pageNum, String pageSize) {

        OkHttpUtils
                .get()//
                .url("https://www.mall.example/ppgMobileShop/goods/queryGoodsList")//
                .addParams("keyWord", keyword)
                .addParams("pageNum", pageNum)//
                .addParams("pageSize", pageSize)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        Log.v("搜索", result);
                        // The answer for a keyword since typed over is dropped.
                        if (!keyword.equals(searchInput.getText().toString())) {
                            return;
                        }
                        Type type = new TypeToken<ResultSearchGoods>() {
                        }.getType();
                        searchResult = new Gson().fromJson(result, type);

                        // Appends this page, then replaces the adapter's list with the whole
                        // collection, so pages appear in the order their answers arrive.
                        goodsItems.addAll(searchResult.result.records);
                        searchGoodsAdapter.myList.clear();
                        searchGoodsAdapter.myList.addAll(goodsItems);
                        searchGoodsAdapter.notifyDataSetChanged();


                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, using the same host activity.
        getActivity().unregisterReceiver(checkedBoxReceiver);
    }

    @Override
    public void onPause() {
        // Blocking descendant focus before clearing keeps the input from regaining focus at once;
        // clicking the search bar lifts the block.
        searchLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        searchInput.clearFocus();
        super.onPause();
    }
}
