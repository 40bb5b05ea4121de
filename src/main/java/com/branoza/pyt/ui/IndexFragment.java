/*
 * Shows a horizontal strip of category tabs above a pager with one page per category, and keeps
 * the two in step. initData builds both adapters over goodsTypes and links them: a tab click moves
 * the pager, and a page change highlights the matching tab and scrolls the strip to it.
 * initListener then fetches the top-level categories. A parsed answer rebuilds goodsTypes with one
 * extra leading entry, hands it to both adapters and returns the pager to its first page. Outside
 * code can select a page through setPosition, which updates both widgets.
 */
package com.branoza.pyt.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterProductType;
import com.branoza.pyt.adapter.FragmentPagerAdapterIndex;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.bean.GoodsFenleiInfo;
import com.branoza.pyt.bean.ResultGoodsFenleiData;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IndexFragment extends MyBaseFragment {

    /**
     * The list both adapters show. A level-1 answer replaces it with a new list rather than
     * changing it in place, and that list reaches the adapters through setData.
     */
    List<GoodsFenleiInfo> goodsTypes;

    String title = "";
    AdapterProductType typeAdapter;
    FragmentPagerAdapterIndex pagerAdapter;

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_action)
    TextView head_action;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    private static final String ARG_PARAM = "param";
    private String mParam;

    /**
     * Puts param in the arguments bundle under ARG_PARAM, so it travels with the fragment instead
     * of through a constructor.
     */
    public static IndexFragment newInstance(String param) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The null checks let callers use this before initData has made the adapter or before the
     * views are bound. Position counts from the leading extra entry, so 0 is that entry and n is
     * the n-th server category.
     */
    public void setPosition(int position) {
        if (typeAdapter != null) {
            typeAdapter.setIndexSelected(position);
        }
        if(viewpager!=null){
            viewpager.setCurrentItem(position);
        }
    }

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.fragment_index, null);
    }

    @Override
    protected void initData() {
        title = getResources().getString(R.string.main);
        head_title.setText(title);

        // goodsTypes is only assigned in the level-1 answer, so the adapters start over whatever
        // it holds now and get the loaded list later through setData.
        typeAdapter = new AdapterProductType(activity, goodsTypes);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(typeAdapter);

        // Tab-to-page direction of the sync. Tab positions and page positions match because both
        // adapters get the same list.
        typeAdapter.onItemClickListener = new AdapterProductType.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                viewpager.setCurrentItem(position);
            }
        };


        pagerAdapter = new FragmentPagerAdapterIndex(getChildFragmentManager(), goodsTypes);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page-to-tab direction. Scrolling the strip keeps the selected tab visible when
                // the user swipes to a category that is off screen.
                typeAdapter.setIndexSelected(position);
                recyclerview.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {

        // Level 1 with no parent asks for the top-level categories that become the tabs.
        loadCafeteria(1, null);
    }

    /**
     * parentId is sent only for level 2 with a non-null id. For example, (2, "7") adds parentId=7,
     * while (1, "7") and (2, null) send the level alone.
     */
    void loadCafeteria(int level, String parentId) {

        GetBuilder builder = OkHttpUtils.get()
                .url("https://shop.example/ppgMobileShop/goods/goodsCafeteria/queryGoodsCafeteria")
                .addParams("level", String.valueOf(level));

        if (level == 2 && parentId != null) {
            builder.addParams("parentId", parentId);
        }

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("响应失败", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.v("相应成功", response);
                // A parse failure or a null result is dropped here and leaves the current tabs as
                // they were.
                try {
                    ResultGoodsFenleiData fenleiData = null;
                    fenleiData = JSONHelper.fromJSONObject(response, new TypeToken<ResultGoodsFenleiData>() {
                    }.getType());
                    // Only level-1 answers change the tabs. Answers for other levels are parsed
                    // and nothing more.
                    if (fenleiData != null && level == 1) {
                        // the first tab is always the recommendation page
                        GoodsFenleiInfo goodsFenleiInfo = new GoodsFenleiInfo();
                        goodsFenleiInfo.cafeteriaName = "推荐";

                        // If the server returns 5 categories, goodsTypes holds 6. Index 0 is the
                        // added entry and index n is server category n-1, in both widgets.
                        goodsTypes = new ArrayList<>();
                        goodsTypes.add(goodsFenleiInfo);
                        goodsTypes.addAll(fenleiData.result);

                        typeAdapter.setData(goodsTypes);
                        pagerAdapter.setData(goodsTypes);
                        // Returns to the first page, because the old page index may not exist in
                        // the new list.
                        viewpager.setCurrentItem(0);
                    }
                } catch (Exception e) {

                }

            }
        });
    }
}
