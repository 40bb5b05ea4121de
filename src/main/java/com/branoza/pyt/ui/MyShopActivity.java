/*
 * Shows two product fragments in a ViewPager under a two-tab header, with one indicator view per
 * tab marking the selected page. initData creates both fragments, hands them to a FragmentAdapter
 * in a fixed order and opens page 0. Swipes reach onPageSelected and tab taps reach onClick; both
 * hide the two indicators and then show the one for the chosen page. requestAll reloads both
 * fragments' lists at once.
 */
package com.branoza.pyt.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.R;
import com.branoza.pyt.adapter.FragmentAdapter;
import com.branoza.pyt.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyShopActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;

    @BindView(R.id.head_title)
    TextView head_title;


    @BindView(R.id.linearlayout_all)
    LinearLayout linearlayout_all;

    @BindView(R.id.view_all)
    View view_all;

    @BindView(R.id.linearlayout_on_sell)
    LinearLayout linearlayout_on_sell;

    @BindView(R.id.view_on_sell)
    View view_on_sell;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentAdapter adapter;

    /**
     * Order fixes the page indexes: 0 is allFragment and 1 is onSellFragment, which matches the
     * case labels in onPageSelected and onClick.
     */
    private List<Fragment> fragments;

    ShopProductAllFragment allFragment;
    ShopProductOnSellRecordFragment onSellFragment;

    /**
     * Starting page minus one; the value -1 makes setCurrentItem(position + 1) open page 0.
     */
    private int position = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_shop);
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

        head_title.setText("我的小店");

        fragments = new ArrayList<>();

        allFragment = new ShopProductAllFragment();
        fragments.add(allFragment);

        onSellFragment = new ShopProductOnSellRecordFragment();
        fragments.add(onSellFragment);


        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setOnPageChangeListener(onPageChangeListener);
        viewpager.setAdapter(adapter);
        // position is still -1 here, so this selects page 0.
        viewpager.setCurrentItem(position + 1);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key reports RESULT_OK to the launching activity before the normal
        // back handling finishes this screen.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Asks both pages to reload their lists; a fragment that is still null because initData has
     * not run is skipped.
     */
    public void requestAll(){
        if (allFragment != null)
            allFragment.requestList();
        if (onSellFragment != null)
            onSellFragment.requestList();
    }

    /**
     * Keeps the indicators in step with swipes by hiding both, then showing the one for the
     * selected page; an index other than 0 or 1 leaves both hidden.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            viewpager.setCurrentItem(position);
            view_all.setVisibility(View.GONE);
            view_on_sell.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    view_all.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    view_on_sell.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * A tab tap switches the page and sets the indicator directly; when the page actually changes,
     * onPageSelected also runs and sets the same indicator again.
     */
    @OnClick({R.id.linearlayout_all, R.id.linearlayout_on_sell})
    public void onClick(View v) {

        view_all.setVisibility(View.GONE);
        view_on_sell.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.linearlayout_all:
                viewpager.setCurrentItem(0);
                view_all.setVisibility(View.VISIBLE);
                break;
            case R.id.linearlayout_on_sell:
                viewpager.setCurrentItem(1);
                view_on_sell.setVisibility(View.VISIBLE);
                break;
        }
    }
}
